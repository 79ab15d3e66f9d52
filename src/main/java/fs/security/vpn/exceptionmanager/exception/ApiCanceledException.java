/*
 * Signals a canceled API call; ApplicationExceptionHandler creates it for API_CALL_CANCELED with
 * no cause.
 */
package fs.security.vpn.exceptionmanager.exception;

import fs.security.vpn.exceptionmanager.VpnClientException;

public class ApiCanceledException extends VpnClientException {

    public ApiCanceledException(int messageId) {
        super(messageId);
    }

}
