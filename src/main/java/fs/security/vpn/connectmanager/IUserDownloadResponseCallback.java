package fs.security.vpn.connectmanager;

import fs.security.libapi.ErrorResponse;

import okhttp3.ResponseBody;

/**
 * Internal interface to handle download api response for VPN.
 */
interface IUserDownloadResponseCallback {
    /**
     * Receives the raw OkHttp body, which the receiver reads and must close.
     */
    void onSuccessObtained(ResponseBody response);

    void onFailureObtained(ErrorResponse error);
}
