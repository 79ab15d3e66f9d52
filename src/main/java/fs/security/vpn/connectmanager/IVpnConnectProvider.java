package fs.security.vpn.connectmanager;

import fs.security.vpn.callback.IVpnBackoffListener;
import fs.security.vpn.callback.IVpnCommonHandler;
import fs.security.vpn.callback.IVpnStatusChangeListener;
import fs.security.vpn.utils.VpnState;

/**
 * {@link IVpnConnectProvider} class is provide all VPN connect related like get Current vpn state,
 * Status changes, etc.
 */
public interface IVpnConnectProvider {

  /**
   * You can request the vpn credential and connect.
   *
   * @param zoneId : The unique identifier of the zone.
   * @param commonHandler : Base handler for internal operations.
   */
  void connect(String zoneId, IVpnCommonHandler commonHandler);

  /** Disconnect the vpn client. */
  void disconnect();

  /** @return the current vpn state. */
  VpnState getCurrentStatus();

  /** Listener for vpn tunnel status changes. {@link IVpnStatusChangeListener#onVpnStatusChange} */
  void setVpnStateChangeListener(IVpnStatusChangeListener vpnStateChangeListener);

  /**
   * Listener for vpn backoff.
   *
   * @see IVpnBackoffListener#onBackoff(ApiBackoffHandler)
   */
  void setVpnBackoffListener(IVpnBackoffListener listener);

  /** @return the connected zone id. */
  String getConnectedZone();
}
