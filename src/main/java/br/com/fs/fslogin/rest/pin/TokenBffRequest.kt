/*
 * Request body whose single token is serialized under the JSON key fs-auth-token.
 */
package br.com.fs.fslogin.rest.pin

import com.google.gson.annotations.SerializedName

data class TokenBffRequest(
    @SerializedName("fs-auth-token")
    val fsAuthToken: String
)
