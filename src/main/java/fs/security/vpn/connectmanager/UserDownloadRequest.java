/*
 * Runs the VPN file download through the injected GetUserVpnFileApiRequest, wrapping the caller's
 * callback so the library's results reach it. Cancellation goes straight to that same request
 * object.
 */
package fs.security.vpn.connectmanager;

import fs.security.devicemanager.DeviceInfoManager;
import fs.security.libapiservices.connectservice.downloadvpnfile.GetUserVpnFileApiRequest;
import fs.security.libapiservices.connectservice.vpncreds.VpnCreds;

class UserDownloadRequest implements IUserDownloadRequest {
    private final GetUserVpnFileApiRequest mApiRequest;

    UserDownloadRequest(GetUserVpnFileApiRequest apiRequest) {
        mApiRequest = apiRequest;
    }

    @Override
    public void getVpnFile(
            DeviceInfoManager deviceInfoManager,
            VpnCreds vpnCreds,
            IUserDownloadResponseCallback responseCallback
    ) {
        // A fresh wrapper is built per call, so each download reports to the callback passed with
        // it.
        mApiRequest.makeRequest(deviceInfoManager, vpnCreds, new UserDownloadResponseCallback(responseCallback));
    }

    @Override
    public void cancelApiRequest() {
        // Cancels whatever the shared request object is running, whichever call started it.
        mApiRequest.cancel();
    }
}
