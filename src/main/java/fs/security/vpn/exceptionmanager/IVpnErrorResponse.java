package fs.security.vpn.exceptionmanager;

/**
 * Listener interface used to get the callbacks from Vpn layer.
 */
public interface IVpnErrorResponse {
    /**
     * Callbacks called on exception handling within vpn layer.
     * @param exception Will be of VpnClientException instance.
     */
    void onErrorResponse(VpnClientException exception);
}
