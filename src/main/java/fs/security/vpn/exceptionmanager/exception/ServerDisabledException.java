/*
 * Used by ConnectExceptionHandler for both DISABLED_REGION and DISABLED_ZONE; the message id tells
 * which applies.
 */
package fs.security.vpn.exceptionmanager.exception;

import fs.security.vpn.exceptionmanager.VpnClientException;

public class ServerDisabledException extends VpnClientException {

    public ServerDisabledException(int messageId) {
        super(messageId);
    }

}
