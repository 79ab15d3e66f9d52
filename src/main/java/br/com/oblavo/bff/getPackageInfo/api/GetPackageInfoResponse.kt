package br.com.oblavo.bff.getPackageInfo.api

import br.com.oblavo.bff.getPackageInfo.model.packages.Products
import com.google.gson.annotations.SerializedName

/**
 * The BFF "packs" answer: the account's products; PackageInfoMapper reads the first one.
 */
class GetPackageInfoResponse {

    @SerializedName("products")
    var products: List<Products>? = null
}
