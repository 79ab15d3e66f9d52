/*
 * Mutable page holder with a button count, not a data class, so it compares by identity.
 */
package com.fs.inapp.features.iap.ui.models

class RemoteOffer(
    var backgroundColor: String? = null,
    var imageUrl: String? = null,
    var btnAmount: Int? = null,
    var buttons: List<OfferButton>? = null
)
