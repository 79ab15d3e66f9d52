/*
 * Reported by ApplicationExceptionHandler for DOWNLOAD_ERROR, with a message id and no cause.
 */
package fs.security.vpn.exceptionmanager.exception;

import fs.security.vpn.exceptionmanager.VpnClientException;

public class FileDownloadException extends VpnClientException {

    public FileDownloadException(int messageId) {
        super(messageId);
    }

}
