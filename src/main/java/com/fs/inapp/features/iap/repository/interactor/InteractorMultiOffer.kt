/*
 * Wraps one nullable Offer as the result of fetching remote offers.
 */
package com.fs.inapp.features.iap.repository.interactor

import com.fs.inapp.features.iap.ui.models.Offer

data class InteractorMultiOffer(val offer: Offer?)
