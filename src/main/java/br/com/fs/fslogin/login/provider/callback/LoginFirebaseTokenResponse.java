/*
 * Callback pair delivering Firebase ID and refresh tokens, or an error message with a code.
 */
package br.com.fs.fslogin.login.provider.callback;

public interface LoginFirebaseTokenResponse {

    void tokenSuccess(String idToken, String refreshToken);

    void tokenError(String message, int errorCode);

}
