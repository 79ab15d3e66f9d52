/*
 * Callback pair reporting a Firebase sign-out's success, or its failure with a message.
 */
package br.com.fs.fslogin.login.provider.callback;

public interface LoginFirebaseSignoutResponse {
    void signoutSuccess();

    void signoutError(String error);
}
