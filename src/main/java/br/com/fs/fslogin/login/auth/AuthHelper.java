/*
 * Gives the login screens one entry point to the session: configuration, environment flags and the
 * correlation id come straight from LoginProvider, and token work goes through the FirebaseAuth
 * bound to the FirebaseApp named LoginProvider.FIREBASE_APP_NAME_CARRIER. callIdToken and
 * loginWithCustomToken each return a new LiveData that gets exactly one LoginFlowResult. It comes
 * at once when the user or token is missing, otherwise later from the Firebase task's completion
 * listener.
 */
package br.com.fs.fslogin.login.auth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import br.com.fs.fslogin.config.Config;
import br.com.fs.fslogin.login.provider.LoginProvider;
import br.com.fs.fslogin.utils.FirebaseTokenUtils;

/**
 * The login screens' view of the session: the configuration LoginProvider.init chose and the Firebase
 * user of the carrier's FirebaseApp. Each call that talks to Firebase answers once through a new LiveData.
 */
public class AuthHelper {

    public Config getConfigurations() {
        return LoginProvider.getConfig();
    }

    public boolean isStageEnvironment() {
        return LoginProvider.isStageEnvironment();
    }

    public boolean isLandline() {
        return LoginProvider.isLandline();
    }

    public String getCorrelationId() {
        return LoginProvider.getCorrelationId();
    }

    public boolean isUserAlreadyLogged() {
        return LoginProvider.isUserLogged();
    }

    /**
     * Delegates to FirebaseTokenUtils, so the caller supplies the token, typically the one
     * callIdToken emitted.
     */
    public boolean hasExtRef(String firebaseToken, boolean isLandline) {
        return FirebaseTokenUtils.hasExtRef(firebaseToken, isLandline);
    }

    /**
     * Reads a fresh ID token from the backend, so claims set since sign-in (the ext ref after
     * provisioning) are in it: TOKEN with the token, or ID_TOKEN_ERROR.
     */
    public LiveData<LoginFlowResult> callIdToken() {
        final MutableLiveData<LoginFlowResult> liveData = new MutableLiveData<>();
        final LoginFlowResult result = new LoginFlowResult();
        FirebaseUser user = getAuth().getCurrentUser();
        // With no signed-in user the error is emitted through setValue before returning, so a
        // main-thread caller is required.
        if (user == null) {
            result.setState(LoginState.ID_TOKEN_ERROR);
            liveData.setValue(result);
            return liveData;
        }
        // Passing true forces a network refresh instead of a cached token.
        user.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
            @Override
            public void onComplete(Task<GetTokenResult> task) {
                // A successful task with a null token still counts as ID_TOKEN_ERROR.
                if (task.isSuccessful() && task.getResult().getToken() != null) {
                    result.setState(LoginState.TOKEN);
                    result.setToken(task.getResult().getToken());
                } else {
                    result.setState(LoginState.ID_TOKEN_ERROR);
                }
                liveData.setValue(result);
            }
        });
        return liveData;
    }

    /**
     * Signs in to the carrier's FirebaseApp: SUCCESS_FB_CUSTOM_TOKEN or ERROR_FB_CUSTOM_TOKEN.
     */
    public LiveData<LoginFlowResult> loginWithCustomToken(final String customToken) {
        final MutableLiveData<LoginFlowResult> liveData = new MutableLiveData<>();
        final LoginFlowResult result = new LoginFlowResult();
        if (customToken == null) {
            result.setState(LoginState.ERROR_FB_CUSTOM_TOKEN);
            liveData.setValue(result);
            return liveData;
        }
        getAuth().signInWithCustomToken(customToken).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    result.setState(LoginState.SUCCESS_FB_CUSTOM_TOKEN);
                    // The token kept here is the custom token passed in, not a Firebase ID token.
                    result.setToken(customToken);
                } else {
                    result.setState(LoginState.ERROR_FB_CUSTOM_TOKEN);
                }
                liveData.setValue(result);
            }
        });
        return liveData;
    }

    public void signOut() {
        LoginProvider.signOutCurrentUser(null);
    }

    /**
     * FirebaseApp.getInstance with a name throws IllegalStateException if that app was never
     * initialised, so every Firebase call here depends on it existing.
     */
    private FirebaseAuth getAuth() {
        return FirebaseAuth.getInstance(FirebaseApp.getInstance(LoginProvider.FIREBASE_APP_NAME_CARRIER));
    }
}
