// Stand-in for the maker's API library (fs.security.libapi), which no registry serves: the result of
// one API call.
package fs.security.libapi;

public interface ResponseCallback<T> {

    void onSuccess(T result);

    void onFailure(ErrorResponse errorResponse);
}
