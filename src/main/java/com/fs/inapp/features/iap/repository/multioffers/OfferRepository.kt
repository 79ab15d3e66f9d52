/*
 * Loads multi-page offers from a remote link and reports a Resource result through a callback.
 */
package com.fs.inapp.features.iap.repository.multioffers

import com.fs.inapp.features.iap.network.api.Resource
import com.fs.inapp.features.iap.repository.interactor.InteractorMultiOffer

interface OfferRepository  {

    fun getMultiRemoteOffers(remoteLink :String, callback: (response: Resource<InteractorMultiOffer>) -> kotlin.Unit)

}
