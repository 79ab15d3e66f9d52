/*
 * Gson-mapped root of an offer: pager dot colors and its pages, all nullable when keys are absent.
 */
package com.fs.inapp.features.iap.ui.models

import com.google.gson.annotations.SerializedName

data class Offer(
    @SerializedName("dots_color_selected")
    val dotsColorSelected: String? = null,
    @SerializedName("dots_color")
    val dotsColor: String? = null,
    @SerializedName("pages")
    val pages: List<Page>? = null
)
