package fs.security.vpn.trafficstatmanager;

import fs.security.vpn.callback.ICancelApiCallback;
import fs.security.vpn.callback.IVpnClientResponseCallback;
import fs.security.vpn.callback.IVpnCommonHandler;
import fs.security.vpn.utils.VpnState;

/**
 * <h1>ITrafficStatsProvider Provider</h1>
 * ITrafficStatsProvider initialize and provide CurrentTrafficStatsModel and {@link #getPastTrafficStats(IVpnCommonHandler, IVpnClientResponseCallback)}
 * <P>
 * This Provider interface provide two methods one is current traffic stats for the current VPN connection.
 * {@link #getPastTrafficStats(IVpnCommonHandler, IVpnClientResponseCallback)}: Past traffic stats for user total VPN traffic stats.
 */
public interface ITrafficStatsProvider extends ICancelApiCallback {

    /**
     * Get current VPN connection traffic stats
     */

    void getCurrentTrafficStats(VpnState connectionStatus, IVpnClientResponseCallback<CurrentTrafficStatsModel> callback);

    /**
     * Get the past traffic stats for user
     */

    void getPastTrafficStats(IVpnCommonHandler handler, IVpnClientResponseCallback<PastTrafficStatsModel> callback);

}
