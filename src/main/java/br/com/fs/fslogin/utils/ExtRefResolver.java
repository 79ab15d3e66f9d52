/*
 * Reads values from a decoded token's external-reference block. selectExtRefBase picks the regular
 * or the fixed block by the isFixed flag; resolveProductExtRef returns the field matching the
 * product configured in the auth helper, while getExtRefValue fetches any field by its serialized
 * key name. A null token or absent block yields null from both.
 */
package br.com.fs.fslogin.utils;

import br.com.fs.fslogin.login.auth.AuthHelperFactory;
import br.com.fs.fslogin.rest.TokenModel;
import br.com.fs.fslogin.rest.TokenModel.ExtRefBase;
import br.com.fs.fslogin.rest.TokenModel.Extref;
import br.com.fs.fslogin.rest.TokenModel.ExtrefFixa;

import com.google.gson.Gson;

import org.json.JSONObject;

import static br.com.fs.fslogin.utils.ProductConstant.FUNAMBOL;
import static br.com.fs.fslogin.utils.ProductConstant.LEARNING;
import static br.com.fs.fslogin.utils.ProductConstant.SECURITY;

public class ExtRefResolver {

    protected static String resolveProductExtRef(final TokenModel token, boolean isFixed) {
        final ExtRefBase extRef = selectExtRefBase(token, isFixed);

        if (extRef == null) {
            return null;
        }

        // A string switch throws NullPointerException if the configured product is null; an
        // unlisted product falls through to null.
        switch (getConfiguredProduct()) {
            case SECURITY:
                return extRef.getFsvendor();
            case FUNAMBOL:
                return extRef.getFunambol();
            case LEARNING:
                return extRef.getLearning();
        }

        return null;
    }

    protected static String getExtRefValue(final TokenModel token, String key, boolean isFixed) {
        final ExtRefBase extRef = selectExtRefBase(token, isFixed);

        if (extRef == null) {
            return null;
        }

        try {
            // Round-trips through JSON so a field is chosen by name; Gson omits null fields by
            // default, so a null field is absent and getString's exception is caught into null.
            String jsonString = new Gson().toJson(extRef);
            JSONObject jsonObject = new JSONObject(jsonString);
            return jsonObject.getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    private static ExtRefBase selectExtRefBase(final TokenModel token, boolean isFixed) {
        if (token != null) {
            return isFixed ? getFixedExtRefBase(token) : getExtRefBase(token);
        } else {
            return null;
        }
    }

    private static Extref getExtRefBase(final TokenModel token) {
        return token.getExtref();
    }

    private static ExtrefFixa getFixedExtRefBase(final TokenModel token) {
        return token.getExtrefFixa();
    }

    private static String getConfiguredProduct() {
        return AuthHelperFactory.providesAuthHelper().getConfigurations().getProduct();
    }
}
