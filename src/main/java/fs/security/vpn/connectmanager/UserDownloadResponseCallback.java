/*
 * Bridges the API library's ResponseCallback for a raw ResponseBody to the internal download
 * callback, passing success and failure straight through.
 */
package fs.security.vpn.connectmanager;

import fs.security.libapi.ErrorResponse;
import fs.security.libapi.ResponseCallback;

import okhttp3.ResponseBody;

class UserDownloadResponseCallback implements ResponseCallback<ResponseBody> {
    private final IUserDownloadResponseCallback mResponseCallback;

    UserDownloadResponseCallback(IUserDownloadResponseCallback responseCallback) {
        this.mResponseCallback = responseCallback;
    }

    @Override
    public void onSuccess(ResponseBody response) {
        // With a null inner callback, both success and failure are dropped without error.
        if (mResponseCallback != null) {
            mResponseCallback.onSuccessObtained(response);
        }
    }

    @Override
    public void onFailure(ErrorResponse error) {
        if (mResponseCallback != null) {
            mResponseCallback.onFailureObtained(error);
        }
    }
}
