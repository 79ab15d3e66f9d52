/*
 * Holds one pager page's background colour, image URL and buttons, and is Serializable so it can
 * be stored in a fragment's argument Bundle.
 */
package com.fs.inapp.features.iap.ui.multioffers

import com.fs.inapp.features.iap.ui.models.OfferButton

import java.io.Serializable

data class ViewPagerItem(
    val bgColor: String? = null,
    val imageUrl: String? = null,
    val buttons: List<OfferButton>? = null) : Serializable
