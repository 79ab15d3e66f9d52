/*
 * Retrofit definition of the quota call, which sends the auth header and a boolean query flag.
 */
package br.com.oblavo.bff.getStorageInfo.api

import br.com.oblavo.bff.getStorageInfo.StorageInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface GetStorageInfoApi {
    /**
     * Resolved against whatever base URL the Retrofit builder is configured with.
     */
    @GET("quota")
    fun getStorageInfo(
        @Header("Authorization") authToken: String,
        @Query("extref_fixo") extrefFixa: Boolean
    ): Call<StorageInfo>
}
