/*
 * Request body with a nullable msisdn and a required smshash.
 */
package br.com.fs.fslogin.rest.pin

data class PinBffRequest(
    val msisdn: String?,
    val smshash: String
)
