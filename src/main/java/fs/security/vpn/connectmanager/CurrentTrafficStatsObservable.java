package fs.security.vpn.connectmanager;

import android.content.Context;

import fs.security.vpn.utils.SharedPreferencesUtil;

import java.util.Date;
import java.util.Observable;

public class CurrentTrafficStatsObservable extends Observable {
  /**
   * Process-wide instance, created lazily under the class lock.
   */
  private static CurrentTrafficStatsObservable mObserver;
  private String mDataSent;
  private String mDataReceived;

  public static CurrentTrafficStatsObservable getInstance() {
    synchronized (CurrentTrafficStatsObservable.class) {
      if (mObserver == null) {
        mObserver = new CurrentTrafficStatsObservable();
      }
      return mObserver;
    }
  }

  /**
   * Both values are replaced before a single notification, so observers always read a matching
   * pair.
   */
  void setTrafficStatsData(String dataSent, String dataReceived) {
    this.mDataSent = dataSent;
    this.mDataReceived = dataReceived;
    setChanged();
    notifyObservers();
  }

  /**
   * Returns epoch timestamp of the time when the VPN connection was established.
   *
   * @param context: Application context.
   * @return epoch timestamp in milliseconds.
   */
  public long getSessionStart(Context context) {
    // Returns 0 when no start time has been stored.
    return new SharedPreferencesUtil(context, "FsOvpn").getLong("SESSION_START_TIME", 0L);
  }

  /**
   * Stores epoch timestamp of the time when the VPN connection was established.
   *
   * @param context: Application context.
   * @param sessionStartedAt: Epoch timestamp in milliseconds.
   */
  void setSessionStart(Context context, Date sessionStartedAt) {
    // A null date is stored as 0, the same value the getter returns when nothing is set.
    new SharedPreferencesUtil(context, "FsOvpn")
        .edit()
        .putLong("SESSION_START_TIME", sessionStartedAt != null ? sessionStartedAt.getTime() : 0L);
  }

  public String getDataSent() {
    return mDataSent;
  }

  public String getDataReceived() {
    return mDataReceived;
  }
}
