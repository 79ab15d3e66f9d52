// Stand-in for the maker's API library (fs.security.libapi), which no registry serves: a failed call,
// with its HTTP status (0 when no answer came), the error code the client's handlers match, and the cause.
package fs.security.libapi;

public class ErrorResponse {

    private final int mStatusCode;
    private final String mErrorCode;
    private final Throwable mThrowable;

    public ErrorResponse(int statusCode, String errorCode, Throwable throwable) {
        mStatusCode = statusCode;
        mErrorCode = errorCode;
        mThrowable = throwable;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public Throwable getThrowable() {
        return mThrowable;
    }
}
