/*
 * Reported by ApiExceptionHandler for DISABLED_ACCOUNT, carrying only the message resource id.
 */
package fs.security.vpn.exceptionmanager.exception;

import fs.security.vpn.exceptionmanager.VpnClientException;

public class DisabledAccountException extends VpnClientException {

    public DisabledAccountException(int messageId) {
        super(messageId);
    }

}
