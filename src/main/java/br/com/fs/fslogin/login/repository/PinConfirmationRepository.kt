/*
 * Drives the SMS PIN login flow: it asks PinRepository to send, resend and validate a PIN,
 * exchanges a custom token for authorization, and signs into Firebase with that token. Each public
 * method creates a fresh MutableLiveData and PinFlowResult, starts an asynchronous Retrofit call
 * or Firebase task, and returns the LiveData at once. A private callback class later fills the
 * result's fields and state and publishes it. Input problems caught locally are published before
 * the method returns. LoginInfoHolder.hasFlatPinResponse() decides whether body fields are read
 * from the top level or from the nested pinData object, and each outcome is logged to
 * AnalyticsHelper under "login_services".
 */
package br.com.fs.fslogin.login.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.fs.fslogin.analytics.AnalyticsHelper
import br.com.fs.fslogin.login.pin.PinAuthCode
import br.com.fs.fslogin.login.pin.PinFlowResult
import br.com.fs.fslogin.login.pin.PinRequestCode
import br.com.fs.fslogin.login.pin.PinState
import br.com.fs.fslogin.login.pin.PinValidateCode
import br.com.fs.fslogin.login.provider.LoginProvider
import br.com.fs.fslogin.rest.pin.AuthorizationResponse
import br.com.fs.fslogin.rest.pin.PinResponse
import br.com.fs.fslogin.utils.extensions.LoginInfoHolder
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PinConfirmationRepository {

    /**
     * One PinRepository instance backs every request made through this repository.
     */
    private val pinApi = PinRepository()

    /**
     * The returned LiveData receives one value per call, posted from SendPinCallback's onResponse
     * or onFailure, and observers see nothing before that.
     */
    fun sendPin(msisdn: String, locale: String, smshash: String): LiveData<PinFlowResult> {
        val data = MutableLiveData<PinFlowResult>()
        val result = PinFlowResult()
        pinApi.requestPin(msisdn, locale, smshash)
            .enqueue(SendPinCallback(result, data))
        return data
    }

    /**
     * The caller's transactionId goes to the callback so the result can carry it again, unless the
     * server reports that transaction as expired or invalid.
     */
    fun resendPin(transactionId: String, smshash: String): LiveData<PinFlowResult> {
        val data = MutableLiveData<PinFlowResult>()
        val result = PinFlowResult()
        pinApi.resendPin(transactionId, smshash)
            .enqueue(ResendPinCallback(result, transactionId, data))
        return data
    }

    /**
     * Both arguments are copied into the result before any check, so every published value echoes
     * them. The local-error branches use setValue, so they must run on the main thread.
     */
    fun validatePin(transactionId: String?, pincode: String?): LiveData<PinFlowResult> {
        val data = MutableLiveData<PinFlowResult>()
        val result = PinFlowResult()
        result.pincode = pincode
        result.transactionId = transactionId
        // If either value is null, no request is made and the state is
        // ERROR_INVALID_TRANSACTION_ID_PINCODE.
        return if (transactionId != null && pincode != null) {
            // Dashes are ignored only for counting. For example, "123-45" counts 5 digits and
            // fails here, while "123-456" counts 6 and is sent with its dash kept.
            if (pincode.replace("-", "").length < 6) {
                result.state = PinState.INVALID_COUNT_PINCODE
                data.value = result
                data
            } else {
                pinApi.validatePin(transactionId, pincode)
                    .enqueue(ValidatePinCallback(result, data))
                data
            }
        } else {
            result.state = PinState.ERROR_INVALID_TRANSACTION_ID_PINCODE
            data.value = result

            data
        }
    }

    /**
     * When isFirst is true, authorize gets only the token. Otherwise authorizeWithExtRef also gets
     * isValidate. Both requests share TokenCallback.
     */
    fun fetchCustomToken(customToken: String, isFirst: Boolean, isValidate: Boolean): LiveData<PinFlowResult> {
        val data = MutableLiveData<PinFlowResult>()
        val result = PinFlowResult()

        val tokenRequest = if(isFirst){
            pinApi.authorize(customToken)
        }else{
            pinApi.authorizeWithExtRef(customToken, isValidate)
        }

        // TokenCallback publishes with setValue, not postValue as the PIN callbacks do, so it
        // relies on being called back on the main thread.
        tokenRequest.enqueue(TokenCallback(result, data))

        return data
    }

    /**
     * Looks up the FirebaseApp registered under LoginProvider.FIREBASE_APP_NAME_CARRIER.
     * FirebaseApp.getInstance throws if no app of that name has been initialized.
     */
    fun signInWithCustomToken2(customToken: String?): LiveData<PinFlowResult> {
        val data = MutableLiveData<PinFlowResult>()
        val result = PinFlowResult()
        FirebaseApp.getInstance(LoginProvider.FIREBASE_APP_NAME_CARRIER)
            .let { firebaseApp ->
                customToken?.apply {
                    // Inside apply, this is the non-null token. It is handed to
                    // AuthSuccessListener so the published result carries the token that signed
                    // in.
                    FirebaseAuth.getInstance(firebaseApp).signInWithCustomToken(this)
                        .addOnSuccessListener(AuthSuccessListener(result, this, data))
                        .addOnFailureListener(AuthFailureListener(result, data))
                } ?: run {
                    // A null token skips Firebase entirely, and the failure is logged and
                    // published before the method returns.
                    AnalyticsHelper.logEvent(
                        "login_services",
                        "firebase_authentication",
                        "error_internal"
                    )
                    result.state = PinState.ERROR_AUTHENTICATION_FAILED
                    data.value = result
                }
            }
        return data
    }

    /**
     * Maps a send-PIN HTTP response to a PinFlowResult. The state depends only on the status code,
     * and the body supplies the transaction data.
     */
    private class SendPinCallback(
        private val result: PinFlowResult,
        private val data: MutableLiveData<PinFlowResult>
    ) : Callback<PinResponse> {
        override fun onResponse(call: Call<PinResponse>, response: Response<PinResponse>) {
            // Retrofit's body() is null for non-2xx responses, so on errors transactionId and
            // message stay null. In the flat format only transactionId is read, and in the nested
            // format message is read as well.
            response.body()?.let {
                if (LoginInfoHolder.hasFlatPinResponse()){
                    result.transactionId = it.transactionId
                } else{
                    result.transactionId = it.pinData?.transactionId
                    result.message = it.pinData?.message
                }
            }
            if (response.code() == 200) {
                AnalyticsHelper.logEvent(
                    "login_services",
                    "send_pin",
                    "success"
                )
            }
            else {
                AnalyticsHelper.logEvent(
                    "login_services",
                    "send_pin",
                    "error ${response.code()}"
                )
            }
            // PinRequestCode turns the raw status into a PinState, so a new status is handled by
            // extending that mapping.
            result.state = PinRequestCode.fromCode(response.code()).toPinState()
            data.postValue(result)
        }

        /**
         * Transport or parsing failures carry no status code, so they map to UNKNOWN_STATE with
         * transactionId left null.
         */
        override fun onFailure(call: Call<PinResponse>, t: Throwable) {
            AnalyticsHelper.logEvent(
                "login_services",
                "send_pin",
                "error_internal"
            )
            Log.d("PinConfirmationRepo", "Error: ", t)
            result.state = PinState.UNKNOWN_STATE
            data.postValue(result)
        }
    }

    private class ResendPinCallback(
        private val result: PinFlowResult,
        private val transactionId: String,
        private val data: MutableLiveData<PinFlowResult>
    ) : Callback<PinResponse> {
        /**
         * Any transactionId read from the body here is replaced further down, which sets it to
         * null or to the caller's value.
         */
        override fun onResponse(call: Call<PinResponse>, response: Response<PinResponse>) {
            if (LoginInfoHolder.hasFlatPinResponse()){
                result.transactionId = response.body()?.transactionId
            } else{
                result.message = response.body()?.pinData?.message
            }
            if (response.code() == 200){
                AnalyticsHelper.logEvent(
                    "login_services",
                    "resend_pin",
                    "success"
                )
            } else{
                AnalyticsHelper.logEvent(
                    "login_services",
                    "resend_pin",
                    "error ${response.code()}"
                )
            }
            // PinAuthCode interprets resend statuses. An expired or invalid transaction clears
            // transactionId and sets automaticResend. Any other code, such as 200, keeps the
            // caller's transactionId and sets automaticResend to false.
            val code = PinAuthCode.fromCode(response.code())
            if (code == PinAuthCode.ERROR_EXPIRED_TRANSACTION_ID ||
                code == PinAuthCode.ERROR_INVALID_TRANSACTION_ID) {
                result.transactionId = null
                result.automaticResend = true
            } else {
                result.transactionId = transactionId
                result.automaticResend = false
            }
            result.state = code.toPinState()
            data.postValue(result)
        }

        override fun onFailure(call: Call<PinResponse>, t: Throwable) {
            AnalyticsHelper.logEvent(
                "login_services",
                "resend_pin",
                "error_internal"
            )
            // Unlike SendPinCallback's failure path, this keeps the caller's transactionId in the
            // result.
            result.state = PinState.UNKNOWN_STATE
            result.transactionId = transactionId
            data.postValue(result)
        }
    }

    /**
     * Reads the custom token produced by a correct PIN. The state comes from PinValidateCode
     * applied to the status.
     */
    private class ValidatePinCallback(
        private val result: PinFlowResult,
        private val data: MutableLiveData<PinFlowResult>
    ) : Callback<PinResponse> {
        override fun onResponse(call: Call<PinResponse>, response: Response<PinResponse>) {
            response.body()?.let {
                if (LoginInfoHolder.hasFlatPinResponse()){
                    result.customToken = it.customToken
                } else{
                    result.customToken = it.pinData.customToken
                }
            }
            if (response.code() == 200) {
                AnalyticsHelper.logEvent(
                    "login_services",
                    "validate_pin",
                    "success"
                )
            } else {
                AnalyticsHelper.logEvent(
                    "login_services",
                    "validate_pin",
                    "error ${response.code()}"
                )
            }
            response.code()
            result.state = PinValidateCode.fromCode(response.code()).toPinState()
            data.postValue(result)
        }

        override fun onFailure(call: Call<PinResponse>, t: Throwable) {
            AnalyticsHelper.logEvent(
                "login_services",
                "validate_pin",
                "error_internal"
            )
            result.state = PinState.UNKNOWN_STATE
            data.postValue(result)
        }
    }

    /**
     * Handles the token-authorization response. The body's authorization.returning must equal "OK"
     * for customToken to be copied. Every status branch below then assigns state, so the final
     * state follows the HTTP status.
     */
    private class TokenCallback(
        private val result: PinFlowResult,
        private val data: MutableLiveData<PinFlowResult>
    ) : Callback<AuthorizationResponse> {
        override fun onResponse(
            call: Call<AuthorizationResponse>,
            response: Response<AuthorizationResponse>
        ) {
            response.body()?.let {
                val returning = it.authorization?.returning
                if(returning == "OK"){
                    result.customToken = it.authorization?.customToken
                } else {
                    result.state = PinState.ERROR_AUTHENTICATION_FAILED
                }
            }
            // A 404 is split by carrier: LOGIN_NOT_AUTHORIZED for the primary carrier and
            // LOGIN_NOT_AUTHORIZED_VIVO for the secondary one. Any other non-2xx status, or a 404
            // when neither carrier check passes, gives ERROR_AUTHORIZATION. For example, a 500
            // gives ERROR_AUTHORIZATION.
            if (response.code() !in 200..299){
                // Analytics for this step are logged under the "validate_pin" label, the same
                // label ValidatePinCallback uses.
                if(response.code() == 404 &&
                    LoginInfoHolder.isPrimaryCarrier()){
                    result.state = PinState.LOGIN_NOT_AUTHORIZED
                    AnalyticsHelper.logEvent(
                        "login_services",
                        "validate_pin",
                        "error ${response.code()}"
                    )
                } else if(response.code() == 404 &&
                    LoginInfoHolder.isSecondaryCarrier()){
                    result.state = PinState.LOGIN_NOT_AUTHORIZED_VIVO
                    AnalyticsHelper.logEvent(
                        "login_services",
                        "validate_pin",
                        "error ${response.code()}"
                    )
                } else {
                    result.state = PinState.ERROR_AUTHORIZATION
                    AnalyticsHelper.logEvent(
                        "login_services",
                        "validate_pin",
                        "error ${response.code()}"
                    )
                }
            } else {
                result.state = PinState.SUCCESS_VALIDATE_AUTH
                AnalyticsHelper.logEvent(
                    "login_services",
                    "validate_pin",
                    "success"
                )
            }
            data.value = result
        }

        /**
         * A failed authorization request reports ERROR_AUTHENTICATION_FAILED rather than
         * UNKNOWN_STATE.
         */
        override fun onFailure(call: Call<AuthorizationResponse>, t: Throwable) {
            AnalyticsHelper.logEvent(
                "login_services",
                "validate_pin",
                "error_internal"
            )
            result.state = PinState.ERROR_AUTHENTICATION_FAILED
            data.value = result
        }
    }

    /**
     * Publishes SUCCESS_AUTHENTICATED with the token that was used, but only when Firebase returns
     * a user.
     */
    private class AuthSuccessListener(
        val result: PinFlowResult,
        private val customToken: String,
        private val data: MutableLiveData<PinFlowResult>
    ) : OnSuccessListener<AuthResult> {
        override fun onSuccess(o: AuthResult) {
            handleAuthResult(o)
        }

        fun handleAuthResult(authResult: AuthResult) {
            // When the AuthResult has no user, nothing is logged or published, and the LiveData
            // never emits.
            authResult.user?.let {
                AnalyticsHelper.logEvent(
                    "login_services",
                    "firebase_authentication",
                    "success"
                )
                result.customToken = customToken
                result.state = PinState.SUCCESS_AUTHENTICATED
                data.value = result
            }
        }
    }

    /**
     * Any exception from Firebase sign-in becomes ERROR_AUTHENTICATION_FAILED. The exception
     * itself is not logged.
     */
    private class AuthFailureListener(
        private val result: PinFlowResult,
        private val data: MutableLiveData<PinFlowResult>
    ) : OnFailureListener {
        override fun onFailure(exception: Exception) {
            AnalyticsHelper.logEvent(
                "login_services",
                "firebase_authentication",
                "error_internal"
            )
            result.state = PinState.ERROR_AUTHENTICATION_FAILED
            data.value = result
        }
    }

    companion object
}
