package fs.security.vpn.connectmanager;

import fs.security.backoffmanager.BackoffHandlerService;
import fs.security.backoffmanager.IBackoffHandlerResponseCallback;

import java.util.Observable;

/**
 * {@link ApiBackoffHandler} class is provide all details like remaining time to process next retry,
 * details whether backoff action is a retrying now, max retry achieved, etc.
 */
public class ApiBackoffHandler extends Observable {
  /**
   * Process-wide instance, created lazily under the class lock.
   */
  private static ApiBackoffHandler mObserver;
  private BackoffHandlerService mBackoffHandlerService;
  private boolean mIsMaxRetriesAchieved;
  private boolean mIsCanceled;
  private boolean mIsRetrying;
  private double mTime;

  static ApiBackoffHandler getInstance() {
    synchronized (ApiBackoffHandler.class) {
      if (mObserver == null) {
        mObserver = new ApiBackoffHandler();
      }
      return mObserver;
    }
  }

  /**
   * Each event updates state and then calls setChanged. Without setChanged,
   * Observable.notifyObservers reaches no observer.
   */
  private final IBackoffHandlerResponseCallback mBackoffResponseCallback =
      new IBackoffHandlerResponseCallback() {
        @Override
        public void timeInterval(double time) {
          mTime = time;
          // A new wait interval means no retry is running yet.
          mIsRetrying = false;
          setChanged();
          notifyObservers();
        }

        @Override
        public void onFinish() {
          mIsRetrying = true;
          setChanged();
          notifyObservers();
        }

        @Override
        public void maxRetriesAchieved() {
          // The service is dropped, so the next executeBackoffHandler builds a fresh one.
          mBackoffHandlerService = null;
          mIsMaxRetriesAchieved = true;
          setChanged();
          notifyObservers();
        }
      };

  /**
   * Unlike deinit, this keeps the service, so a sequence already running carries on.
   */
  void init() {
    mIsMaxRetriesAchieved = false;
    mIsRetrying = false;
    mIsCanceled = false;
    mTime = 0;
  }

  void deinit() {
    mIsRetrying = false;
    mIsMaxRetriesAchieved = false;
    mIsCanceled = false;
    mBackoffHandlerService = null;
    mTime = 0;
  }

  void executeBackoffHandler() {
    if (mBackoffHandlerService == null) {
      mBackoffHandlerService = new BackoffHandlerService(mBackoffResponseCallback);
    }
    // Starts only when idle, so repeated calls never start a second sequence.
    if (!mBackoffHandlerService.isExecuting()) {
      mBackoffHandlerService.execute();
    }
  }

  private void cancelBackOffHandler() {
    if (mBackoffHandlerService != null) {
      if (mBackoffHandlerService.isExecuting()) {
        mBackoffHandlerService.stop();
      }
    }
  }

  boolean isMaxRetriesAchieved() {
    return mIsMaxRetriesAchieved;
  }

  boolean isRetrying() {
    return mIsRetrying;
  }

  boolean isCanceled() {
    return mIsCanceled;
  }

  /**
   * This method cancels the retry process.
   */
  public void cancel() {
    // The service is stopped but kept, so a later executeBackoffHandler reuses it.
    cancelBackOffHandler();
    mIsCanceled = true;
    setChanged();
    notifyObservers();
  }

  /**
   * This method initiate a retry explicitly and also stops the retry process which is already
   * running if any.
   */
  public void retryNow() {
    cancelBackOffHandler();
    // Observers see isRetrying true immediately, without waiting for onFinish.
    mIsRetrying = true;
    setChanged();
    notifyObservers();
  }

  /**
   * This method provide remaining time for initiating next retry.
   *
   * @return current Time
   */
  public double getRemainingTime() {
    return mTime;
  }
}
