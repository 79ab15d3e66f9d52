/*
 * Reported by ApiExceptionHandler for INVALID_ACCESS_TOKEN, holding only a message resource id.
 */
package fs.security.vpn.exceptionmanager.exception;

import fs.security.vpn.exceptionmanager.VpnClientException;

public class InvalidTokenException extends VpnClientException {

    public InvalidTokenException(int messageId) {
        super(messageId);
    }

}
