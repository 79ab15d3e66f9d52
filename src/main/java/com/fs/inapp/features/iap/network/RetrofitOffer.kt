/*
 * Lazily builds one Retrofit client for Firebase Storage, with body logging and 45-second
 * timeouts, and creates OfferApiService proxies from it.
 */
package com.fs.inapp.features.iap.network

import com.fs.inapp.features.iap.repository.multioffers.OfferApiService

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitOffer {
    /**
     * Host only: endpoint paths are defined by OfferApiService, so changing this moves every offer
     * request.
     */
    private var baseUrl = "https://firebasestorage.googleapis.com"

    private var retrofit: Retrofit? = null

    fun getInstance(): Retrofit {
        if (retrofit == null) {
            val logInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(logInterceptor)
                .connectTimeout(45, TimeUnit.SECONDS)
                .readTimeout(45, TimeUnit.SECONDS)
            retrofit = Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient.build())
                .build()
        }
        return retrofit!!
    }

    /**
     * Creates a new service proxy on each call, but all of them share the cached Retrofit and its
     * OkHttp client.
     */
    fun offerService(): OfferApiService = getInstance().create(OfferApiService::class.java)
}
