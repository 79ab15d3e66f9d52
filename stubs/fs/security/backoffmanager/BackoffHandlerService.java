// Stand-in for the maker's backoff library (fs.security.backoffmanager), which no registry serves:
// exponential backoff on the main looper. Each execute() waits the next interval (2, 4, 8, 16, 32 s),
// counting the seconds down through timeInterval, then calls onFinish; an execute() after the last
// interval calls maxRetriesAchieved instead.
package fs.security.backoffmanager;

import android.os.Handler;
import android.os.Looper;

public class BackoffHandlerService {

    static final int MAX_RETRIES = 5;
    static final long FIRST_INTERVAL_SECONDS = 2;

    private final IBackoffHandlerResponseCallback mCallback;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mAttempt;
    private long mRemaining;
    private boolean mExecuting;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mRemaining--;
            if (mRemaining > 0) {
                mCallback.timeInterval(mRemaining);
                mHandler.postDelayed(this, 1000);
            } else {
                mExecuting = false;
                mCallback.onFinish();
            }
        }
    };

    public BackoffHandlerService(IBackoffHandlerResponseCallback callback) {
        mCallback = callback;
    }

    public void execute() {
        if (mExecuting) {
            return;
        }
        if (mAttempt >= MAX_RETRIES) {
            mCallback.maxRetriesAchieved();
            return;
        }
        mRemaining = FIRST_INTERVAL_SECONDS << mAttempt;
        mAttempt++;
        mExecuting = true;
        mCallback.timeInterval(mRemaining);
        mHandler.postDelayed(mTick, 1000);
    }

    public void stop() {
        mHandler.removeCallbacks(mTick);
        mExecuting = false;
    }

    public boolean isExecuting() {
        return mExecuting;
    }
}
