/*
 * Maps the account, device, role and session error codes to typed exceptions and hands each one to
 * the callback it was built with. Each call to processError reports at most one exception. It
 * returns true only when it recognised the code, so on false a caller can fall back to another
 * handler. Unlike ApplicationExceptionHandler, it reports nothing for an empty or null code and
 * simply returns false.
 */
package fs.security.vpn.exceptionmanager.handler;

import android.text.TextUtils;

import fs.security.vpn.R;
import fs.security.vpn.exceptionmanager.ExceptionConstantUtil;
import fs.security.vpn.exceptionmanager.IVpnErrorResponse;
import fs.security.vpn.exceptionmanager.exception.DeviceBlacklistedException;
import fs.security.vpn.exceptionmanager.exception.DeviceLimitException;
import fs.security.vpn.exceptionmanager.exception.DeviceNotAssociatedException;
import fs.security.vpn.exceptionmanager.exception.DisabledAccountException;
import fs.security.vpn.exceptionmanager.exception.InvalidTokenException;
import fs.security.vpn.exceptionmanager.exception.MaximumAttemptReached;
import fs.security.vpn.exceptionmanager.exception.ServerRoleException;
import fs.security.vpn.exceptionmanager.exception.SessionLimitExceedException;

/**
 * This class is used to handle exceptions generated from api call.
 */
class ApiExceptionHandler {

    /**
     * Must be non-null whenever a recognised code arrives, since every case calls it directly.
     */
    private final IVpnErrorResponse responseCallback;

    ApiExceptionHandler(IVpnErrorResponse responseCallback) {
        this.responseCallback = responseCallback;
    }

    /**
     * To handle exceptions generated from api call.
     *
     * @param error Unique error code.
     * @return true if exception was processed.
     */
    boolean processError(String error) {
        // Starts as false, so an empty or null code, which skips the switch, returns false without
        // any callback.
        boolean isProcessed = false;
        // The guard also keeps null out of the String switch, where it would throw a
        // NullPointerException.
        if (!TextUtils.isEmpty(error)) {
            // Set before the switch; only the default branch clears it, so any matched case
            // returns true after exactly one callback.
            isProcessed = true;
            switch (error) {

                case ExceptionConstantUtil.INVALID_ACCESS_TOKEN:
                    responseCallback.onErrorResponse(
                            new InvalidTokenException(R.string.fsexception_invalid_access_token));
                    break;

                case ExceptionConstantUtil.DISABLED_ACCOUNT:
                    responseCallback.onErrorResponse(
                            new DisabledAccountException(R.string.fsexception_disabled_account));
                    break;

                // SERVER_ROLE_NOT_FOUND, NO_ROLE_ASSOCIATED and SERVER_ROLE_EXPIRE all yield
                // ServerRoleException and differ only in the message resource id.
                case ExceptionConstantUtil.SERVER_ROLE_NOT_FOUND:
                    responseCallback.onErrorResponse(
                            new ServerRoleException(R.string.fsexception_server_role_not_found));
                    break;

                case ExceptionConstantUtil.NO_ROLE_ASSOCIATED:
                    responseCallback.onErrorResponse(
                            new ServerRoleException(R.string.fsexception_server_role_no_association));
                    break;

                case ExceptionConstantUtil.DEVICE_BLACKLISTED:
                    responseCallback.onErrorResponse(
                            new DeviceBlacklistedException(R.string.fsexception_device_blackisted));
                    break;

                case ExceptionConstantUtil.SERVER_ROLE_EXPIRE:
                    responseCallback.onErrorResponse(
                            new ServerRoleException(R.string.fsexception_server_role_expired));
                    break;

                case ExceptionConstantUtil.DEVICE_LIMIT_EXCEED:
                    responseCallback.onErrorResponse(
                            new DeviceLimitException(R.string.fsexception_device_limit));
                    break;

                case ExceptionConstantUtil.SESSION_LIMIT_EXCEED:
                    responseCallback.onErrorResponse(
                            new SessionLimitExceedException(
                                    R.string.fsexception_session_limit_exceed));
                    break;

                case ExceptionConstantUtil.DEVICE_NOT_ASSOCIATED:
                    responseCallback.onErrorResponse(
                            new DeviceNotAssociatedException(
                                    R.string.fsexception_device_not_associated));
                    break;

                case ExceptionConstantUtil.MAXIMUM_ATTEMPT_REACHED:
                    responseCallback.onErrorResponse(
                            new MaximumAttemptReached(R.string.fsexception_maximum_attempt_reached));
                    break;

                // An unrecognised code, for example SERVER_ERROR, returns false so that
                // CommonExceptionHandler passes it on to ApplicationExceptionHandler.
                default:
                    isProcessed = false;
                    break;

            }
        }
        return isProcessed;
    }
}
