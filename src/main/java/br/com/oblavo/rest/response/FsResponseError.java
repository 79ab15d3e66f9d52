package br.com.oblavo.rest.response;

/**
 * A failed call as the callbacks see it: the server's fail code and status, or the HTTP code and
 * error body, or the transport error, with the throwable that tells of it.
 */
public class FsResponseError extends FsResponse {

    public FsResponseError(int code, String status, Throwable throwable) {
        setCode(code);
        setStatus(status);
        setThrowable(throwable);
    }
}
