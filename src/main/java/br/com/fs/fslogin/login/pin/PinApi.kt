/*
 * Declares the Retrofit endpoints for sending, resending and validating a PIN, exchanging a token
 * for authorization, and updating provisioning. Each method only returns an unexecuted Call, which
 * the caller must execute or enqueue. Relative paths resolve against whichever base URL the
 * Retrofit instance that created the proxy was built with.
 */
package br.com.fs.fslogin.login.pin

import br.com.fs.fslogin.rest.DataResponse
import br.com.fs.fslogin.rest.pin.AuthorizationResponse
import br.com.fs.fslogin.rest.pin.PinBffRequest
import br.com.fs.fslogin.rest.pin.PinResponse
import br.com.fs.fslogin.rest.pin.ResendRequest
import br.com.fs.fslogin.rest.pin.TokenBffRequest
import br.com.fs.fslogin.rest.pin.ValidatePincodeRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface PinApi {

    @POST("send")
    fun sendPin(@Body request: PinBffRequest): Call<PinResponse>

    @POST("resend")
    fun resendPin(@Body request: ResendRequest): Call<PinResponse>

    @POST("validate")
    fun validatePincode(@Body request: ValidatePincodeRequest): Call<PinResponse>

    /**
     * The bearer value goes in the Authorization header and the token travels in the body.
     */
    @POST("authorization/api/v1/authorize/claro-pme")
    fun authorizeClaroPme(@Header("Authorization") authorization: String, @Body request: TokenBffRequest): Call<AuthorizationResponse>

    /**
     * The extRef flag is sent as the extref_fixo query parameter, not in the body.
     */
    @POST("authorization/api/v1/authorize")
    fun authorizeWithExtRef(@Header("Authorization") authorization: String, @Body request: TokenBffRequest, @Query("extref_fixo") extRef: Boolean): Call<AuthorizationResponse>

    /**
     * The whole map becomes the request body.
     */
    @PUT("bff/api/v2/provisioning")
    fun updateProvisioning(@Header("Authorization") authorization: String, @Body body: Map<String, String>): Call<DataResponse>
}
