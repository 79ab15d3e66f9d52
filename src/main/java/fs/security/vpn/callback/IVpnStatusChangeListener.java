package fs.security.vpn.callback;

import fs.security.vpn.exceptionmanager.IVpnErrorResponse;
import fs.security.vpn.utils.VpnState;

/**
 * To get vpn state connected, disconnected etc.
 *
 * @see VpnState
 */
public interface IVpnStatusChangeListener extends IVpnErrorResponse {

  /**
   * Triggered when the vpn state changes.
   *
   * @param vpnState: Vpn state like connected, disconnected, unknown. etc.
   */
  void onVpnStatusChange(VpnState vpnState);
}
