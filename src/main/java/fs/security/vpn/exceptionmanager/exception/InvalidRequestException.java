/*
 * Covers several request and connect codes; the second constructor keeps a cause, which the
 * handlers use for INVALID_REQUEST and UNABLE_TO_MAP_DATA.
 */
package fs.security.vpn.exceptionmanager.exception;

import fs.security.vpn.exceptionmanager.VpnClientException;

public class InvalidRequestException extends VpnClientException {
    public InvalidRequestException(int messageId) {
        super(messageId);
    }

    public InvalidRequestException(int messageId, Throwable throwable) {
        super(messageId, throwable);
    }
}
