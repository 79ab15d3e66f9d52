package fs.security.vpn.exceptionmanager.handler;

import android.text.TextUtils;

import fs.security.vpn.exceptionmanager.IVpnErrorResponse;

/**
 * This class is used to handle the exception of api call and application layer.
 */
public class CommonExceptionHandler {

    private final IVpnErrorResponse responseCallback;

    public CommonExceptionHandler(IVpnErrorResponse responseCallback) {
        this.responseCallback = responseCallback;
    }

    /**
     * To handle exceptions generated from api call.
     *
     * @param error Unique error code.
     * @return true if error was processed.
     */
    public boolean processError(String error) {
        // Passing a null throwable means any cause created further down is null.
        return processError(error, null);
    }

    /**
     * To handle exceptions generated from api call.
     *
     * @param error Unique error code.
     * @param throwable the raw exception object.
     * @return true if error was processed.
     */
    public boolean processError(String error, Throwable throwable) {
        boolean isProcessed;
        // API codes are tried before application codes. A single callback still results, because
        // an API match returns true and stops the chain.
        if (!TextUtils.isEmpty(error)) {
            // Fresh handlers are created on every call and keep no state between calls.
            ApiExceptionHandler apiExceptionHandler = new ApiExceptionHandler(responseCallback);
            isProcessed = apiExceptionHandler.processError(error);
            if (!isProcessed) {
                ApplicationExceptionHandler applicationExceptionHandler =
                        new ApplicationExceptionHandler(responseCallback);
                isProcessed = applicationExceptionHandler.processError(error, throwable);
            }
        } else {

            // An empty code skips ApiExceptionHandler, which would only return false.
            // ApplicationExceptionHandler then reports it as unknown, so this returns true.
            ApplicationExceptionHandler applicationExceptionHandler =
                    new ApplicationExceptionHandler(responseCallback);
            isProcessed = applicationExceptionHandler.processError(error, throwable);
        }
        return isProcessed;
    }
}
