/*
 * Base activity that runs the login flow and hands the outcome back to its caller through
 * setResult. onCreate takes its collaborators from factories. Only if the subclass reports a valid
 * configuration does it build the view, preferences and provider lists and then check whether a
 * user is already logged in. Each login step returns a LiveData of LoginFlowResult observed on
 * this activity, and every observer forwards to treatLoginFlow. That method either finishes with a
 * success or error result, asks the subclass for a trial, or starts another step with a custom
 * token. Child screens report back through onActivityResult, keyed by the REQ_ codes.
 */
package br.com.fs.fslogin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import br.com.fs.fslogin.config.Config;
import br.com.fs.fslogin.helper.TelephoneManagerHelper;
import br.com.fs.fslogin.login.auth.AuthHelper;
import br.com.fs.fslogin.login.auth.AuthHelperFactory;
import br.com.fs.fslogin.login.auth.AuthSignature;
import br.com.fs.fslogin.login.auth.AuthSignatureFactory;
import br.com.fs.fslogin.login.auth.AuthUiHelper;
import br.com.fs.fslogin.login.auth.LoginFlowResult;
import br.com.fs.fslogin.login.repository.LoginRepository;
import br.com.fs.fslogin.pref.AppPref;
import br.com.fs.fslogin.telephone.TelephoneHelperProvider;
import br.com.fs.fslogin.utils.FirebaseTokenUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class LoginBaseActivity extends AppCompatActivity {

    private static final String TAG = "LoginBaseActivity";

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so each must
     * stay distinct.
     */
    protected static final int REQ_TOKEN_FROM_SUPPORTED_PROVIDER = 1001;
    private static final int REQ_AUTOMATIC_LOGIN_ACTIVITY = 2001;
    protected static final int REQ_INPUT_CONFIRMATION_ACTIVITY = 3001;
    private static final int REQ_PIN_CONFIRMATION = 9001;

    /**
     * Extra read from the provider app's result that holds the decoded token.
     */
    private static final String EXTRA_REQ_TOKEN = "EXTRA_DECODED_TOKEN";
    private static final String EXTRA_REQ_LANDLINE = "LANDLINE";
    private static final String EXTRA_APP_VERSION = "app_version";

    private static final String SUFFIX_SUPPORTED_INTENT = ".AUTHENTICATION_TOKEN";

    protected AuthHelper authHelper;
    protected AuthUiHelper authUiHelper;
    protected LoginRepository repository;
    protected AppPref appPref;
    protected TelephoneManagerHelper telephoneManagerHelper;
    protected List<String> supportedTokenProviderIntent;

    protected List<String> supportedSHA;

    protected AuthSignature authSignature;

    protected boolean isStageEnvironment;

    /**
     * The app version is put only when it is non-null; getAppVersionFromIntent later reads it back
     * and passes it to the PIN confirmation screen.
     */
    public static Intent newIntent(Context context, Class<?> activity, String appVersion) {
        Bundle extras = new Bundle();
        if (appVersion != null) {
            extras.putString(EXTRA_APP_VERSION, appVersion);
        }
        Intent intent = new Intent(context, activity);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the validity check so the helpers are set for hasValidConfiguration and
        // initView. When the check fails, appPref and the provider lists stay null and no login
        // check starts.
        injectObjects();
        if (hasValidConfiguration()) {
            initView();
            initAppPref();
            initSupportedTokenProviderIntent();
            checkUserLogin();
        }
    }

    private void injectObjects() {
        authHelper = AuthHelperFactory.providesAuthHelper();
        authUiHelper = AuthHelperFactory.providesAuthUiHelper();
        repository = AuthHelperFactory.providesLoginRepository();
        telephoneManagerHelper = TelephoneHelperProvider.getHelper();
        authSignature = AuthSignatureFactory.getInstance();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            case REQ_TOKEN_FROM_SUPPORTED_PROVIDER: {
                // A provider token is passed on to the automatic login screen; a cancelled or
                // empty result is ignored.
                if (resultCode == RESULT_OK && data != null) {
                    startAutomaticLoginFlow(data);
                }
                break;
            }
            case REQ_AUTOMATIC_LOGIN_ACTIVITY: {
                // Proceeds only when the automatic login screen reports EXTRA_LOGGED_IN as true;
                // its EXTRA_TOKEN and EXTRA_LANDLINE_PHONE values then drive the custom-token
                // request in startLoginFlow.
                if (resultCode == RESULT_OK
                        && data != null && data.getBooleanExtra("EXTRA_LOGGED_IN", false)) {
                    boolean isLandlinePhone = data.getBooleanExtra("EXTRA_LANDLINE_PHONE", false);
                    startLoginFlow(data.getStringExtra("EXTRA_TOKEN"), isLandlinePhone);
                }
                break;
            }
            case REQ_INPUT_CONFIRMATION_ACTIVITY: {
                // Every result code, cancellation included, goes to the subclass.
                handleConfirmationActivityResult(data, resultCode, requestCode);
                break;
            }
            case REQ_PIN_CONFIRMATION: {
                // After a confirmed PIN the progress state is shown and the login check runs
                // again, taking the logged-in path if authHelper now reports a user.
                if (resultCode == RESULT_OK) {
                    handleLoginProgress(true);
                    checkUserLogin();
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initAppPref() {
        appPref = new AppPref(this);
    }

    private void initSupportedTokenProviderIntent() {
        Config configurations = authHelper.getConfigurations();

        // Copies into new lists, so changes made here do not touch the configuration's own lists.
        supportedTokenProviderIntent = new ArrayList<>(configurations.getTokenProviderByIntentName());
        supportedSHA = new ArrayList<>(configurations.getSHA1AuthorizedList());

        isStageEnvironment = authHelper.isStageEnvironment();
    }

    protected abstract void initView();

    protected abstract boolean hasValidConfiguration();

    /**
     * Returns the message under EXTRA_OUTPUT_ERROR_MESSAGE with the given code, then finishes the
     * activity.
     */
    protected void triggerErrorResult(@NonNull String error, int resultCode) {
        Intent data = new Intent();
        data.putExtra(LoginProviderActivityHelper.EXTRA_OUTPUT_ERROR_MESSAGE, error);
        super.setResult(resultCode, data);
        finish();
    }

    protected void checkUserLogin() {
        Log.d(TAG, "checkUserLogin()");
        // A logged-in user gets a fresh id token through a LiveData; otherwise only
        // handleLoginProgress(false) runs.
        if (authHelper.isUserAlreadyLogged()) {
            Log.d(TAG, "checkUserLogin: user already logged");
            authHelper.callIdToken()
                    .observe(this, new Observer<LoginFlowResult>() {
                        @Override
                        public void onChanged(LoginFlowResult loginFlowResult) {
                            onLoginFlowResult(loginFlowResult);
                        }

                        public void onLoginFlowResult(LoginFlowResult loginFlowResult) {
                            treatLoginFlow(loginFlowResult);
                        }
                    });
        } else {
            handleLoginProgress(false);
        }
    }

    private void treatLoginFlow(LoginFlowResult result) {
        // Read from preferences on each result rather than taken from the flow, so every branch
        // uses the stored landline flag.
        boolean isLandingPhone = appPref.getBoolPreference("isLandingPhone");

        switch (result.getState()) {
            // A token for which hasExtRef is true ends the activity with a success result;
            // otherwise the subclass's callTrial runs with the same token and flag.
            case TOKEN: {
                String firebaseToken = result.getToken();
                if (authHelper.hasExtRef(firebaseToken, isLandingPhone))
                    triggerSuccessResult(firebaseToken, isLandingPhone);
                else {
                    callTrial(firebaseToken, isLandingPhone);
                }
                break;
            }
            case SUCCESS_FS_CUSTOM_TOKEN: {
                // Chains into another login step whose result comes back into this same method.
                startLoginFlowWithCustomToken(result.getToken());
                break;
            }
            case SUCCESS_FB_CUSTOM_TOKEN: {
                // Finishes with a success result carrying an empty token string.
                triggerSuccessResult("", isLandingPhone);
                break;
            }
            case ERROR_FB_CUSTOM_TOKEN: {
                triggerErrorResult("Firebase error", LoginProviderActivityHelper.RESULT_CODE_ERROR);
                break;
            }
            case ID_TOKEN_ERROR: {
                // The id token could not be obtained, so the session is signed out and the
                // progress state ends.
                authHelper.signOut();
                handleLoginProgress(false);
                break;
            }
        }
    }

    /**
     * Called when the token has no extref for the stored line type; the subclass decides what
     * follows.
     */
    protected abstract void callTrial(String firebaseToken, boolean isLandLine);

    protected abstract void handleTrialError();

    /**
     * Receives every REQ_INPUT_CONFIRMATION_ACTIVITY result, whatever its code or data.
     */
    protected abstract void handleConfirmationActivityResult(Intent data, int resultCode, int requestCode);

    /**
     * The authorization key is computed from the stored isLandingPhone preference, while the
     * LANDLINE extra uses the argument; callers in treatLoginFlow pass that same preference, so
     * the two agree.
     */
    private void triggerSuccessResult(String firebaseToken, boolean isLandingPhone) {
        Intent data = new Intent();
        data.putExtra(LoginProviderActivityHelper.EXTRA_OUTPUT_FIREBASE_TOKEN, firebaseToken);
        data.putExtra(LoginProviderActivityHelper.EXTRA_OUTPUT_FIREBASE_AUTHORIZATION,
                FirebaseTokenUtils.getExtRefKey(appPref.getBoolPreference("isLandingPhone")));
        data.putExtra(EXTRA_REQ_LANDLINE, isLandingPhone);
        super.setResult(LoginProviderActivityHelper.RESULT_CODE_SUCCESS, data);
        finish();
    }

    /**
     * Called with true when a step starts after PIN confirmation, and with false when no user is
     * logged in or the id token failed.
     */
    protected abstract void handleLoginProgress(boolean inProgress);

    /**
     * Exchanges the automatic-login token for a custom token using the configured carrier and the
     * landline flag; the result goes through treatLoginFlow.
     */
    private void startLoginFlow(String token, boolean isLandline) {
        repository
                .getCustomToken(token, authHelper.getConfigurations().getCarrier(), isLandline)
                .observe(this, new Observer<LoginFlowResult>() {
                    @Override
                    public void onChanged(LoginFlowResult loginFlowResult) {
                        onLoginFlowResult(loginFlowResult);
                    }

                    public void onLoginFlowResult(LoginFlowResult loginFlowResult) {
                        treatLoginFlow(loginFlowResult);
                    }
                });
    }

    /**
     * Protected so subclasses can start the custom-token login themselves; its outcome also lands
     * in treatLoginFlow.
     */
    protected void startLoginFlowWithCustomToken(String customToken) {
        authHelper.loginWithCustomToken(customToken)
                .observe(this, new Observer<LoginFlowResult>() {
                    @Override
                    public void onChanged(LoginFlowResult loginFlowResult) {
                        onLoginFlowResult(loginFlowResult);
                    }

                    public void onLoginFlowResult(LoginFlowResult loginFlowResult) {
                        treatLoginFlow(loginFlowResult);
                    }
                });
    }

    private void startAutomaticLoginFlow(Intent data) {
        // The provider's decoded token is relabelled as EXTRA_TOKEN for the subclass's automatic
        // login screen, whose answer returns under REQ_AUTOMATIC_LOGIN_ACTIVITY.
        String token = data.getStringExtra(EXTRA_REQ_TOKEN);
        Bundle args = new Bundle();
        args.putString("EXTRA_TOKEN", token);
        Intent intent = getAutomaticLoginIntent();
        intent.putExtras(args);
        startActivityForResult(intent, REQ_AUTOMATIC_LOGIN_ACTIVITY);
    }

    protected abstract Intent getAutomaticLoginIntent();

    /**
     * A number longer than three characters gets the country prefix, so "11987654321" becomes
     * "+5511987654321"; null or shorter values pass through unchanged.
     */
    protected final void startPINConfirmationFlow(String phoneNumber) {
        if (phoneNumber != null && phoneNumber.length() > 3)
            startPINConfirmationActivity(getDDI().concat(phoneNumber));
        else startPINConfirmationActivity(phoneNumber);
    }

    /**
     * Subclasses may override this to change the prefix used by startPINConfirmationFlow.
     */
    protected String getDDI() {
        return "+55";
    }

    /**
     * Builds the PIN screen intent from the phone and the app version given at launch, then starts
     * it under REQ_PIN_CONFIRMATION.
     */
    protected void startPINConfirmationActivity(String phone) {
        Intent intent = authUiHelper.getPINConfirmationIntent(this, phone, getAppVersionFromIntent());
        startPINConfirmationActivity(intent);
    }

    protected void startPINConfirmationActivity(Intent intent) {
        startActivityForResult(intent, REQ_PIN_CONFIRMATION);
    }

    /**
     * Returns null when the extra is absent or reading it throws.
     */
    protected String getAppVersionFromIntent() {
        String version = null;
        try {
            version = getIntent().getStringExtra(EXTRA_APP_VERSION);
        }catch (Exception e){
            // do nothing
        }
        return version;
    }

    private void tryToGetTokenFromAnotherApp() {
        Log.d(TAG, "tryToGetTokenFromAnotherApp");
        if (supportedTokenProviderAndSupportedShaNotEmpty()) {
            Log.d(TAG, "tryToGetTokenFromAnotherApp: supportedTokenProviderIntent.size" + supportedTokenProviderIntent.size());
            for (String string : supportedTokenProviderIntent) {
                Intent intent = new Intent(string);
                boolean found = authUiHelper.isIntentAvailable(this, intent);
                String actionName = intent.getAction().replace(SUFFIX_SUPPORTED_INTENT, "");
                String sha = authSignature.getAppSignature(this, actionName);

                Log.d(TAG, "tryToGetTokenFromAnotherApp: provider = " + string);
                Log.d(TAG, "tryToGetTokenFromAnotherApp: intent = " + supportedTokenProviderIntent);
                Log.d(TAG, "tryToGetTokenFromAnotherApp: package = " + intent.getPackage());
                Log.d(TAG, "tryToGetTokenFromAnotherApp: actionName = " + actionName);
                Log.d(TAG, "tryToGetTokenFromAnotherApp: found = " + found);
                Log.d(TAG, "tryToGetTokenFromAnotherApp: sha = " + sha);

                if (foundIntentAndShaIsValidInCaseOfProduction(found, sha)) {
                    Log.d(TAG, "tryToGetTokenFromAnotherApp: starting automatic login intent");
                    startActivityForResult(intent, REQ_TOKEN_FROM_SUPPORTED_PROVIDER);
                    break;
                }
            }
        }
    }


    private boolean supportedTokenProviderAndSupportedShaNotEmpty() {
        if (isStageEnvironment) {
            return !supportedTokenProviderIntent.isEmpty();
        } else {
            return !supportedTokenProviderIntent.isEmpty() && !supportedSHA.isEmpty();
        }
    }

    private boolean foundIntentAndShaIsValidInCaseOfProduction(boolean found, String sha) {
        if (isStageEnvironment) {
            return found;
        } else {
            return found && supportedSHA.contains(sha);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

}
