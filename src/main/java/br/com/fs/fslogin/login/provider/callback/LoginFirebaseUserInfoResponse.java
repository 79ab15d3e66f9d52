/*
 * Callback pair delivering a user's name and email, or an error message with a code.
 */
package br.com.fs.fslogin.login.provider.callback;

public interface LoginFirebaseUserInfoResponse {

    void userInfoSuccess(String name, String email);

    void userInfoError(String message, int errorCode);
}
