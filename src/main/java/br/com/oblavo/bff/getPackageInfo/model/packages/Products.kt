/*
 * Gson model for a product entry that groups its items with subscription, campaign, offer and
 * service details; any absent key stays null.
 */
package br.com.oblavo.bff.getPackageInfo.model.packages

import com.google.gson.annotations.SerializedName

class Products {

    /**
     * Each element is parsed into the item model above.
     */
    @SerializedName("items")
    var items: List<Items>? = null

    @SerializedName("subscription")
    var subscription: Subscription? = null

    @SerializedName("campaign")
    var campaign: Campaign? = null

    @SerializedName("offer")
    var offer: Offer? = null

    @SerializedName("service")
    var service: Service? = null
}
