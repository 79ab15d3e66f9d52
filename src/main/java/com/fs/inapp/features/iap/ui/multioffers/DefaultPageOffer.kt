/*
 * Builds a fixed one-page, one-button offer from private constants, using the same model types
 * that Gson fills from JSON.
 */
package com.fs.inapp.features.iap.ui.multioffers

import com.fs.inapp.features.iap.ui.models.Offer
import com.fs.inapp.features.iap.ui.models.OfferButton
import com.fs.inapp.features.iap.ui.models.Page

object DefaultPageOffer {
    private const val defaultImage = "https://firebasestorage.googleapis.com/v0/b/sample-project.example/o/offers%2Fteste%20inapp%20(1).png?alt=media&token=YOUR_STORAGE_TOKEN"
    private const val dotSelected ="#C71585"
    private const val dotDefault ="#FFD700"

    private const val buttonText ="COMEÇAR AGORA"
    private const val buttonColor ="#FFDB63"
    private const val buttonTextColor ="#895d36"
    /**
     * Becomes buttonId, the field Gson otherwise fills from product_id_android.
     */
    private const val buttonSku = "hero1licmensal"

    private const val backgroundColor ="#2dbcb5"
    /**
     * Each call returns a new Offer with new lists, so changing one result leaves later ones
     * untouched.
     */
    fun getDefaultPage():Offer{
        val defaultButton1 = OfferButton(buttonColor,buttonText,buttonTextColor,buttonSku)
        val listB1 = arrayListOf(defaultButton1)

        val pag1 = Page(backgroundColor,defaultImage,listB1)
        val listPages = arrayListOf(pag1)

        // By constructor order, dotSelected fills dotsColorSelected and dotDefault fills
        // dotsColor.
        return Offer(dotSelected,dotDefault,listPages)
    }
}
