/*
 * Gson-mapped license summary. licenseDataList has no @SerializedName, so Gson matches it by its
 * field name, while the other fields use snake_case keys and are kept as strings.
 */
package br.com.oblavo.bff.getLincenseInfo.api

import br.com.oblavo.bff.getPackageInfo.model.packages.Licenses

import com.google.gson.annotations.SerializedName

class LicenseB2bResponse(

    var licenseDataList: List<Licenses>,

    @SerializedName("license_quantity")
    var licenseQuantity: String,

    @SerializedName("refresh_time")
    var refreshTime: String,

    @SerializedName("created_at")
    var createdAt: String,

    @SerializedName("active")
    var active: String

)
