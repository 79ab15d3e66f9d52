/*
 * One offer page read by Gson: background color, image URL and its buttons, all nullable.
 */
package com.fs.inapp.features.iap.ui.models

import com.google.gson.annotations.SerializedName

data class Page(
    @SerializedName("background_color")
    val backgroundColor: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("buttons")
    val buttons:List<OfferButton>? = null
)
