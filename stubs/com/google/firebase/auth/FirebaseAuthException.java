// Stand-in for Firebase Authentication's error type (see FirebaseAuth).
package com.google.firebase.auth;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {

    private final String errorCode;

    public FirebaseAuthException(@NonNull String code, @NonNull String message) {
        super(message);
        this.errorCode = code;
    }

    @NonNull
    public String getErrorCode() {
        return errorCode;
    }
}
