/*
 * Lazily creates one AuthSignature and shares it, with creation guarded by the class lock.
 */
package br.com.fs.fslogin.login.auth;

public final class AuthSignatureFactory {

    private static AuthSignature instance;

    private AuthSignatureFactory() {
    }

    public static synchronized AuthSignature getInstance() {
        if (instance == null) {
            instance = new AuthSignature();
        }
        return instance;
    }
}
