package br.com.fs.fslogin.login.auth;

/**
 * Steps of the login state machine that LoginBaseActivity.treatLoginFlow walks.
 */
public enum LoginState {
    /** An ID token of the signed-in user was read. */
    TOKEN,
    /** The ID token could not be read. */
    ID_TOKEN_ERROR,
    /** The login platform exchanged a partner token for a custom token. */
    SUCCESS_FS_CUSTOM_TOKEN,
    ERROR_FS_CUSTOM_TOKEN,
    /** Firebase signed in with the custom token. */
    SUCCESS_FB_CUSTOM_TOKEN,
    ERROR_FB_CUSTOM_TOKEN,
    /** Provisioning (trial) of the vendor entitlement. */
    TRIAL_SUCCESS,
    TRIAL_ERROR
}
