/*
 * Retrofit contract for reading, creating, sharing, updating and deleting licenses. Each method
 * returns an unexecuted Call, so nothing is sent until the caller runs execute or enqueue. Every
 * method takes the Authorization header value exactly as given, so the caller must supply the full
 * value, as PackageInfoRepository does with "Bearer " plus the token for packs. Each call also
 * sends the extref_fixo query flag. Paths are relative to the base URL of the Retrofit instance
 * that creates this interface.
 */
package br.com.oblavo.bff.getLincenseInfo.api

import br.com.oblavo.mvp.presenter.LicenseManagerRequest
import br.com.oblavo.rest.request.LicenseShareRequest
import br.com.oblavo.rest.response.FsResponse
import br.com.oblavo.rest.response.fs.License
import br.com.oblavo.rest.response.fs.LicenseResponse
import br.com.oblavo.rest.response.fs.LicenseResponseData

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface LicenseB2BApi {

    @GET("licenses")
    fun readAllLicense(
        @Header("Authorization")
        authToken: String,
        @Query("extref_fixo") extrefFixa: Boolean
    ): Call<LicenseResponseData>

    @POST("license")
    fun createLicense(
        @Header("Authorization")
        authToken: String,
        @Body licenseRequest: LicenseManagerRequest,
        @Query("extref_fixo") extrefFixa: Boolean
    ): Call<License>

    /**
     * The product id 1 is fixed in the path, so only that product's licenses can be shared through
     * this call.
     */
    @POST("license/product/1/share")
    fun shareLicense(
        @Header("Authorization")
        authToken: String,
        @Body licenseShareRequest: LicenseShareRequest,
        @Query("extref_fixo") extrefFixa: Boolean
    ): Call<FsResponse>

    /**
     * Retrofit substitutes key into {license_id} and URL-encodes it by default.
     */
    @PUT("license/{license_id}")
    fun updateLicense(
        @Header("Authorization")
        authToken: String,
        @Path("license_id") key: String,
        @Body licenseRequest: LicenseManagerRequest,
        @Query("extref_fixo") extrefFixa: Boolean
    ): Call<LicenseResponse>

    /**
     * Deletes by the same path key as updateLicense and expects a LicenseResponse body back.
     */
    @DELETE("license/{license_id}")
    fun deleteLicense(
        @Header("Authorization")
        authToken: String,
        @Path("license_id") key: String,
        @Query("extref_fixo") extrefFixa: Boolean
    ): Call<LicenseResponse>

}
