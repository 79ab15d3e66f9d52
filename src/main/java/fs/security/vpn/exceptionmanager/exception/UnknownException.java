/*
 * Always built with a cause; ApplicationExceptionHandler wraps an empty code in a new Exception to
 * serve as that cause.
 */
package fs.security.vpn.exceptionmanager.exception;

import fs.security.vpn.exceptionmanager.VpnClientException;

public class UnknownException extends VpnClientException {

    public UnknownException(int messageId, Throwable throwable) {
        super(messageId, throwable);
    }

}
