/*
 * Checks the signed-in user and reads claims from a dot-separated identity token. decodeToken
 * takes the second segment, converts it to standard Base64 and decodes it as UTF-8 JSON,
 * getFirebaseTokenModel parses that with Gson, and the check methods post a FirebaseLoginEvent on
 * the given bus when a check fails. Decoding and parsing failures are logged and returned as null
 * rather than thrown.
 */
package br.com.oblavo.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import br.com.fs.core.utils.Logger;
import br.com.fs.fslogin.login.provider.LoginProvider;
import br.com.oblavo.rest.response.fs.FirebaseLoginToken;
import br.com.oblavo.security.bus.FirebaseLoginEvent;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;

public class FirebaseLoginUtils {

    private static final String TAG = FirebaseLoginUtils.class.getSimpleName();

    /**
     * Returns false and posts a FirebaseLoginEvent with code 8001 when LoginProvider reports no
     * logged-in user.
     */
    public static boolean currentUserAuthenticated(EventBus eventBus) {

        if(!LoginProvider.isUserLogged()) {
            Logger.error(TAG, "Current user not authenticated");
            eventBus.post(new FirebaseLoginEvent(8001));
            return false; // Current user is not authenticated
        }
        return true;
    }

    /**
     * The fixed flag chooses which reference is checked: extrefFixo when true, extref otherwise.
     * The check passes only if that reference exists and has a non-empty fsvendor, and a failed
     * check posts code 8002. A token that cannot be parsed yields a null model, so the method ends
     * in the catch and returns false without posting.
     */
    public static boolean hasExtRefWithinFirebaseToken(final EventBus eventBus, String tokenId, boolean fixed) {

        try {

            FirebaseLoginToken firebaseLoginToken = getFirebaseTokenModel(tokenId);

            if ((!fixed && firebaseLoginToken.getExtref() != null && !TextUtils.isEmpty(firebaseLoginToken.getExtref().getFsvendor())) ||
                    (fixed && firebaseLoginToken.getExtrefFixo() != null && !TextUtils.isEmpty(firebaseLoginToken.getExtrefFixo().getFsvendor())))  {

                return true;
            } else { //Extref not found

                Logger.error(TAG, "Token without ExtRef");
                eventBus.post(new FirebaseLoginEvent(8002));

                return false;
            }

        } catch (Exception e) {
            Log.e(TAG, "decodeToken: " + e.getMessage());
        }

        return false;
    }

    public static final FirebaseLoginToken getFirebaseTokenModel(String tokenId) {

        try {

            return new Gson().fromJson(decodeToken(tokenId), FirebaseLoginToken.class);
        } catch (Exception e) {
            Log.d(TAG, "getFirebaseTokenModel: " + e.getMessage());
        }

        return null;
    }

    private static final String decodeToken(String tokenId) {

        try {

            String[] split = tokenId.split("\\.");
            String base64EncodedBody = split[1];
            // The token body is URL-safe Base64; map it back to the standard alphabet
            base64EncodedBody = base64EncodedBody.replace("_", "/").replace("-", "+");

            byte[] bytes = Base64.decode(base64EncodedBody, Base64.DEFAULT);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(TAG, "decodeToken: " + e.getMessage());
        }

        return null;
    }

    /**
     * Requires a token that parses, since the model returned by getFirebaseTokenModel is
     * dereferenced directly.
     */
    public static String getMsisdn(String tokenId) {
        return getFirebaseTokenModel(tokenId).getPhoneNumber();

    }

}
