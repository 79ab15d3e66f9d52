/*
 * Gson-mapped license payload holding an active flag as text, the license list, their quantity and
 * a refresh time; each field stays null when its JSON key is missing.
 */
package br.com.oblavo.rest.response.fs

import br.com.oblavo.rest.response.FsResponseData
import com.google.gson.annotations.SerializedName

class LicenseResponseData : FsResponseData(){

    @SerializedName("active")
    var active: String? = null

    @SerializedName("licenses")
    var licenseDataList: List<License>? = null

    @SerializedName("license_quantity")
    var licenseQuantity: Int? = null

    @SerializedName("refresh_time")
    var refreshToken: Long? = null

}
