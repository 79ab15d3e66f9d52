/*
 * Resolves a vendor-specific external reference for the user, provisioning it on the backend when
 * the ID token lacks it. refreshTokenCheckForVendorExtRefAndProvisionIfNeeded asks AuthHelper for
 * an ID token and observes it. The token observer parses the token and reads the ext ref under the
 * subclass's field, then either reports success or asks LoginRepository for trial authorization. A
 * successful trial counts an attempt and loops back to a fresh token check until the per-instance
 * limit turns it into TRY_PROVISION_EXCEED. Both observers use observeForever and remove
 * themselves after handling one result.
 */
package br.com.fs.fslogin.provision;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import br.com.fs.fslogin.login.auth.AuthHelper;
import br.com.fs.fslogin.login.auth.AuthHelperFactory;
import br.com.fs.fslogin.login.auth.LoginFlowResult;
import br.com.fs.fslogin.login.auth.LoginState;
import br.com.fs.fslogin.login.repository.LoginRepository;
import br.com.fs.fslogin.rest.TokenModel;
import br.com.fs.fslogin.utils.FirebaseTokenUtils;

public abstract class Provisioning {

    /**
     * local error codes
     */
    public static final int TOKEN_PARSE_ERROR = 30;
    /**
     * Reported when trial authorization ends in anything but TRIAL_SUCCESS, including a transport
     * failure or a status other than 200.
     */
    public static final int PROVISIONING_ERROR = 40;
    /**
     * Reported when the configured carrier is null or empty, before any backend call is made.
     */
    public static final int PROVISIONING_CARRIER_ERROR = 60;
    /**
     * Reported on the third successful trial authorization on one instance instead of checking the
     * token again; the count is never reset.
     */
    public static final int TRY_PROVISION_EXCEED = 50;

    public static final int EXT_REF_FIELD_ERROR = 70;
    // counted per instance
    private static final int MAX_ATTEMPT_BACKEND_CALL = 3;

    private final AuthHelper authHelper;
    private final LoginRepository repository;
    private LiveData<LoginFlowResult> liveDataTrial;
    private LiveData<LoginFlowResult> liveDataRefreshToken;

    private int tryProvisionCount = 0;

    private static final String TOKEN_PARSE_ERROR_MSG = "Token parse has failed";
    private static final String PROVISIONING_ERROR_MSG = "Backend verify user error";
    private static final String PROVISIONING_CARRIER_ERROR_MSG = "Carrier config is null or empty";
    private static final String TRY_PROVISION_EXCEED_MSG = "Call to provision has exceeded, try again later";
    private static final String EXT_REF_FIELD_ERROR_MSG = "Should provide a non empty field for getSpecificVendorExtRefField() method";

    /**
     * The constructor is package-private, so only subclasses in this package can be created;
     * collaborators come from AuthHelperFactory rather than being passed in.
     */
    Provisioning() {
        this.authHelper = AuthHelperFactory.providesAuthHelper();
        this.repository = AuthHelperFactory.providesLoginRepository();
    }

    /**
     * Check for max calls to backend provisioning
     *
     * @return true if exceeded calls
     */
    private boolean hasExceededMaxCalls() {
        // With a limit of 3, this becomes true on the third counted success, since
        // tryProvisionCount only grows.
        return tryProvisionCount >= MAX_ATTEMPT_BACKEND_CALL;
    }

    private Observer<LoginFlowResult> idTokenObserver(ProvisionCallback provisionCallback) {
        return new Observer<LoginFlowResult>() {
            @Override
            public void onChanged(LoginFlowResult loginFlowResult) {
                handleIdToken(loginFlowResult);
            }

            public void handleIdToken(LoginFlowResult loginFlowResult) {

                // A null result or a state other than TOKEN reports TOKEN_PARSE_ERROR, and the
                // observer is still removed.
                if (loginFlowResult != null && loginFlowResult.getState() == LoginState.TOKEN) {
                    String idTokenHeader = loginFlowResult.getToken();
                    TokenModel tokenModel = FirebaseTokenUtils.parseFirebaseToken(idTokenHeader);

                    // The landline flag is passed both to getExtRefValue and to the trial
                    // authorization call.
                    boolean isLandLine = authHelper.isLandline();
                    String specificVendorExtRefField = getSpecificVendorExtRefField();
                    // A missing vendor field is reported before the parsed token is used, so even
                    // a valid token ends in EXT_REF_FIELD_ERROR.
                    if(!(specificVendorExtRefField != null && specificVendorExtRefField.length() > 0)) {
                        provisionCallback.onError(EXT_REF_FIELD_ERROR, EXT_REF_FIELD_ERROR_MSG);
                    } else {
                        if (tokenModel != null) {
                            String extRefValue = FirebaseTokenUtils.getExtRefValue(tokenModel, specificVendorExtRefField, isLandLine);

                            if (extRefValue != null && extRefValue.length() > 0) {
                                // ext ref already present in the token
                                provisionCallback.onSuccess(extRefValue);
                            } else {
                                // ext ref not found in the token, call provisioning
                                callBackendExtRefProvisioning(idTokenHeader, provisionCallback, isLandLine);
                            }
                        } else {
                            provisionCallback.onError(TOKEN_PARSE_ERROR, TOKEN_PARSE_ERROR_MSG);
                        }
                    }
                } else {
                    provisionCallback.onError(TOKEN_PARSE_ERROR, TOKEN_PARSE_ERROR_MSG);
                }
                // The observer is detached from whatever liveDataRefreshToken holds at this
                // moment, so it only matches its own LiveData while one flow at a time runs on an
                // instance.
                liveDataRefreshToken.removeObserver(this);
            }
        };
    }

    private Observer<LoginFlowResult> callProvisioningObserver(ProvisionCallback provisionCallback) {
        return new Observer<LoginFlowResult>() {
            @Override
            public void onChanged(LoginFlowResult loginFlowResult) {
                handleTrialResult(loginFlowResult);
            }

            public void handleTrialResult(LoginFlowResult loginFlowResult) {

                if (loginFlowResult != null && loginFlowResult.getState() == LoginState.TRIAL_SUCCESS) {
                    // Only successful trials are counted; a failed trial ends the flow with
                    // PROVISIONING_ERROR and leaves the count unchanged.
                    tryProvisionCount++;
                    if (hasExceededMaxCalls()) {
                        provisionCallback.onError(TRY_PROVISION_EXCEED, TRY_PROVISION_EXCEED_MSG);
                    } else {
                        // refresh the token and check the ext ref again after provisioning
                        refreshTokenCheckForVendorExtRefAndProvisionIfNeeded(provisionCallback);
                    }
                } else {
                    provisionCallback.onError(PROVISIONING_ERROR, PROVISIONING_ERROR_MSG);
                }
                liveDataTrial.removeObserver(this);
            }
        };
    }

    private void callBackendExtRefProvisioning(String header, ProvisionCallback provisionCallback, boolean isLandLine) {
        // The carrier string is sent as the network argument of getTrialAuthorization.
        String carrier = authHelper.getConfigurations().getCarrier();
        if (carrier != null && carrier.length() > 0) {
            liveDataTrial = repository.getTrialAuthorization(header, carrier, isLandLine);
            liveDataTrial.observeForever(callProvisioningObserver(provisionCallback));
        } else {
            // no carrier information
            provisionCallback.onError(PROVISIONING_CARRIER_ERROR, PROVISIONING_CARRIER_ERROR_MSG);
        }
    }

    /**
     * This is the public entry point and also the loop target after each successful trial; every
     * call replaces liveDataRefreshToken with a new ID-token LiveData.
     */
    public void refreshTokenCheckForVendorExtRefAndProvisionIfNeeded(ProvisionCallback provisionCallback) {
        liveDataRefreshToken = authHelper.callIdToken();
        // observeForever needs no lifecycle owner, so the observer stays registered until it
        // removes itself after its first result.
        liveDataRefreshToken.observeForever(idTokenObserver(provisionCallback));
    }

    /**
     *
     * @return a specific id (example: fsvpn)
     */
    protected abstract String getSpecificVendorExtRefField();

}
