/*
 * Immutable Gson model holding a license's id, size and unit.
 */
package br.com.oblavo.bff.getPackageInfo.model.packages

import com.google.gson.annotations.SerializedName

data class Licenses (

    @SerializedName("id") val id: Int,
    @SerializedName("size") val size: Int,
    @SerializedName("unit") val unit: String
)
