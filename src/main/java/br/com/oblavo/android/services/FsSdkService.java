/*
 * Runs FsGuard from a foreground service whose notification opens HomeActivity. onCreate injects
 * fsGuard and mPref. Each onStartCommand checks the logged_in preference: when the user is logged
 * in and no stop was requested, it starts an FsGuard init attempt in the background, stays in the
 * foreground and returns START_STICKY. A "stop_service" action, or a logged-out user, posts the
 * foreground notification and then removes it. onTaskRemoved clears a dialog flag and repeats the
 * init path.
 */
package br.com.oblavo.android.services;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import br.com.fs.core.utils.Logger;
import br.com.fs.guard.FsGuard;
import br.com.oblavo.OblaVo;
import br.com.oblavo.R;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.home.activities.HomeActivity;
import br.com.oblavo.utils.UiUtils;

import javax.inject.Inject;

/**
 * This is the service which starts the FS SDK within a foreground service.
 */
public final class FsSdkService extends Service {

  private static final int FOREGROUND_NOTIFICATION_ID = 9898617;
  private static final int PENDING_INTENT_REQUEST_ID = 9898618;
  private static final String TAG = FsSdkService.class.getSimpleName();

  @Inject FsGuard fsGuard;
  @Inject AppPref mPref;

  /**
   * Create service intent instance
   *
   */
  public static Intent newIntent(Context context) {
    return new Intent(context, FsSdkService.class);
  }

  @Override public void onCreate() {
    super.onCreate();
    // Inject dependencies
    injectDependencies();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // mPref is injected in onCreate, which Android runs before onStartCommand, so it is set by the
    // time this line reads it.
    if (mPref.getBoolPreference("logged_in")) {
      if (intent != null
              && intent.getAction() != null
              && intent.getAction().equalsIgnoreCase("stop_service")) {
        Logger.debug(TAG, "FsServiceStopped");
        // The notification is posted first and then removed together with the foreground state;
        // the service itself is not stopped here.
        startForeground();
        stopForeground(true);
      }else {
        reinitializeSdk();
        startForeground();
      }
      // START_STICKY asks the system to recreate the service after it is killed; the logged-out
      // path returns START_NOT_STICKY, so it is not recreated.
      return START_STICKY;
    } else {
      startForeground();
      stopForeground(true);
      return START_NOT_STICKY;
    }
  }

  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  private void reinitializeSdk() {
    Logger.debug(TAG, "FsServiceStarted");
    // Init runs off the main thread, and this method calls startForeground straight away without
    // waiting for the task.
    new AsyncTask<Void, Void, Void>() {
      @Override protected Void doInBackground(Void... params) {
        // Any exception from init is logged and dropped, so a failed init leaves the service
        // running.
        try {
          // On API 23 and later, init runs only if the SDK is not yet initialized and
          // WRITE_EXTERNAL_STORAGE is granted; below 23 only the initialized check applies.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!fsGuard.isSdkInitialized() && ActivityCompat.checkSelfPermission(getApplication(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
              fsGuard.init();
            } else {
              Logger.debug(TAG, "SDK Already initialized for M Above");
            }
          } else {
            if (!fsGuard.isSdkInitialized()) {
              fsGuard.init();
            } else {
              Logger.debug(TAG, "SDK Already initialized for M below");
            }
          }
        } catch (Exception e) {
          Logger.error(TAG, "Eeor restarting service, service was forced closed" ,e);
        }
        return null;
      }
    }.execute();
    startForeground();
  }

  private String createNotificationChannel() {
    // Before O the empty id is returned and passed to the builder, which does not use it on those
    // versions.
    String id = "";
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      id = "hero_service";
      NotificationChannel channel =
          new NotificationChannel(id, "FS Service", NotificationManager.IMPORTANCE_HIGH);
      NotificationManager notificationManager =
          (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      // Re-creating an existing channel id does not add a second channel, so this runs on every
      // startForeground call.
      notificationManager.createNotificationChannel(channel);
    }
    return id;
  }

  private void startForeground() {
    startForeground(FOREGROUND_NOTIFICATION_ID,
            createNotification(createNotificationChannel()).build());
  }

  private NotificationCompat.Builder createNotification(String channelId) {
    Intent intent = new Intent(this, HomeActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    PendingIntent pendingIntent =
        PendingIntent.getActivity(this, PENDING_INTENT_REQUEST_ID, intent,
            PendingIntent.FLAG_UPDATE_CURRENT);

    return new NotificationCompat.Builder(this, channelId)
        .setSmallIcon(UiUtils.getNotificationIcon())
        .setColor(UiUtils.getNotificationColor(this))
        .setContentTitle(getString(R.string.app_name))
        .setContentText(getString(R.string.text_protection))
        .setContentIntent(pendingIntent);
  }

  @Override
  public void onDestroy() {
      Logger.error(TAG, "FS SERVICE KILLED!!!");
    super.onDestroy();
  }

  @Override public void onTaskRemoved(Intent rootIntent) {
    Logger.error(TAG, "FS SERVICE KILLED!!! task removed");
    // Clears app_install_dialog_shown when the task is swiped away, before running init again.
    mPref.setBoolPreference("app_install_dialog_shown", false);
    reinitializeSdk();
    super.onTaskRemoved(rootIntent);
  }

  /**
   * Inject dependencies for service life cycle
   */
  private void injectDependencies() {
    ((OblaVo) getApplicationContext()).getFsSecurityComponent().inject(this);
  }
}
