/*
 * Contract for an asynchronous API request that can be polled and cancelled.
 */
package fs.security.libapiservices;

public interface APIRequest {
    boolean isInProgress();

    void cancel();
}
