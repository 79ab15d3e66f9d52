/*
 * Adds subscription success and failure callbacks to the base view; neither carries data.
 */
package br.com.oblavo.mvp.views;

public interface SubscriptionView extends AbstractView {

    void onSubscriptionSuccess();
    void onSubscriptionFailure();
}
