/*
 * Gson model for an authorization payload that holds a custom token and a "return" field. Both are
 * lateinit, so reading a field that Gson left unset throws.
 */
package br.com.fs.fslogin.rest.pin

import com.google.gson.annotations.SerializedName

class AuthorizationResponse {
    @SerializedName("authorization")
    lateinit var authorization: AuthorizationData

    class AuthorizationData {
        @SerializedName("custom_token")
        lateinit var customToken: String

        @SerializedName("return")
        lateinit var returning: String
    }
}
