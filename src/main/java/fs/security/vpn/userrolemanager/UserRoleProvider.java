/*
 * Runs one user-role request at a time. getMyRole cancels any pending request, stores the callback
 * and checks the device id, then the auth token. It then either reports an error at once or starts
 * the API request with this object as the response callback. onSuccess maps the response and hands
 * the model, or a mapping error, to the stored callback. onFailure clears the stored auth token on
 * HTTP 401 and then reports the error. Both use whichever callback is held when the response
 * arrives.
 */
package fs.security.vpn.userrolemanager;

import android.content.Context;

import fs.security.libapi.ErrorResponse;
import fs.security.libapi.ResponseCallback;
import fs.security.libapiservices.userroleservice.GetUserRoleApiRequest;
import fs.security.libapiservices.userroleservice.UserRoleResponse;
import fs.security.vpn.R;
import fs.security.vpn.callback.IVpnClientResponseCallback;
import fs.security.vpn.callback.IVpnCommonHandler;
import fs.security.vpn.exceptionmanager.handler.CommonExceptionHandler;
import fs.security.vpn.utils.SharedPreferencesUtil;

import java.net.HttpURLConnection;

/**
 * Fetches the user role with the stored auth token and maps it to a {@link UserRoleModel}. Only the
 * latest request and callback are kept.
 */
public class UserRoleProvider implements IUserRoleProvider, ResponseCallback<UserRoleResponse> {

    private final Context mContext;
    private GetUserRoleApiRequest mUserRoleRequest;
    private IVpnClientResponseCallback<UserRoleModel> mUserRoleCallback;

    public UserRoleProvider(Context context) {
        mContext = context;
    }

    @Override
    public void getMyRole(IVpnCommonHandler handler, IVpnClientResponseCallback<UserRoleModel> callback) {
        // Cancelling first keeps at most one request pending per provider.
        cancelApiRequest();
        mUserRoleCallback = callback;
        // Same checks, in the same order, as the other providers: device id, then auth token.
        if (handler.isDeviceIdEmpty(mContext)) {
            // On either missing value no request is made, and mUserRoleRequest stays null after
            // the cancel above.
            new CommonExceptionHandler(callback).processError("PHONE_STATE_PERMISSION_ERROR");
        } else if (handler.isAuthTokenEmpty(mContext)) {
            new CommonExceptionHandler(callback).processError("INVALID_ACCESS_TOKEN");
        } else {
            mUserRoleRequest = new GetUserRoleApiRequest(handler.getReachability(mContext));
            mUserRoleRequest.makeRequest(handler.getDeviceManager(mContext), handler.getToken(mContext), this);
        }
    }

    @Override
    public void onSuccess(UserRoleResponse result) {
        // Mapping runs before the callback check; a null result gives a null model, which is
        // reported as UNABLE_TO_MAP_DATA with the localized mapping message.
        UserRoleModel model = new UserRoleMapper().map(result);
        if (mUserRoleCallback == null) {
            return;
        }
        if (model == null) {
            Exception exception = new Exception(mContext.getString(R.string.fsmsg_mapping_error));
            new CommonExceptionHandler(mUserRoleCallback).processError("UNABLE_TO_MAP_DATA", exception);
        } else {
            mUserRoleCallback.onSuccessResponse(model);
        }
    }

    @Override
    public void onFailure(ErrorResponse errorResponse) {
        // A 401 removes the stored AuthToken, as in the other providers.
        if (errorResponse.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            new SharedPreferencesUtil(mContext, "FsLogin").edit().remove("AuthToken");
        }
        if (mUserRoleCallback != null) {
            // Passes the server's error code and throwable unchanged to the shared error handler.
            new CommonExceptionHandler(mUserRoleCallback)
                    .processError(errorResponse.getErrorCode(), errorResponse.getThrowable());
        }
    }

    @Override
    public void cancelApiRequest() {
        if (mUserRoleRequest != null) {
            mUserRoleRequest.cancel();
            // Cleared so that a second cancel, or a later getMyRole, leaves the finished request
            // alone.
            mUserRoleRequest = null;
        }
    }
}
