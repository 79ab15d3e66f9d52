/*
 * Converts a packs response into PackageInfoData using only the first product. It takes the
 * product's campaign name as name, its offer category name as packagePromotion, and builds one
 * Package per item. If products is null or empty, the result has an empty packages list and the
 * other fields keep PackageInfoData's defaults.
 */
package br.com.oblavo.bff.getPackageInfo.model

import br.com.oblavo.bff.getPackageInfo.api.GetPackageInfoResponse
import br.com.oblavo.rest.response.fs.Package
import br.com.oblavo.rest.response.fs.PackageInfoData

class PackageInfoMapper {

    companion object {

        fun mapper(getPackagesResponse: GetPackageInfoResponse): PackageInfoData {
            val data = PackageInfoData()
            data.packages = mutableListOf()

            getPackagesResponse.products?.let { productsList ->
                if (productsList.isNotEmpty()) {
                    productsList[0].campaign?.let { it1 ->
                        it1.name?.let {
                            data.name = it
                        }
                    }

                    val offer = productsList[0].offer
                    val category = offer?.category

                    // A missing offer or category gives an empty string, never null.
                    data.packagePromotion = category?.name ?: ""

                    productsList[0].items?.let { items ->
                        for (item in items) {
                            val p = Package()
                            p.name = item.name

                            // If several attributes carry an android entry, the last one wins,
                            // even when its packageName is null.
                            item.attributes?.let { attribute ->
                                for (a in attribute) {
                                    a.android?.let { android ->
                                        p.apk = android.packageName
                                    }
                                }
                            }
                            // The !! means an item with null licenses throws a
                            // NullPointerException and aborts the whole mapping. For example, 3
                            // licenses gives "3".
                            p.licenseUsed = item.licenses!!.size.toString()
                            // CL, ST and SSOSV match case-insensitively, but parseName matches
                            // exactly. So "W" becomes "wifi" while "w" stays "w", and a null name
                            // gives a null type.
                            when {
                                item.name.equals("CL", true) -> p.type = "backup"
                                item.name.equals("ST", true) || item.name.equals("SSOSV", true) -> p.type = "support"
                                else -> p.type = parseName(item.name)
                            }
                            data.packages.add(p)
                        }
                    }

                }
            }
            return data
        }

        // Maps short product codes to package type names; unknown codes pass through unchanged
        private fun parseName(name: String?) =
            when (name) {
                "W" -> "wifi"
                "PAR" -> "parental"
                "LOC" -> "fslocator"
                else -> name
            }
    }

}
