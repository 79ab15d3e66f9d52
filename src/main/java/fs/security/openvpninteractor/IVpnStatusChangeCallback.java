package fs.security.openvpninteractor;

/**
 * An interface to contain the method for updating the vpn connectivity status.
 */
public interface IVpnStatusChangeCallback {
    /**
     * A method to return the current status of the vpn connectivity
     *
     * @param status - the status of the vpn
     * @param logMessage - the message related to the status
     */
    void onVpnStatusChange(String status, String logMessage);

    /**
     * A method to report the current traffic of the connection
     *
     * @param inByte  incoming traffic of the connection
     * @param outByte outgoing traffic of the connection
     */
    void currentTrafficStats(String inByte, String outByte);
}
