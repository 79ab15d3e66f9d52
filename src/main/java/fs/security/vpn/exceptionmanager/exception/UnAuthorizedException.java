/*
 * Used for INVALID_FILE_OR_CREDENTIALS on connect and for UNAUTHORIZED on login, without a cause.
 */
package fs.security.vpn.exceptionmanager.exception;

import fs.security.vpn.exceptionmanager.VpnClientException;

public class UnAuthorizedException extends VpnClientException {

    public UnAuthorizedException(int messageId) {
        super(messageId);
    }

}
