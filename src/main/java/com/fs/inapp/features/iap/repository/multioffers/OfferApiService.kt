/*
 * Retrofit interface that fetches an Offer from a full URL supplied on each call.
 */
package com.fs.inapp.features.iap.repository.multioffers

import com.fs.inapp.features.iap.ui.models.Offer

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface OfferApiService {

    @GET
    fun offerList(@Url url : String?): Call<Offer>
}
