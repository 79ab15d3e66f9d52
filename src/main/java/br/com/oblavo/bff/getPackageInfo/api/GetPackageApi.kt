/*
 * Retrofit endpoint for GET packs. The caller supplies the complete Authorization header value and
 * the extref_fixo flag.
 */
package br.com.oblavo.bff.getPackageInfo.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface GetPackageApi {

    @GET("packs")
    fun getPackageInfoData(
        @Header("Authorization")
        authToken: String,
        @Query("extref_fixo") extrefFixa: Boolean
    ): Call<GetPackageInfoResponse>

}
