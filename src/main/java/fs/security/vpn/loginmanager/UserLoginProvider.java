/*
 * Runs the login flow. logIn checks the device ID and then the token, and hands both to a
 * UserLoginRequest with this object as the reply target. The API reply comes back to
 * onSuccessObtained or onFailureObtained. On success the returned token is put under "AuthToken"
 * in the "FsLogin" preferences before the caller is told. On failure the error goes through
 * LoginExceptionHandler. The caller's callback sits in a field between logIn and the reply, so a
 * second logIn before the first reply arrives sends that first reply to the newer callback.
 */
package fs.security.vpn.loginmanager;

import android.content.Context;
import android.text.TextUtils;

import fs.security.devicemanager.DeviceInfoManager;
import fs.security.libapi.ErrorResponse;
import fs.security.libapi.Reachability;
import fs.security.libapiservices.loginservice.PostUserLoginApiRequest;
import fs.security.libapiservices.loginservice.UserLoginResponse;
import fs.security.vpn.callback.IVpnClientResponseCallback;
import fs.security.vpn.callback.IVpnCommonHandler;
import fs.security.vpn.exceptionmanager.handler.LoginExceptionHandler;
import fs.security.vpn.utils.SharedPreferencesUtil;

public class UserLoginProvider implements IUserLoginResponseCallback, IUserLoginProvider {

    private final Context mContext;
    /**
     * Set on every logIn call and read when the reply arrives; when null, both success and failure
     * are dropped without notice.
     */
    private IVpnClientResponseCallback<Void> mLoginResponseCallback;

    public UserLoginProvider(Context context) {
        this.mContext = context;
    }

    @Override
    public void onSuccessObtained(UserLoginResponse result) {
        // The token is written through the "FsLogin" editor before the caller is notified; the
        // callback is typed Void, so null is passed.
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(mContext, "FsLogin");
        sharedPreferencesUtil.edit().putString("AuthToken", result.getToken());
        if (mLoginResponseCallback != null) {
            mLoginResponseCallback.onSuccessResponse(null);
        }
    }

    @Override
    public void onFailureObtained(ErrorResponse errorResponse) {
        if (mLoginResponseCallback != null) {
            LoginExceptionHandler exceptionHandler = new LoginExceptionHandler(mLoginResponseCallback);
            exceptionHandler.processError(errorResponse.getErrorCode(), errorResponse.getThrowable());
        }
    }

    /**
     * Phone State Permission and one time login
     */

    @Override
    public boolean isLoggedIn(IVpnCommonHandler iVpnCommonHandler) {
        // Decided only by whether the handler reports a non-empty auth token; no server call is
        // made.
        return !iVpnCommonHandler.isAuthTokenEmpty(mContext);
    }

    @Override
    public void logIn(String token, IVpnCommonHandler iVpnCommonHandler, IVpnClientResponseCallback<Void> iVpnClientResponseCallback) {
        this.mLoginResponseCallback = iVpnClientResponseCallback;
        IUserLoginRequest userLoginRequest = getRequest(iVpnCommonHandler);
        // The device ID is checked first, so a missing device ID gives
        // PHONE_STATE_PERMISSION_ERROR even when the token is also null or zero-length.
        if (iVpnCommonHandler.isDeviceIdEmpty(mContext)) {
            if (mLoginResponseCallback != null) {
                LoginExceptionHandler loginExceptionHandler = new LoginExceptionHandler(mLoginResponseCallback);
                loginExceptionHandler.processError("PHONE_STATE_PERMISSION_ERROR");
            }
        } else if (TextUtils.isEmpty(token)) {
            if (mLoginResponseCallback != null) {
                LoginExceptionHandler loginExceptionHandler = new LoginExceptionHandler(mLoginResponseCallback);
                loginExceptionHandler.processError("EMPTY_EXTREF");
            }
        } else {
            DeviceInfoManager deviceInfoManager = iVpnCommonHandler.getDeviceManager(mContext);
            // Passing this as the reply target routes the API result back to onSuccessObtained or
            // onFailureObtained.
            userLoginRequest.getAuthToken(deviceInfoManager, token, this);
        }
    }

    protected IUserLoginRequest getRequest(IVpnCommonHandler iVpnCommonHandler) {
        Reachability reachability = iVpnCommonHandler.getReachability(mContext);
        PostUserLoginApiRequest postUserLoginApiRequest = new PostUserLoginApiRequest(reachability);
        return new UserLoginRequest(postUserLoginApiRequest);
    }

    /**
     * Log out
     */

    @Override
    public void logOut() {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(mContext, "FsLogin");
        // Removes every entry in the "FsLogin" preferences, "AuthToken" included.
        sharedPreferencesUtil.edit().clear();
    }
}
