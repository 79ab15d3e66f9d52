/*
 * Contract for downloading the VPN file for a device and its credentials. The raw body or an error
 * reaches the callback, and the request can be cancelled.
 */
package fs.security.vpn.connectmanager;

import fs.security.devicemanager.DeviceInfoManager;
import fs.security.libapiservices.connectservice.vpncreds.VpnCreds;
import fs.security.vpn.callback.ICancelApiCallback;

/**
 * Interface for api for downloading vpn file.
 */
interface IUserDownloadRequest extends ICancelApiCallback {
    void getVpnFile(
            DeviceInfoManager deviceInfoManager,
            VpnCreds vpnCreds,
            IUserDownloadResponseCallback responseCallback
    );
}
