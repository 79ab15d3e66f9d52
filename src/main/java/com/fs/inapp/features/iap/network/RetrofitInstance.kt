/*
 * Lazily builds one shared Retrofit client for the purchase backend, logging full bodies and using
 * 45-second timeouts. The base URL comes from settings.properties. When IapActivity.isBff is true
 * at first use, the BFF URL and extra headers are chosen; otherwise the cloud URL is used.
 */
package com.fs.inapp.features.iap.network

import com.fs.inapp.features.iap.ui.IapActivity

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitInstance {

    companion object {
        /**
         * Runs when the companion is first used. If the resource is absent, the stream is null and
         * loading it throws, so the class cannot initialise.
         */
        private val settings = java.util.Properties().apply { RetrofitInstance::class.java.getResourceAsStream("/settings.properties").use { load(it) } }
        private val BFF_URL = settings.getProperty("bff.url")
        private val CLOUD_URL = settings.getProperty("iap.url")

        var retrofit: Retrofit? = null

        fun getInstance(): Retrofit {
            // The client is cached after the first build, so later changes to IapActivity.isBff
            // have no effect.
            if(retrofit == null) {
                val logInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
                val okHttpClient = OkHttpClient.Builder()
                    .addInterceptor(logInterceptor)
                    .connectTimeout(45, TimeUnit.SECONDS)
                    .readTimeout(45, TimeUnit.SECONDS)

                val baseUrl: String
                if(IapActivity.isBff) {
                    // This interceptor copies each outgoing request and adds four fixed brand,
                    // requester, correlation and BFF headers before sending it on.
                    okHttpClient.addInterceptor { chain ->
                        val newRequestBuilder: Request.Builder = chain.request().newBuilder()
                        newRequestBuilder.addHeader("X-FS-Brand-Name", "hero")
                            .addHeader("X-FS-Requester-Name", "appunico-hero-android")
                            .addHeader("X-FS-Correlation-ID", "CORRELATION_ID")
                            .addHeader("X-FS-Is-BFF", "true")
                            .build()
                        chain.proceed(newRequestBuilder.build())
                    }
                    baseUrl = BFF_URL
                } else {
                    baseUrl = CLOUD_URL
                }

                retrofit = Retrofit
                    .Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient.build())
                    .build()
            }
            // The non-null assertion holds because the block above always assigns retrofit when it
            // was null.
            return retrofit!!
        }
    }
}
