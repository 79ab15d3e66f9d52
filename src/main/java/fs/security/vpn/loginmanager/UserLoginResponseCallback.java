/*
 * Bridges the API library's ResponseCallback to the login module's IUserLoginResponseCallback,
 * passing on a success result or an error response unchanged. A null target is allowed, and then
 * both outcomes are dropped without notice.
 */
package fs.security.vpn.loginmanager;

import fs.security.libapi.ErrorResponse;
import fs.security.libapi.ResponseCallback;
import fs.security.libapiservices.loginservice.UserLoginResponse;

class UserLoginResponseCallback implements ResponseCallback<UserLoginResponse> {
    private final IUserLoginResponseCallback mResponseCallback;

    UserLoginResponseCallback(IUserLoginResponseCallback responseCallback) {
        mResponseCallback = responseCallback;
    }

    @Override
    public void onSuccess(UserLoginResponse result) {
        if (mResponseCallback != null) {
            mResponseCallback.onSuccessObtained(result);
        }
    }

    @Override
    public void onFailure(ErrorResponse errorResponse) {
        if (mResponseCallback != null) {
            mResponseCallback.onFailureObtained(errorResponse);
        }
    }
}
