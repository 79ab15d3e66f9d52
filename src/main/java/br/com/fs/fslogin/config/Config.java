package br.com.fs.fslogin.config;

import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * What the login SDK needs to know about one (carrier, product, environment): the screen that starts the
 * login, the Firebase project, the credentials sent to the login platform and the web pages it opens.
 */
public interface Config {

    String getName();

    String getCarrier();

    String getProduct();

    /**
     * The login screen of this carrier and product, carrying the host app's version.
     */
    Intent getIntent(Context context, String appVersion);

    String getApplicationId();

    String getApiKey();

    String getClientId();

    String getClientSecret();

    String getCarrierToken();

    String getUrlChat();

    String getUrlTrial();

    String getUrlTrialFinished();

    String getUrlTrialLandingPhone();

    String getUrlTrialLandingPhoneFinished();

    String getUrlMerge();

    String getUrlMergeFinished();

    /**
     * Intent actions ("package.AUTHENTICATION_TOKEN") of partner apps that may hand over their token.
     */
    List<String> getTokenProviderByIntentName();

    /**
     * Signing SHA-1s of the partner apps trusted in production.
     */
    List<String> getSHA1AuthorizedList();
}
