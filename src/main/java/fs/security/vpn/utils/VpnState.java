package fs.security.vpn.utils;

import fs.security.vpn.R;

/**
 * The VPN connection states reported to the app, each with its display text.
 */
public enum VpnState {
    CONNECTED(R.string.vpn_state_connected),
    CONNECTING(R.string.vpn_state_connecting),
    DISCONNECTED(R.string.vpn_state_disconnected),
    DISCONNECTING(R.string.vpn_state_disconnecting),
    RECONNECTING(R.string.vpn_state_reconnecting),
    RETRIEVING(R.string.vpn_state_retrieving),
    RETRYING(R.string.vpn_state_retrying),
    INVALID(R.string.vpn_state_invalid);

    private final int mVpnState;

    VpnState(int vpnState) {
        mVpnState = vpnState;
    }

    /**
     * @return the string resource id of the state's text.
     */
    public int getVpnState() {
        return mVpnState;
    }
}
