/*
 * Callback that receives a DeepLink destination code and an optional challenge id.
 */
package br.com.oblavo.ui.deeplink;

public interface DeepLinkListener {

    void onHandleDeepLink(int destination, String challengeId);
}
