/*
 * Raised by ApiExceptionHandler for DEVICE_LIMIT_EXCEED, holding only the message resource id.
 */
package fs.security.vpn.exceptionmanager.exception;

import fs.security.vpn.exceptionmanager.VpnClientException;

public class DeviceLimitException extends VpnClientException {

    public DeviceLimitException(int messageId) {
        super(messageId);
    }

}
