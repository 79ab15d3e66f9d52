package br.com.oblavo.bff.getPackageInfo.model.packages

import com.google.gson.annotations.SerializedName

/**
 * The offer the product is on; its category names the plan's promotion.
 */
class Offer {

    @SerializedName("category")
    var category: Category? = null
}
