/*
 * Adds one callback per carrier subscription outcome; only the Oi and Vivo callbacks receive a
 * SubscriptionRequest, while the others carry no data.
 */
package br.com.oblavo.mvp.views;

import br.com.oblavo.rest.request.SubscriptionRequest;

public interface InterimView extends AbstractView {

    void onHeroSubscription();
    void onOiSubscription(SubscriptionRequest subscriptionRequest);
    void onTimSubscription();
    void onVivoSubscription(SubscriptionRequest subscriptionRequest);
}
