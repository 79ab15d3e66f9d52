/*
 * Shared by ADBLOCK_FEATURE_NOT_ALLOWED and COMPRESSION_FEATURE_NOT_ALLOWED; only the message id
 * tells them apart.
 */
package fs.security.vpn.exceptionmanager.exception;

import fs.security.vpn.exceptionmanager.VpnClientException;

public class FeatureNotAllowedException extends VpnClientException {

    public FeatureNotAllowedException(int messageId) {
        super(messageId);
    }

}
