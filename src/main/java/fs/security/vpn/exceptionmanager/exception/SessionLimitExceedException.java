/*
 * Reported by ApiExceptionHandler for SESSION_LIMIT_EXCEED, carrying only the message resource id
 * and no cause.
 */
package fs.security.vpn.exceptionmanager.exception;

import fs.security.vpn.exceptionmanager.VpnClientException;

public class SessionLimitExceedException extends VpnClientException {


    public SessionLimitExceedException(int messageId) {
        super(messageId);
    }

}
