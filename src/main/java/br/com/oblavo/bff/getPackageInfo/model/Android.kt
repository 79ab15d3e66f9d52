/*
 * Gson model reading the package_name value, which stays null when the key is absent.
 */
package br.com.oblavo.bff.getPackageInfo.model

import com.google.gson.annotations.SerializedName

class Android {

    @SerializedName("package_name")
    var packageName: String? = null

}
