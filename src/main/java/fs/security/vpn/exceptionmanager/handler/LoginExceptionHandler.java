package fs.security.vpn.exceptionmanager.handler;

import android.text.TextUtils;

import fs.security.vpn.R;
import fs.security.vpn.exceptionmanager.ExceptionConstantUtil;
import fs.security.vpn.exceptionmanager.IVpnErrorResponse;
import fs.security.vpn.exceptionmanager.exception.InvalidRequestException;
import fs.security.vpn.exceptionmanager.exception.UnAuthorizedException;

/**
 * This class is used to handle exceptions generated during login call.
 */
public class LoginExceptionHandler {

    private final IVpnErrorResponse responseCallback;

    public LoginExceptionHandler(IVpnErrorResponse responseCallback) {
        this.responseCallback = responseCallback;
    }

    /**
     * To handling exceptions generated from login call.
     *
     * @param error Unique error code.
     * @return true if error was processed.
     */
    public boolean processError(String error) {
        // Passing a null throwable means any cause created further down is null.
        return processError(error, null);
    }

    /**
     * To handling exceptions generated from login call.
     *
     * @param error Unique error code.
     * @param throwable the raw exception object.
     * @return true if error was processed.
     */
    public boolean processError(String error, Throwable throwable) {
        boolean isProcessed;
        if (!TextUtils.isEmpty(error)) {
            isProcessed = true;
            switch (error) {
                case ExceptionConstantUtil.EMPTY_EXTREF:
                    responseCallback.onErrorResponse(
                            new InvalidRequestException(R.string.fsexception_empty_extref));
                    break;

                // UNAUTHORIZED is reported with the invalid-extref message, not a generic one.
                case ExceptionConstantUtil.UNAUTHORIZED:
                    responseCallback
                            .onErrorResponse(
                                    new UnAuthorizedException(R.string.fsexception_invalid_extref));
                    break;

                default:
                    isProcessed = false;
                    break;
            }

            // Non-login codes fall back to the API and application mappings. If none of them
            // matches, the result is false with no callback.
            if (!isProcessed) {
                CommonExceptionHandler commonExceptionHandler =
                        new CommonExceptionHandler(responseCallback);
                isProcessed = commonExceptionHandler.processError(error, throwable);
            }
        } else {
            // An empty code is reported as unknown, so this branch always returns true.
            ApplicationExceptionHandler applicationExceptionHandler =
                    new ApplicationExceptionHandler(responseCallback);
            isProcessed = applicationExceptionHandler.processError(error, throwable);
        }

        return isProcessed;
    }
}
