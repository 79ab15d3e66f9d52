/*
 * Wraps a single Offer, with a null remote meaning no offer.
 */
package com.fs.inapp.features.iap.ui.multioffers

import com.fs.inapp.features.iap.ui.models.Offer

data class MultiOfferModel(val remote: Offer?)
