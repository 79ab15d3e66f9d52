// Stand-in for Firebase Authentication's signed-in user (see FirebaseAuth): holds the uid and the last
// ID token the sign-in backend issued.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseUser {

    private final FirebaseAuth auth;
    private final String uid;
    private volatile String idToken;

    FirebaseUser(FirebaseAuth auth, String uid, String idToken) {
        this.auth = auth;
        this.uid = uid;
        this.idToken = idToken;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    /** The ID token kept from sign-in, or a fresh one from the backend when forceRefresh is set. */
    @NonNull
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        TaskCompletionSource<GetTokenResult> source = new TaskCompletionSource<>();
        if (forceRefresh) {
            auth.refresh(this, source);
        } else {
            source.setResult(new GetTokenResult(idToken));
        }
        return source.getTask();
    }

    void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    String getIdTokenValue() {
        return idToken;
    }
}
