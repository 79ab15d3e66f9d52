/*
 * Shared by three permission codes in ApplicationExceptionHandler; its message id tells which one
 * occurred.
 */
package fs.security.vpn.exceptionmanager.exception;

import fs.security.vpn.exceptionmanager.VpnClientException;

public class PermissionException extends VpnClientException {
    public PermissionException(int messageId) {
        super(messageId);
    }
}
