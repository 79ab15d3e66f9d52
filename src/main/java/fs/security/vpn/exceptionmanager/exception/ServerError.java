/*
 * Reported for SERVER_ERROR; its only constructor keeps the given cause, which may be null.
 */
package fs.security.vpn.exceptionmanager.exception;

import fs.security.vpn.exceptionmanager.VpnClientException;

public class ServerError extends VpnClientException {
    public ServerError(int messageId, Throwable throwable) {
        super(messageId, throwable);
    }
}
