// Stand-in for Firebase Authentication's "user unknown or disabled" error (see FirebaseAuth).
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {

    public FirebaseAuthInvalidUserException(@NonNull String code, @NonNull String message) {
        super(code, message);
    }
}
