/*
 * Contract for fetching VPN credentials for a device. Results go to a response callback, and the
 * request can be cancelled through cancelApiRequest.
 */
package fs.security.vpn.connectmanager;

import fs.security.devicemanager.DeviceInfoManager;
import fs.security.libapiservices.connectservice.vpncreds.VpnCreds;
import fs.security.vpn.callback.ICancelApiCallback;

/** Interface for Connect Api for VPN. */
interface IUserConnectRequest extends ICancelApiCallback {

  void getVpnCreds(
      DeviceInfoManager deviceInfoManager,
      VpnCreds vpnCreds,
      IUserConnectResponseCallback responseCallback);
}
