/*
 * Holds process-wide login settings in static fields and exposes the SDK's entry calls. init must
 * run first: it stores the context, carrier, product and environment, picks a Config from a chain
 * of carrier configs, saves the values to preferences and registers a named FirebaseApp for the
 * carrier. The query calls then look that app up by name through getApp and answer through
 * callbacks, reporting APP_NOT_INITIALIZED_MESSAGE when no app is registered. Token and user-info
 * lookups share one Firebase flow and the same error-code mapping; sign-out and init both clear
 * the provisioning-finished preference.
 */
package br.com.fs.fslogin.login.provider;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import br.com.fs.fsanalytics.FsAnalytics;
import br.com.fs.fslogin.analytics.AnalyticsHelper;
import br.com.fs.fslogin.config.Config;
import br.com.fs.fslogin.config.ConfigChain;
import br.com.fs.fslogin.config.oi.OiCloudConfig;
import br.com.fs.fslogin.config.oi.OiCloudHomolConfig;
import br.com.fs.fslogin.config.tim.TimBackupHomolConfig;
import br.com.fs.fslogin.config.vivo.VivoProtegeConfig;
import br.com.fs.fslogin.config.hero.HeroCloudConfig;
import br.com.fs.fslogin.config.hero.HeroCloudHomolConfig;
import br.com.fs.fslogin.config.hero.HeroSecurityConfig;
import br.com.fs.fslogin.config.hero.HeroSecurityHomolConfig;
import br.com.fs.fslogin.config.oi.OiSecurityConfig;
import br.com.fs.fslogin.config.oi.OiSecurityHomolConfig;
import br.com.fs.fslogin.config.tim.TimSecurityConfig;
import br.com.fs.fslogin.config.tim.TimSecurityHomolConfig;
import br.com.fs.fslogin.config.tim.TimBackupConfig;
import br.com.fs.fslogin.config.vivo.VivoSyncConfig;
import br.com.fs.fslogin.config.vivo.VivoSyncHomolConfig;
import br.com.fs.fslogin.config.vivo.VivoProtegeHomolConfig;
import br.com.fs.fslogin.config.vivob2b.VivoB2BConfig;
import br.com.fs.fslogin.config.vivob2b.VivoB2BHomolConfig;
import br.com.fs.fslogin.login.provider.callback.LoginFirebaseSignoutResponse;
import br.com.fs.fslogin.login.provider.callback.LoginFirebaseTokenResponse;
import br.com.fs.fslogin.login.provider.callback.LoginFirebaseUserInfoResponse;
import br.com.fs.fslogin.pref.AppPref;
import br.com.fs.fslogin.ui.activity.pin.viewmodel.PinConfirmationViewModelFactory;
import br.com.fs.fslogin.ui.theme.DynamicStyleFactory;
import br.com.fs.fslogin.ui.theme.DynamicTheme;
import br.com.fs.fslogin.ui.validation.SupportedProductCarrier;
import br.com.fs.fslogin.utils.FirebaseTokenUtils;
import br.com.fs.fsuicomponents.base.NoConnectionProvider;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entrypoint of FsLogin Sdk
 */
public final class LoginProvider {
    //firebase
    public static String FIREBASE_APP_NAME_CARRIER;
    /**
     * Prefix of the per-carrier Firebase app name; init appends the carrier, so carrier "abc"
     * yields "FSFirebaseLoginAndroidSDKabc", which is also used as that app's project ID.
     */
    private static final String FIREBASE_APP_NAME = "FSFirebaseLoginAndroidSDK";
    private static final String TAG = "LoginProvider";
    private static final String INVALID_USER_ERROR_MESSAGE = "No user found on firebase";
    private static final String CURRENT_USER_NOT_AUTHENTICATED = "Current user not authenticated";
    private static final String NO_INTERNET_CONNECTION_FOUND = "No internet connection found";
    private static final String USER_NOT_LOGGED = "User not logged";
    private static final String NOT_POSSIBLE_TO_RETRIEVE_TOKEN = "Not possible to retrive the token";
    private static final String ERROR_FETCHING_USER_INFORMATION = "Error fetching user information";


    /**
     * Error codes passed to callbacks: 8001 for a Firebase network failure, 8002 for an invalid
     * user, and 8000 for every other failure, including a missing app or user.
     */
    public static final int GENERIC_ERROR_CODE = 8000;
    public static final int NETWORK_ERROR_CODE = 8001;
    public static final int INVALID_USER_ERROR_CODE = 8002;

    public static final String APP_NOT_INITIALIZED_MESSAGE = "App not initialized";

    /**
     * Static state shared by all calls; everything except isBff is written by init, so reads
     * before init see null or false.
     */
    private static boolean isBff;
    private static Config mConfig;
    private static boolean mIsStageEnvironment;
    private static String mCarrier;
    private static String mProduct;
    private static String mCorrelationId;

    /**
     * Application context kept for preferences and resources; any call that builds an AppPref or
     * reads resources depends on init having set it.
     */
    private static Context mContext;

    private LoginProvider() {
    }

    /**
     * Looks up the carrier's app by name; any exception from the lookup, such as no app under that
     * name, is swallowed and yields null, which callers treat as not initialized.
     */
    private static final FirebaseApp getApp() {
        FirebaseApp app = null;

        try {
            app = FirebaseApp.getInstance(FIREBASE_APP_NAME_CARRIER);
        } catch (Exception e) {

        }
        return app;
    }



    /**
     * Returns the same field as getCarrier.
     */
    public static String getmCarrier() {
        return mCarrier;
    }

    /**
     * Shorthand for init with no extra configs and no extra themes.
     */
    public static void init(Application context, boolean isStage, String product, String carrier, String correlation) {
        init(context, isStage, product, carrier, correlation, new ArrayList<ConfigChain>(), new HashMap<Pair<String, String>, DynamicTheme>());
    }

    /**
     * The values are stored before any check, so they stay set even if a later step returns early;
     * in that case this call creates no Firebase app.
     */
    public static void init(Application context, boolean isStage, String product, String carrier, String correlation, List<ConfigChain> configs, Map<Pair<String, String>, DynamicTheme> itemsMap) {
        Log.d(TAG, "init: stage :" + isStage + " product:  " + product + " carrier: " + carrier);
        mContext = context;
        mIsStageEnvironment = isStage;
        mProduct = product;
        mCarrier = carrier;
        mCorrelationId = correlation;
        // Must be set before the Firebase scan and getApp, which both match on this name.
        FIREBASE_APP_NAME_CARRIER = FIREBASE_APP_NAME + carrier;

        // The check starts at the head of the chain; the last link is kept to append extra configs
        ConfigChain configChain = new VivoProtegeConfig();
        ConfigChain lastConfig = configChain
                .linkWith(new VivoSyncConfig())
                .linkWith(new OiSecurityConfig())
                /** REGISTRE AQUI O CARRIER PARA O LOGIN */
                .linkWith(new VivoProtegeHomolConfig())
                .linkWith(new VivoSyncHomolConfig())
                .linkWith(new VivoB2BHomolConfig())
                .linkWith(new VivoB2BConfig())
                .linkWith(new OiSecurityHomolConfig())
                .linkWith(new HeroSecurityHomolConfig())
                .linkWith(new HeroSecurityConfig())
                .linkWith(new HeroCloudHomolConfig())
                .linkWith(new HeroCloudConfig())
                .linkWith(new TimSecurityHomolConfig())
                .linkWith(new TimSecurityConfig())
                .linkWith(new TimBackupConfig())
                .linkWith(new TimBackupHomolConfig())
                .linkWith(new OiCloudConfig())
                .linkWith(new OiCloudHomolConfig())
                ;

        // Each caller config is linked to the previous tail, keeping the order of the list.
        for (int i = 0; i < configs.size(); i++) {
            lastConfig = lastConfig.linkWith(configs.get(i));
        }

        // A null result means no config matched the stage, product and carrier; init then stops
        // below, and only the theme map has been applied.
        mConfig = configChain.check(isStage, product, carrier);
        if (itemsMap.size() > 0) {
            DynamicStyleFactory.setOthersThemesMap(itemsMap);
        }

        if (mConfig == null) {
            return;
        }

        // An unsupported carrier or product also ends init here, before the preferences, the reset
        // and the Firebase setup.
        if (!SupportedProductCarrier.isCarrierSupported(mCarrier)) {
            return;
        }

        if (!SupportedProductCarrier.isProductSupported(mProduct)) {
            return;
        }
        // Preferences are written before the Firebase setup, so they reflect this call even if
        // Firebase initialization throws.
        setConfigPreference(context);
        resetRetrofit();

        //Firebase init
        boolean alreadyInitialized = false;
        // An app counts as present when its name or its project ID equals the carrier name;
        // reusing it avoids a second initializeApp under the same name, which Firebase rejects.
        List<FirebaseApp> list = FirebaseApp.getApps(context);
        for (FirebaseApp firebaseApp : list) {
            Log.d(TAG, "init: Firebase App Name : " + firebaseApp.getName());
            if (checkInstanceNameOrProjectIdIsValid(firebaseApp)) {
                alreadyInitialized = true;
                break;
            }
        }


        if (!alreadyInitialized) {
            Log.d(TAG, "Initializaing FirebaseApp");
            FirebaseOptions.Builder builder = new FirebaseOptions.Builder();

            // The project ID is set to the app name so a later scan can recognise this app by
            // project ID as well as by name; the sender ID comes from a string resource and is
            // empty if that resource is missing.
            FirebaseOptions firebaseOptions = builder
                    .setApplicationId(mConfig.getApplicationId())
                    .setApiKey(mConfig.getApiKey())
                    .setProjectId(FIREBASE_APP_NAME_CARRIER)
                    .setGcmSenderId(getStringByIdName("gcm_defaultSenderId"))
                    .build();

            FirebaseApp.initializeApp(mContext, firebaseOptions, FIREBASE_APP_NAME_CARRIER);

        }

        // Two carrier values are swapped for another before the no-connection provider lookup; all
        // other carriers pass through unchanged.
        String carrierToLookup = mCarrier;
        if (mCarrier.equals("vivo")) {
            carrierToLookup = "hero";
        }

        if (mCarrier.equals("vivob2b")) {
            carrierToLookup = "vivo";
        }

        NoConnectionProvider.Companion.init(mContext, carrierToLookup, product);

        // Each init that gets this far clears the provisioning-finished flag.
        resetFinishedProvisioningSuccessful();
    }

    /**
     * Stores the flag as a boolean preference; needs init to have set the context.
     */
    public static void isClaroUser(boolean isClaro) {
        final AppPref appPref = new AppPref(mContext);
        if (isClaro) {
            appPref.setBoolPreference("isClaro", true);
        } else {
            appPref.setBoolPreference("isClaro", false);
        }
    }

    /**
     * Resolves a string resource by name in the app's package; a missing name gives id 0,
     * getString throws, and the catch returns an empty string.
     */
    private static String getStringByIdName(final String name) {
        final Resources resources = mContext.getResources();
        try {
            final int id = resources.getIdentifier(name, "string", mContext.getPackageName());
            return resources.getString(id);
        } catch (final Exception e) {
            return "";
        }
    }

    private static void resetRetrofit() {
        PinConfirmationViewModelFactory.reset();
    }

    /**
     * True when the app's name matches; otherwise true only when its options carry a non-empty
     * project ID equal to the carrier name.
     */
    private static boolean checkInstanceNameOrProjectIdIsValid(FirebaseApp firebaseApp) {
        if (firebaseApp.getName().equals(FIREBASE_APP_NAME_CARRIER)) {
            Log.d(TAG, "checkInstanceNameOrProjectIdIsValid: " + FIREBASE_APP_NAME + " found");
            return true;
        } else {
            FirebaseOptions firebaseOptions = firebaseApp.getOptions();
            if (firebaseOptions != null) {
                String projectId = firebaseOptions.getProjectId();

                if (TextUtils.isEmpty(projectId)) {
                    Log.d(TAG, "checkInstanceNameOrProjectIdIsValid: ProjectId is null or empty");
                    return false;
                } else if (projectId.equals(FIREBASE_APP_NAME_CARRIER)) {
                    Log.d(TAG, "checkInstanceNameOrProjectIdIsValid: ProjectId found");
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Writes the values saved by init under fixed keys so they persist in preferences.
     */
    private static void setConfigPreference(Application appContext) {
        AppPref appPref = new AppPref(appContext);

        appPref.setStringPreference("carrier", mCarrier);
        appPref.setStringPreference("product", mProduct);
        appPref.setStringPreference("correlationId", mCorrelationId);
        appPref.setBoolPreference("isStage", mIsStageEnvironment);
    }

    /**
     * Verifica se o usuario está logado
     *
     * @return retorna um boolean indicando se o usuario está logado ou não
     */
    public static final boolean isUserLogged() {
        // False when no app is registered; otherwise true when Firebase holds a signed-in user for
        // that app.
        if (getApp() == null) {
            return false;
        }

        return FirebaseAuth.getInstance(getApp()).getCurrentUser() != null;

    }

    /**
     * Retorna um Token para o usuario atual
     */
    public static void getTokenForCurrentUser(boolean checkToken, final LoginFirebaseTokenResponse callback) {
        // The callback gets exactly one result: at once for a missing app or user, otherwise when
        // the Firebase task completes.
        if (getApp() == null) {
            callback.tokenError(APP_NOT_INITIALIZED_MESSAGE, GENERIC_ERROR_CODE);
            return;
        }

        final FirebaseUser currentUser = FirebaseAuth.getInstance(getApp()).getCurrentUser();
        final AppPref pref = new AppPref(mContext);


        if (currentUser != null) {
            // checkToken is Firebase's forceRefresh flag: true fetches a new ID token from the
            // server, while false may return the cached one.
            currentUser.getIdToken(checkToken).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                @Override
                public void onComplete(Task<GetTokenResult> task) {
                    if (task.isSuccessful()) {
                        String idToken = task.getResult().getToken();
                        // The extref key depends on the stored landline flag and is sent alongside
                        // the token.
                        String extref = FirebaseTokenUtils.getExtRefKey(pref.getBoolPreference("isLandingPhone"));
                        callback.tokenSuccess(idToken, extref);
                    } else {
                        // Task failures map to codes by exception type: network gives 8001,
                        // invalid user gives 8002, and anything else gives 8000.
                        if (task.getException() instanceof FirebaseNetworkException) {
                            callback.tokenError(NO_INTERNET_CONNECTION_FOUND, NETWORK_ERROR_CODE);
                        } else if (task.getException() instanceof FirebaseAuthInvalidUserException) {
                            callback.tokenError(INVALID_USER_ERROR_MESSAGE, INVALID_USER_ERROR_CODE);
                        } else {
                            callback.tokenError(NOT_POSSIBLE_TO_RETRIEVE_TOKEN, GENERIC_ERROR_CODE);
                        }
                    }
                }
            });
        } else {
            callback.tokenError(CURRENT_USER_NOT_AUTHENTICATED, GENERIC_ERROR_CODE);
        }
    }

    /**
     * Sets the provisioning-finished flag to false; called by init and after sign-out.
     */
    private static void resetFinishedProvisioningSuccessful() {
        AppPref pref = new AppPref(mContext);
        pref.setBoolPreference("finishedSuccessful", false);
    }


    /**
     * Retorna informações do usuario atual
     */
    public static void getUserInfo(boolean checkToken, final LoginFirebaseUserInfoResponse callback) {
        // Same flow and error mapping as getTokenForCurrentUser, but on success it passes the
        // decoded token instead of the raw string.
        if (getApp() == null) {
            callback.userInfoError(APP_NOT_INITIALIZED_MESSAGE, GENERIC_ERROR_CODE);
            return;
        }

        final FirebaseUser currentUser = FirebaseAuth.getInstance(getApp()).getCurrentUser();
        final AppPref pref = new AppPref(mContext);

        if (currentUser != null) {

            currentUser.getIdToken(checkToken).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                @Override
                public void onComplete(Task<GetTokenResult> task) {
                    if (task.isSuccessful()) {
                        String idToken = task.getResult().getToken();
                        String extref = FirebaseTokenUtils.getExtRefKey(pref.getBoolPreference("isLandingPhone"));
                        // The raw token is decoded by FirebaseTokenUtils before it reaches the
                        // callback.
                        callback.userInfoSuccess(FirebaseTokenUtils.decodeToken(idToken), extref);
                    } else {
                        if (task.getException() instanceof FirebaseNetworkException) {
                            callback.userInfoError(NO_INTERNET_CONNECTION_FOUND, NETWORK_ERROR_CODE);
                        } else if (task.getException() instanceof FirebaseAuthInvalidUserException) {
                            callback.userInfoError(INVALID_USER_ERROR_MESSAGE, INVALID_USER_ERROR_CODE);
                        } else {
                            callback.userInfoError(ERROR_FETCHING_USER_INFORMATION, GENERIC_ERROR_CODE);
                        }
                    }
                }
            });


        } else {
            callback.userInfoError(USER_NOT_LOGGED, GENERIC_ERROR_CODE);
        }
    }

    /**
     * Slogout a partir do usuario logado atual
     */
    public static void signOutCurrentUser(LoginFirebaseSignoutResponse response) {
        // Success is reported only after the Firebase sign-out and the flag reset; a null response
        // is skipped on these paths.
        try {
            if(getApp() != null) {
                if(FirebaseAuth.getInstance(getApp()) != null){
                    FirebaseAuth.getInstance(getApp()).signOut();
                    resetFinishedProvisioningSuccessful();

                    if(response != null) {
                        response.signoutSuccess();
                    }
                }
            } else if (response != null) {
                // No app is registered, so there is nothing to sign out.
                response.signoutError(APP_NOT_INITIALIZED_MESSAGE);
            }
        } catch (Exception e) {
            response.signoutError(e.getMessage());
        }
    }

    /**
     * Passes the analytics instance to AnalyticsHelper; it does not depend on init.
     */
    public static void withAnalytics(FsAnalytics analyticsInstance) {
        AnalyticsHelper.init(analyticsInstance);
    }

    public static String getProduct() {
        return mProduct;
    }

    public static String getCarrier() {
        return mCarrier;
    }

    public static String getCorrelationId() {
        return mCorrelationId;
    }

    /**
     * Set only through setBff and never by init, so it stays false until a caller sets it.
     */
    public static boolean isBff() {
        return isBff;
    }

    public static void setBff(boolean bff) {
        isBff = bff;
    }

    /**
     * Null before init or when no config in the chain matched.
     */
    public static Config getConfig() {
        return mConfig;
    }

    public static boolean isStageEnvironment() {
        return mIsStageEnvironment;
    }

    /**
     * Reads the stored landline flag, the same one that picks the extref key; returns false when
     * init has not set a context.
     */
    public static boolean isLandline() {
        if (mContext != null) {
            AppPref pref = new AppPref(mContext);
            return pref.getBoolPreference("isLandingPhone");
        }
        return false;
    }
}
