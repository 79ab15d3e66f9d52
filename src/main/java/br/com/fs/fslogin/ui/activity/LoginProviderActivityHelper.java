/*
 * Constants shared by the login activities and their callers: the result-intent extra keys, the
 * result codes passed to setResult, and the JSON keys of the two extref blocks in TokenModel.
 */
package br.com.fs.fslogin.ui.activity;

public class LoginProviderActivityHelper {

    public static final String EXTRA_OUTPUT_FIREBASE_TOKEN = "firebaseToken";
    public static final String EXTRA_OUTPUT_FIREBASE_AUTHORIZATION = "firebaseAuthorization";
    public static final String EXTRA_OUTPUT_ERROR_MESSAGE = "errorMessage";

    /**
     * These codes differ from RESULT_OK (-1) and RESULT_CANCELED (0), so a caller can tell them
     * apart from the platform's own results.
     */
    public static final int RESULT_CODE_SUCCESS = 200;
    public static final int RESULT_CODE_ERROR = 201;
    public static final int RESULT_CODE_NETWORK_CONNECTION_ERROR = 202;
    public static final int RESULT_CODE_PROVISIONING_ERROR = 203;
    public static final int RESULT_CODE_PLAY_SERVICE_UPDATE_CANCELLED = 204;
    public static final int RESULT_CODE_BACK_PRESS = 205;

    public static final String EXT_REF = "extref";
    public static final String EXT_REF_FIXO = "extref_fixo";
}
