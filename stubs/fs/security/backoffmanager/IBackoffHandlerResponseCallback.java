// Stand-in for the maker's backoff library (fs.security.backoffmanager), which no registry serves.
package fs.security.backoffmanager;

public interface IBackoffHandlerResponseCallback {

    /** Seconds left before the pending retry, once a second while waiting. */
    void timeInterval(double time);

    /** The wait is over: retry now. */
    void onFinish();

    /** No retry is left. */
    void maxRetriesAchieved();
}
