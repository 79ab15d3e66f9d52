/*
 * getLocalizedState maps a status name to a VpnState with a single switch, by exact and
 * case-sensitive match. Setup steps and permission or password prompts count as CONNECTING.
 * Failures such as AUTH_FAILED or a cancelled VPN permission count as DISCONNECTED. Callers turn
 * the returned VpnState into text through its getVpnState string resource.
 */
package fs.security.vpn.utils;

/**
 * Turns the raw OpenVPN state names, and the client's own RETRIEVING and RETRYING, into a
 * {@link VpnState}.
 */
public final class VpnStatusUtil {

    private VpnStatusUtil() {
    }

    public static VpnState getLocalizedState(String state) {
        // A switch on a null String throws NullPointerException, so null is answered with INVALID
        // before the switch is reached.
        if (state == null) {
            return VpnState.INVALID;
        }
        switch (state) {
            case "CONNECTED":
                return VpnState.CONNECTED;
            case "CONNECTING":
            case "VPN_GENERATE_CONFIG":
            case "WAIT":
            case "AUTH":
            case "AUTH_PENDING":
            case "GET_CONFIG":
            case "ASSIGN_IP":
            case "ADD_ROUTES":
            case "RESOLVE":
            case "TCP_CONNECT":
            case "USER_VPN_PERMISSION":
            case "USER_VPN_PASSWORD":
                return VpnState.CONNECTING;
            case "RECONNECTING":
                return VpnState.RECONNECTING;
            case "EXITING":
                return VpnState.DISCONNECTING;
            case "DISCONNECTED":
            case "NOPROCESS":
            case "NONETWORK":
            case "AUTH_FAILED":
            case "USER_VPN_PERMISSION_CANCELLED":
                return VpnState.DISCONNECTED;
            case "RETRIEVING":
                return VpnState.RETRIEVING;
            case "RETRYING":
                return VpnState.RETRYING;
            // Any name not listed also gives INVALID, including a different case such as
            // "connected".
            default:
                return VpnState.INVALID;
        }
    }
}
