/*
 * Shared by three role codes in ApiExceptionHandler, which differ only in their message id.
 */
package fs.security.vpn.exceptionmanager.exception;

import fs.security.vpn.exceptionmanager.VpnClientException;

public class ServerRoleException extends VpnClientException {
    public ServerRoleException(int messageId) {
        super(messageId);
    }
}
