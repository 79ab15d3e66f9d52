/*
 * Reported by ApiExceptionHandler for MAXIMUM_ATTEMPT_REACHED, carrying only a message resource
 * id.
 */
package fs.security.vpn.exceptionmanager.exception;

import fs.security.vpn.exceptionmanager.VpnClientException;

public class MaximumAttemptReached extends VpnClientException {

    public MaximumAttemptReached(int messageId) {
        super(messageId);
    }

}
