/*
 * Routes PIN and token calls to one of two backends. When LoginInfoHolder.BuildFlags is enabled,
 * PIN calls go through PinApi on the authentication base URL without a header; otherwise they go
 * through PhoneAuthApi with the carrier bearer token. Configuration values are read once at
 * construction, while each Retrofit proxy is built lazily on first use and then reused. Methods
 * only build Calls and leave execution to callers.
 */
package br.com.fs.fslogin.login.repository

import br.com.fs.fslogin.config.Config
import br.com.fs.fslogin.login.auth.AuthHelperFactory
import br.com.fs.fslogin.login.pin.PinApi
import br.com.fs.fslogin.rest.ApiRetrofitFactory
import br.com.fs.fslogin.rest.DataResponse
import br.com.fs.fslogin.rest.PhoneAuthApi
import br.com.fs.fslogin.rest.pin.AuthorizationResponse
import br.com.fs.fslogin.rest.pin.PinBffRequest
import br.com.fs.fslogin.rest.pin.PinRequest
import br.com.fs.fslogin.rest.pin.PinResponse
import br.com.fs.fslogin.rest.pin.ResendRequest
import br.com.fs.fslogin.rest.pin.TokenBffRequest
import br.com.fs.fslogin.rest.pin.ValidatePincodeRequest
import br.com.fs.fslogin.utils.extensions.LoginInfoHolder
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call

class PinRepository {

    private val restClient = ApiRetrofitFactory()
    /**
     * Fixed at construction, so a carrier token changed later in the configurations is not seen by
     * this instance.
     */
    private val bearerToken: String = "Bearer ${AuthHelperFactory.providesAuthHelper().configurations.carrierToken}"
    private val carrier: String = AuthHelperFactory.providesAuthHelper().configurations.carrier

    /**
     * The aggregator-URL proxies serve the bearer-authenticated calls, and the authentication-URL
     * proxies serve the PIN calls.
     */
    private val bearerPinApiLazy: Lazy<PinApi> = lazy { restClient.createRetrofit(restClient.aggregatorBaseUrl).create(PinApi::class.java) }
    private val pinApiLazy: Lazy<PinApi> = lazy { restClient.createRetrofit(restClient.authenticationBaseUrl).create(PinApi::class.java) }


    private val bearerRestApiLazy: Lazy<PhoneAuthApi> = lazy { restClient.createRetrofit(restClient.aggregatorBaseUrl).create(PhoneAuthApi::class.java) }
    private val restApiLazy: Lazy<PhoneAuthApi> = lazy { restClient.createRetrofit(restClient.authenticationBaseUrl).create(PhoneAuthApi::class.java) }

    /**
     * Each getter forces its lazy, building the Retrofit client and proxy on the first access
     * only.
     */
    private val bearerPinApi: PinApi
        get() = bearerPinApiLazy.value

    private val pinApi: PinApi
        get() = pinApiLazy.value

    private val bearerRestApi: PhoneAuthApi
        get() = bearerRestApiLazy.value

    private val restApi: PhoneAuthApi
        get() = restApiLazy.value

    private val configurations: Config = AuthHelperFactory.providesAuthHelper().configurations

    fun registerFirebaseToken(firebaseToken: String, carrier: String, extRef: Boolean): Call<DataResponse> {
        // The token is sent as a raw text/plain body rather than through a converter.
        val firebaseTokenRestBody = RequestBody.create(MediaType.parse("text/plain"), firebaseToken)
        return bearerRestApi.fetchCustomToken(carrier, extRef, firebaseTokenRestBody)
    }

    fun registerDeviceToken(firebaseToken: String, carrier: String, extRef: Boolean): Call<DataResponse> {
        // With the flag on, the token becomes the Authorization header of a provisioning update
        // with a fixed vendor map, and carrier and extRef are ignored.
        return if (LoginInfoHolder.BuildFlags.isEnabled()) {
            val vendorRequest = mapOf("vendor" to "fsvendor")
            bearerPinApi.updateProvisioning("Bearer $firebaseToken", vendorRequest)
        } else {
            bearerRestApi.verifyUser("Bearer $firebaseToken", carrier, extRef)
        }
    }

    /**
     * With the flag on, only msisdn and smshash are sent and locale is dropped, with no bearer
     * header. With the flag off, the carrier bearer token and locale are included.
     */
    fun requestPin(msisdn: String, locale: String, smshash: String): Call<PinResponse> =
        if (LoginInfoHolder.BuildFlags.isEnabled()) {
            pinApi.sendPin(PinBffRequest(msisdn, smshash))
        } else {
            restApi.sendPinCode(bearerToken, PinRequest(msisdn, locale, smshash))
        }

    /**
     * Both branches send the same ResendRequest and differ only in endpoint and bearer header.
     */
    fun resendPin(transactionId: String, smshash: String): Call<PinResponse> =
        if (LoginInfoHolder.BuildFlags.isEnabled()) {
            pinApi.resendPin(ResendRequest(transactionId, smshash))
        } else {
            restApi.resendPinCode(bearerToken, ResendRequest(transactionId, smshash))
        }

    /**
     * The transactionId from requestPin's response pairs with the user's pincode here.
     */
    fun validatePin(transactionId: String, pincode: String): Call<PinResponse> =
        if (LoginInfoHolder.BuildFlags.isEnabled()) {
            pinApi.validatePincode(ValidatePincodeRequest(transactionId, pincode))
        } else {
            restApi.validatePinCode(bearerToken, ValidatePincodeRequest(transactionId, pincode))
        }

    /**
     * The flag is not checked, so the aggregator PinApi is used in every build.
     */
    fun authorizeWithExtRef(fsAuthToken: String, extRef: Boolean): Call<AuthorizationResponse> =
        bearerPinApi.authorizeWithExtRef(bearerToken, TokenBffRequest(fsAuthToken), extRef)


    /**
     * Like authorizeWithExtRef, but it calls the claro-pme endpoint, which takes no extref_fixo
     * query.
     */
    fun authorize(fsAuthToken: String): Call<AuthorizationResponse> =
        bearerPinApi.authorizeClaroPme(bearerToken, TokenBffRequest(fsAuthToken))

}
