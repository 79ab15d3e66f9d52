/*
 * Fetches an offer asynchronously through the Retrofit offer service and answers through the
 * callback, wrapping the result in InteractorMultiOffer. Network failures report an error that
 * still carries the default page. Every other outcome reports success, with the server offer or
 * the default page.
 */
package com.fs.inapp.features.iap.repository.multioffers

import com.fs.inapp.features.iap.network.RetrofitOffer
import com.fs.inapp.features.iap.network.api.Resource
import com.fs.inapp.features.iap.repository.interactor.InteractorMultiOffer
import com.fs.inapp.features.iap.ui.models.Offer
import com.fs.inapp.features.iap.ui.multioffers.DefaultPageOffer

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OfferRepositoryImpl : OfferRepository {
    override fun getMultiRemoteOffers(remoteLink: String, callback: (Resource<InteractorMultiOffer>) -> Unit) {
        // enqueue returns at once, and the callback fires later; each branch below invokes it
        // exactly once.
        RetrofitOffer.offerService().offerList(remoteLink).enqueue(object: Callback<Offer>{
            // The error still carries the default page so callers have something to render;
            // t.message may be null.
            override fun onFailure(call: Call<Offer>, t: Throwable) {
                callback(Resource.error(t.message, InteractorMultiOffer(DefaultPageOffer.getDefaultPage())))
            }

            override fun onResponse(call: Call<Offer>, response: Response<Offer>) {
                if (response.isSuccessful) {

                    val offer = response.body()

                    // A successful response with an empty body falls back to the default page.
                    offer?.let {
                        // Rebuilds the Offer from its selected dots color, dots color and pages
                        // before wrapping it.
                        val interactorMultiOffer = InteractorMultiOffer(Offer(offer.dotsColorSelected, offer.dotsColor, offer.pages))
                        callback(Resource.success(interactorMultiOffer))
                    } ?: callback(Resource.success(InteractorMultiOffer(DefaultPageOffer.getDefaultPage())))

                } else {
                    // fall back to the default page when the request is not successful
                    callback(Resource.success(InteractorMultiOffer(DefaultPageOffer.getDefaultPage()))) }
            }
        })
    }

}
