package br.com.fs.fslogin.login.auth;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import br.com.fs.fslogin.ui.activity.pin.PinConfirmationActivity;

/**
 * Screens and intents the login screens open.
 */
public class AuthUiHelper {

    public Intent getPINConfirmationIntent(Context context, String phoneNumber, String appVersion) {
        return PinConfirmationActivity.newIntent(context, phoneNumber, appVersion);
    }

    /**
     * True when some installed activity answers the intent.
     */
    public boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                .isEmpty();
    }
}
