/*
 * Lazily creates one TelephoneManagerHelper and returns that same instance on every call, under
 * the class lock.
 */
package br.com.fs.fslogin.telephone;

import br.com.fs.fslogin.helper.TelephoneManagerHelper;

public final class TelephoneHelperProvider {

    private static TelephoneManagerHelper helper;

    private TelephoneHelperProvider() {
    }

    public static synchronized TelephoneManagerHelper getHelper() {
        if (helper == null) {
            helper = new TelephoneManagerHelper();
        }
        return helper;
    }
}
