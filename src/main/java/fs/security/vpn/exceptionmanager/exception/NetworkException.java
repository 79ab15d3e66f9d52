/*
 * Reported for the code NETWORK_NOT_FOUND, carrying a message id and no cause.
 */
package fs.security.vpn.exceptionmanager.exception;

import fs.security.vpn.exceptionmanager.VpnClientException;

public class NetworkException extends VpnClientException {
    public NetworkException(int messageId) {
        super(messageId);
    }
}
