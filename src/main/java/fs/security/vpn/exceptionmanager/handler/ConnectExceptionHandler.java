/*
 * Reports errors from a connect attempt by trying three mappings in order. It checks its own
 * connect codes first, then ApiExceptionHandler, then ApplicationExceptionHandler, reaching the
 * last two through a new CommonExceptionHandler. The first match sends one exception to the
 * callback and ends the search. A code that none of them knows returns false with no callback. An
 * empty or null code goes straight to ApplicationExceptionHandler, which reports an
 * UnknownException.
 */
package fs.security.vpn.exceptionmanager.handler;

import android.text.TextUtils;

import fs.security.vpn.R;
import fs.security.vpn.exceptionmanager.ExceptionConstantUtil;
import fs.security.vpn.exceptionmanager.IVpnErrorResponse;
import fs.security.vpn.exceptionmanager.exception.InvalidRequestException;
import fs.security.vpn.exceptionmanager.exception.ServerDisabledException;
import fs.security.vpn.exceptionmanager.exception.ServerNotPermittedException;
import fs.security.vpn.exceptionmanager.exception.UnAuthorizedException;
import fs.security.vpn.exceptionmanager.exception.UnknownException;

/**
 * This class is used to handle exceptions generated during connect call.
 */
public class ConnectExceptionHandler {

    /**
     * Passed on to every fallback handler, so all exceptions from one call reach the same
     * listener.
     */
    private final IVpnErrorResponse responseCallback;

    public ConnectExceptionHandler(IVpnErrorResponse responseCallback) {
        this.responseCallback = responseCallback;
    }

    /**
     * To handle exceptions generated from api call, applications.
     *
     * @param error Unique error code.
     * @return true if error was processed.
     */
    public boolean processError(String error) {
        // Delegates with a null cause, so OVPN_IN_PROGRESS and the application codes that keep a
        // cause get a null cause.
        return processError(error, null);
    }

    /**
     * To handle exceptions generated from api call, applications.
     *
     * @param error Unique error code.
     * @param throwable the raw exception object.
     * @return true if error was processed.
     */
    public boolean processError(String error, Throwable throwable) {
        boolean isProcessed;
        if (!TextUtils.isEmpty(error)) {
            // Only the default branch clears this flag, so a match reports once and skips the
            // fallback.
            isProcessed = true;
            switch (error) {
                // Five of these ten codes become InvalidRequestException with different messages,
                // so a listener that needs the exact case must read the message id.
                case ExceptionConstantUtil.EMPTY_CREDENTIALS:
                    responseCallback.onErrorResponse(
                            new InvalidRequestException(R.string.fsexception_empty_credentials));
                    break;

                case ExceptionConstantUtil.EMPTY_FILE:
                    responseCallback.onErrorResponse(
                            new InvalidRequestException(R.string.fsexception_empty_file));
                    break;

                case ExceptionConstantUtil.EMPTY_ZONE_CODE:
                    responseCallback.onErrorResponse(
                            new InvalidRequestException(R.string.fsexception_empty_zone_code));
                    break;

                case ExceptionConstantUtil.INVALID_ZONE_CODE:
                    responseCallback.onErrorResponse(
                            new InvalidRequestException(R.string.fsexception_invalid_zone_code));

                    break;

                case ExceptionConstantUtil.INVALID_FILE_OR_CREDENTIALS:
                    responseCallback.onErrorResponse(
                            new UnAuthorizedException(R.string.fsexception_invalid_file_or_credentials));

                    break;

                // The only connect code that keeps the throwable as a cause.
                case ExceptionConstantUtil.OVPN_IN_PROGRESS:
                    responseCallback.onErrorResponse(
                            new UnknownException(R.string.fsexception_ovpn_in_progress, throwable));
                    break;

                case ExceptionConstantUtil.DISABLED_REGION:
                    responseCallback.onErrorResponse(
                            new ServerDisabledException(R.string.fsexception_disabled_region));
                    break;

                case ExceptionConstantUtil.DISABLED_ZONE:
                    responseCallback.onErrorResponse(
                            new ServerDisabledException(R.string.fsexception_disabled_zone));
                    break;

                case ExceptionConstantUtil.NOT_PERMITTED:
                    responseCallback.onErrorResponse(
                            new ServerNotPermittedException(R.string.fsexception_not_permitted));
                    break;

                case ExceptionConstantUtil.VPN_NOT_CONNECTED:
                    responseCallback.onErrorResponse(
                            new InvalidRequestException(R.string.fsexception_vpn_not_connected));
                    break;

                default:
                    isProcessed = false;
                    break;

            }
            // For example, DEVICE_LIMIT_EXCEED misses here, then the ApiExceptionHandler inside
            // CommonExceptionHandler reports DeviceLimitException and true is returned;
            // SERVER_ERROR instead falls through to ApplicationExceptionHandler.
            if (!isProcessed) {
                CommonExceptionHandler commonExceptionHandler =
                        new CommonExceptionHandler(responseCallback);
                isProcessed = commonExceptionHandler.processError(error, throwable);
            }
        } else {
            // Calling ApplicationExceptionHandler directly keeps null out of the switch, and it
            // reaches the same handler that CommonExceptionHandler would choose for an empty code.
            ApplicationExceptionHandler applicationExceptionHandler =
                    new ApplicationExceptionHandler(responseCallback);
            isProcessed = applicationExceptionHandler.processError(error, throwable);
        }
        return isProcessed;
    }
}
