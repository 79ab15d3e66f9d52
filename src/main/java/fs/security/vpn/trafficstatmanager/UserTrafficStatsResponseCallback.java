/*
 * Bridges the API library's ResponseCallback to IUserTrafficStatsResponseCallback, forwarding
 * success data and error responses unchanged to the wrapped callback.
 */
package fs.security.vpn.trafficstatmanager;

import fs.security.libapi.ErrorResponse;
import fs.security.libapi.ResponseCallback;
import fs.security.libapiservices.pasttrafficstatsservice.UserTrafficStatsResponse;

class UserTrafficStatsResponseCallback implements ResponseCallback<UserTrafficStatsResponse> {

    private final IUserTrafficStatsResponseCallback mResponseCallback;

    UserTrafficStatsResponseCallback(IUserTrafficStatsResponseCallback responseCallback) {
        mResponseCallback = responseCallback;
    }

    @Override
    public void onSuccess(UserTrafficStatsResponse data) {
        // With a null wrapped callback the result is dropped rather than throwing.
        if (mResponseCallback != null)
            mResponseCallback.onSuccessObtained(data);
    }

    @Override
    public void onFailure(ErrorResponse error) {
        // Failures pass through as the same ErrorResponse object.
        if (mResponseCallback != null)
            mResponseCallback.onFailureObtained(error);

    }
}
