package br.com.fs.fslogin.login.pin

/**
 * The outcome of one PIN step: its state and what the server sent back (transaction id, message,
 * custom token). automaticResend asks the caller to start a new send.
 */
class PinFlowResult {
    var state: PinState? = null
    var transactionId: String? = null
    var message: String? = null
    var customToken: String? = null
    var pincode: String? = null

    @get:JvmName("isAutomaticResend")
    var automaticResend: Boolean = false
}
