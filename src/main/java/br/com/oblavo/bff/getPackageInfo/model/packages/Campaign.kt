package br.com.oblavo.bff.getPackageInfo.model.packages

import com.google.gson.annotations.SerializedName

/**
 * The campaign the product was sold under; its name is the plan's name.
 */
class Campaign {

    @SerializedName("name")
    var name: String? = null
}
