/*
 * Declares the Retrofit endpoints for phone-number PIN authentication and for exchanging tokens
 * with the carrier-scoped Firebase routes. Send, resend and validate post JSON bodies with a
 * caller-supplied Authorization header and return PinResponse. The two carrier routes put the
 * carrier into the URL path and return DataResponse. Each method returns an unexecuted Call, so
 * the caller decides whether to execute or enqueue it.
 */
package br.com.fs.fslogin.rest

import br.com.fs.fslogin.rest.pin.PinRequest
import br.com.fs.fslogin.rest.pin.PinResponse
import br.com.fs.fslogin.rest.pin.ResendRequest
import br.com.fs.fslogin.rest.pin.ValidatePincodeRequest
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface PhoneAuthApi {
    @POST("/phone-auth/send")
    fun sendPinCode(@Header("Authorization") authorization: String, @Body body: PinRequest): Call<PinResponse>

    @POST("/phone-auth/resend")
    fun resendPinCode(@Header("Authorization") authorization: String, @Body body: ResendRequest): Call<PinResponse>

    @POST("/phone-auth/validate")
    fun validatePinCode(@Header("Authorization") authorization: String, @Body body: ValidatePincodeRequest): Call<PinResponse>

    /**
     * Sent as a multipart form: the Firebase token travels as the "access_token" part, and the
     * landline flag goes in the vivo_fixa query parameter.
     */
    @Multipart
    @POST("/V3/firebase/{carrier}/sso/customtoken/security")
    fun fetchCustomToken(
        @Path("carrier") carrier: String,
        @Query("vivo_fixa") isLandingPhone: Boolean,
        @Part("access_token") firebaseToken: RequestBody
    ): Call<DataResponse>

    /**
     * The same landline flag is sent here under the query name extref_fixo, with a fixed
     * User-Agent of android.
     */
    @GET("/V3/firebase/{carrier}/verify-user")
    @Headers("User-Agent: android")
    fun verifyUser(@Header("Authorization") authorization: String, @Path("carrier") carrier: String, @Query("extref_fixo") isLandingPhone: Boolean): Call<DataResponse>
}
