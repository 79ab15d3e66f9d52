/*
 * Hands out one lazily created AuthHelper and AuthUiHelper shared by the whole process, plus a new
 * LoginRepository on every call.
 */
package br.com.fs.fslogin.login.auth;

import br.com.fs.fslogin.login.repository.LoginRepository;

/**
 * Provides the login helpers. The auth helpers are shared; each repository is new.
 */
public final class AuthHelperFactory {

    private static AuthHelper authHelper;
    private static AuthUiHelper authUiHelper;

    private AuthHelperFactory() {
    }

    /**
     * Synchronized, so threads racing on the first call cannot build two helpers.
     */
    public static synchronized AuthHelper providesAuthHelper() {
        if (authHelper == null) {
            authHelper = new AuthHelper();
        }
        return authHelper;
    }

    public static synchronized AuthUiHelper providesAuthUiHelper() {
        if (authUiHelper == null) {
            authUiHelper = new AuthUiHelper();
        }
        return authUiHelper;
    }

    public static LoginRepository providesLoginRepository() {
        return new LoginRepository();
    }
}
