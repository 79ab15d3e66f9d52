/*
 * Maps permission, network, download, request, mapping, cancellation and feature codes to typed
 * exceptions and hands each one to the stored callback. It is the last step in the chains that
 * CommonExceptionHandler, ConnectExceptionHandler and LoginExceptionHandler build. It is also the
 * only handler that reports something for an empty or null code. The raw throwable becomes the
 * cause only for SERVER_ERROR, INVALID_REQUEST, UNABLE_TO_MAP_DATA and UNKNOWN_ERROR; the other
 * cases drop it.
 */
package fs.security.vpn.exceptionmanager.handler;

import android.text.TextUtils;

import fs.security.vpn.R;
import fs.security.vpn.exceptionmanager.ExceptionConstantUtil;
import fs.security.vpn.exceptionmanager.IVpnErrorResponse;
import fs.security.vpn.exceptionmanager.exception.ApiCanceledException;
import fs.security.vpn.exceptionmanager.exception.FeatureNotAllowedException;
import fs.security.vpn.exceptionmanager.exception.FileDownloadException;
import fs.security.vpn.exceptionmanager.exception.InvalidRequestException;
import fs.security.vpn.exceptionmanager.exception.NetworkException;
import fs.security.vpn.exceptionmanager.exception.PermissionException;
import fs.security.vpn.exceptionmanager.exception.ServerError;
import fs.security.vpn.exceptionmanager.exception.UnknownException;

/**
 * This class is used to handle exceptions generated inside vpn core.
 */
public class ApplicationExceptionHandler {

    /**
     * Each call reports at most one exception to this callback; the constructor is
     * package-private, so instances are created by the handler classes in this package.
     */
    private final IVpnErrorResponse responseCallback;

    ApplicationExceptionHandler(IVpnErrorResponse responseCallback) {
        this.responseCallback = responseCallback;
    }

    /**
     * To handle exceptions generated from application.
     *
     * @param error Unique error code.
     * @param throwable the raw exception object.
     * @return true if error was processed.
     */
    public boolean processError(String error, final Throwable throwable) {
        // TextUtils.isEmpty is true for both null and zero length, so both go to the else branch
        // and never reach the String switch.
        if (!TextUtils.isEmpty(error)) {
            // Only the default branch clears this flag, so true here means exactly one callback
            // was made.
            boolean isProcessed = true;
            switch (error) {

                case ExceptionConstantUtil.PHONE_STATE_PERMISSION_ERROR:
                    responseCallback.onErrorResponse(
                            new PermissionException(
                                    R.string.fsexception_phone_state_permission_error));
                    break;

                case ExceptionConstantUtil.VPN_SERVICE_PERMISSION_ERROR:
                    responseCallback.onErrorResponse(
                            new PermissionException(
                                    R.string.fsexception_vpn_service_permission_error));
                    break;

                case ExceptionConstantUtil.PERMISSION_MANAGER_ERROR:
                    responseCallback.onErrorResponse(
                            new PermissionException(
                                    R.string.fsexception_permission_manager_error));
                    break;

                // Matches the value NETWORK_NOT_FOUND, which is what the NETWORK_ERROR constant
                // holds.
                case ExceptionConstantUtil.NETWORK_ERROR:
                    responseCallback.onErrorResponse(
                            new NetworkException(R.string.fsexception_network_error));
                    break;

                // The cause may be null when the code arrived through a one-argument processError
                // overload.
                case ExceptionConstantUtil.SERVER_ERROR:
                    responseCallback
                            .onErrorResponse(new ServerError(R.string.fsexception_server_error,
                                    throwable));
                    break;

                case ExceptionConstantUtil.DOWNLOAD_ERROR:
                    responseCallback.onErrorResponse(
                            new FileDownloadException(R.string.fsexception_download_error));
                    break;

                case ExceptionConstantUtil.INVALID_REQUEST:
                    responseCallback.onErrorResponse(
                            new InvalidRequestException(R.string.fsexception_invalid_request,
                                    throwable));
                    break;

                // Reuses InvalidRequestException with a different message, so a listener cannot
                // tell this code from INVALID_REQUEST by type alone.
                case ExceptionConstantUtil.UNABLE_TO_MAP_DATA:
                    responseCallback.onErrorResponse(
                            new InvalidRequestException(R.string.fsexception_unable_to_map_data,
                                    throwable));
                    break;

                case ExceptionConstantUtil.UNKNOWN_ERROR:
                    responseCallback.onErrorResponse(
                            new UnknownException(R.string.fsexception_unkown_error, throwable));
                    break;

                case ExceptionConstantUtil.API_CALL_CANCELED:
                    responseCallback.onErrorResponse(
                            new ApiCanceledException(R.string.fsexception_api_canceled));
                    break;

                case ExceptionConstantUtil.ADBLOCK_FEATURE_NOT_ALLOWED:
                    responseCallback.onErrorResponse(
                            new FeatureNotAllowedException(
                                    R.string.fsexception_adblock_feature_not_allowed));
                    break;

                case ExceptionConstantUtil.COMPRESSION_FEATURE_NOT_ALLOWED:
                    responseCallback.onErrorResponse(
                            new FeatureNotAllowedException(
                                    R.string.fsexception_compress_feature_not_allowed));
                    break;

                // An unknown code, for example EXTREF_NOT_FOUND, returns false with no callback,
                // and nothing after this handler tries it.
                default:
                    isProcessed = false;
                    break;
            }
            return isProcessed;
        } else {
            // An empty or null code still notifies the listener, as an UnknownException whose
            // cause wraps that same code, and this branch always returns true.
            responseCallback.onErrorResponse(
                    new UnknownException(R.string.fsexception_unkown_error, new Exception(error)));
            return true;
        }
    }
}
