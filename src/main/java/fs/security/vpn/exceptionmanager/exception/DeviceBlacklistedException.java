/*
 * Raised by ApiExceptionHandler for DEVICE_BLACKLISTED; it carries only a message resource id and
 * no cause.
 */
package fs.security.vpn.exceptionmanager.exception;

import fs.security.vpn.exceptionmanager.VpnClientException;

public class DeviceBlacklistedException extends VpnClientException {

    public DeviceBlacklistedException(int messageId) {
        super(messageId);
    }

}
