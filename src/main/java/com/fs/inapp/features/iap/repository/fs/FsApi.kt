/*
 * Declares the two Retrofit POST endpoints for registering a purchase: one takes a carrier path
 * segment, the other is fixed for BFF mode. Both send User-Agent Android and a caller-supplied
 * Authorization value.
 */
package com.fs.inapp.features.iap.repository.fs

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface FsApi {

    @POST("subscription/{carrier}")
    @Headers("User-Agent: Android")
    fun subscriptionIap(
            @Path("carrier") carrier: String,
            @Header("Authorization") bearer: String,
            @Body fsRequest: FsSubscriptionRequest
    ): Call<FsResponse>

    @POST("subscription/inapp")
    @Headers("User-Agent: Android")
    fun subscriptionIapBff(
        @Header("Authorization") bearer: String,
        @Body fsRequest: FsSubscriptionRequest
    ): Call<FsResponse>
}
