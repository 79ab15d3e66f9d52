package fs.security.libapiservices;

import retrofit2.Call;

/**
 * Helpers shared by the {@link APIRequest} classes to query and cancel their Retrofit call.
 */
public final class APIUtils {

    private APIUtils() {
    }

    /**
     * Cancels the call when it is still running. A null or finished call is left alone.
     */
    public static void cancelAPIRequest(Call<?> call) {
        if (isAPICallInProgress(call)) {
            call.cancel();
        }
    }

    /**
     * A call may be dropped once it has been cancelled or has already run.
     */
    public static boolean shouldDisposeAPICall(Call<?> call) {
        return call != null && (call.isCanceled() || call.isExecuted());
    }

    /**
     * A call is in progress once enqueued and until it is cancelled.
     */
    public static boolean isAPICallInProgress(Call<?> call) {
        return call != null && call.isExecuted() && !call.isCanceled();
    }
}
