/*
 * Used by ConnectExceptionHandler for NOT_PERMITTED, carrying only a message resource id.
 */
package fs.security.vpn.exceptionmanager.exception;

import fs.security.vpn.exceptionmanager.VpnClientException;

public class ServerNotPermittedException extends VpnClientException {

    public ServerNotPermittedException(int messageId) {
        super(messageId);
    }

}
