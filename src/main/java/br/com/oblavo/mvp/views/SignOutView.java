/*
 * Adds sign-out success and failure callbacks to the base view; neither carries data.
 */
package br.com.oblavo.mvp.views;

public interface SignOutView extends AbstractView {

    void onSignOutSuccess();
    void onSignOutFailure();
}
