/*
 * Reported by ApiExceptionHandler for DEVICE_NOT_ASSOCIATED; it takes a message id and no cause.
 */
package fs.security.vpn.exceptionmanager.exception;

import fs.security.vpn.exceptionmanager.VpnClientException;

public class DeviceNotAssociatedException extends VpnClientException {

    public DeviceNotAssociatedException(int messageId) {
        super(messageId);
    }

}
