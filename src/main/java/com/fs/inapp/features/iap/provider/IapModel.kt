/*
 * Bundles plan name, token and offer map; it is Serializable so it fits in an Intent extra.
 */
package com.fs.inapp.features.iap.provider

import java.io.Serializable

data class IapModel(
    val planName: String,
    val firebaseToken: String,
    val iapOffer: HashMap<String, String>) : Serializable
