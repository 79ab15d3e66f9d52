/*
 * Decodes the payload segment of a dot-separated token into a TokenModel and checks it for an
 * external reference. decodeToken feeds parseFirebaseToken, which feeds hasExtRef through
 * ExtRefResolver; each step logs failures and returns null or false rather than throwing.
 */
package br.com.fs.fslogin.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import br.com.fs.fslogin.rest.TokenModel;

import com.google.gson.Gson;

public class FirebaseTokenUtils {

    public static TokenModel parseFirebaseToken(final String token) {
        try {
            final String decoded = decodeToken(token);
            return new Gson().fromJson(decoded, TokenModel.class);
        } catch (final Exception x) {
            Log.d("FirebaseUtils", "parseFirebaseTokenToTokenModel: " + x.getMessage());
            return null;
        }
    }

    /**
     * True only for a non-empty reference; an undecodable token gives a null model, which resolves
     * to null and so false.
     */
    public static boolean hasExtRef(final String token, final boolean isFixed) {
        try {
            final TokenModel model = parseFirebaseToken(token);
            final String extRef = ExtRefResolver.resolveProductExtRef(model, isFixed);
            return !TextUtils.isEmpty(extRef);
        } catch (final Exception x) {
            Log.e("FirebaseUtils", "hasExtRef: " + x.getMessage());
        }

        return false;
    }

    public static String decodeToken(final String token) {
        try {
            // For a token a.b.c, split[1] is b; a null token or fewer than two segments throws,
            // which is logged and turned into a null return.
            final String[] split = token.split("\\.");
            // The payload is base64url encoded
            final byte[] data = Base64.decode(split[1].replace("-", "+").replace("_", "/"), Base64.DEFAULT);
            return new String(data, "UTF-8");
        } catch (final Exception x) {
            Log.e("FirebaseUtils", "decodeToken: " + x.getMessage());
        }
        return null;
    }

    public static String getExtRefValue(final TokenModel token, final String key, boolean isFixed) {
        return ExtRefResolver.getExtRefValue(token, key, isFixed);
    }

    public static String getExtRefKey(boolean isFixed) {
        return !isFixed ? "extref" : "extref_fixo";
    }
}
