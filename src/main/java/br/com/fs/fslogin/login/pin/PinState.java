/*
 * Shared set of outcome values; PinAuthCode, PinRequestCode and PinValidateCode each map their
 * status codes onto a subset of them through toPinState.
 */
package br.com.fs.fslogin.login.pin;

public enum PinState {

    //Commons error messsage
    ERROR_MSISDN,
    ERROR_TOKEN,
    ERROR_INVALID_TRANSACTION_ID,
    ERROR_EXPIRED_TRANSACTION_ID,
    ERROR_INVALID_TRANSACTION_ID_PINCODE,

    //Auth error message
    ERROR_AUTHENTICATION_FAILED,

    //Pin Error Messages
    ERROR_SERVER,
    ERROR_AUTHORIZATION,


    //Success message
    SUCCESS_VALIDATED_PIN,
    SUCCESS_VALIDATE_AUTH,
    SUCCESS_REQUEST_PIN,
    SUCCESS_RESEND_PIN,
    SUCCESS_AUTHENTICATED,

    UNKNOWN_STATE,
    INVALID_COUNT_PINCODE,

    LOGIN_NOT_AUTHORIZED,
    LOGIN_NOT_AUTHORIZED_VIVO,

}
