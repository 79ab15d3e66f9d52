/*
 * Contract for requesting VPN credentials for a chosen zone through a common handler. Completion
 * or error goes to the response callback, and the request can be cancelled.
 */
package fs.security.vpn.connectmanager;

import fs.security.vpn.callback.ICancelApiCallback;
import fs.security.vpn.callback.IVpnClientResponseCallback;
import fs.security.vpn.callback.IVpnCommonHandler;

/** Interface for Api request classes for VPN. */
interface IUserVpnApiHandler extends ICancelApiCallback {

  void getVpnCreds(
      String selectedZone,
      IVpnCommonHandler vpnCommonHandler,
      IVpnClientResponseCallback<Void> responseCallback);
}
