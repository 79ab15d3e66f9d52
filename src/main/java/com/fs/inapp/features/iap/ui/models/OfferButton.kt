/*
 * One offer button read by Gson; buttonId holds the product_id_android value, and Serializable
 * lets the button go through Java serialization.
 */
package com.fs.inapp.features.iap.ui.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OfferButton(
    @SerializedName("button_color")
    val buttonColor: String? = null,
    @SerializedName("button_text")
    val buttonText: String? = null,
    @SerializedName("button_text_color")
    val buttonTextColor: String? = null,
    @SerializedName("product_id_android")
    val buttonId: String? = null
):Serializable
