/*
 * Keeps a BatteryLowReceiverApi19 registered for system battery-change broadcasts while the
 * service runs. onStartCommand registers the receiver only on the first start, guarded by
 * mIsRunning. It returns START_STICKY so the system recreates the service after killing it.
 * onDestroy unregisters the receiver and clears the flag. When the app's task is removed, an alarm
 * restarts the service one second later. Binding is not supported.
 */
package com.miterio.optimizer.batterymonitor.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.SystemClock;

import com.miterio.optimizer.batterymonitor.receiver.BatteryLowReceiverApi19;
import com.miterio.optimizer.utils.InternalLogger;

public class BatteryMonitorServiceApi19 extends Service {

  private static final int NEXT_TRIGGER_TIME = 1000;
  private static final int REQUEST_CODE = 1;
  private static final String TAG = BatteryMonitorServiceApi19.class.getSimpleName();

  /**
   * Prevents a second receiver from being registered when onStartCommand runs again on an already
   * started service.
   */
  private boolean mIsRunning = false;
  private BatteryLowReceiverApi19 mBroadcastReceiver;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    InternalLogger.debug(TAG, "method onStartCommand called of service");
    if (!mIsRunning) {
      registerBroadcastReceiver();
    }
    mIsRunning = true;
    return START_STICKY;
  }

  private void registerBroadcastReceiver() {
    IntentFilter batteryChangedIntent = new IntentFilter();
    batteryChangedIntent.addAction(Intent.ACTION_BATTERY_CHANGED);
    // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery state
    // right after registration as well as on later changes.
    mBroadcastReceiver = new BatteryLowReceiverApi19();
    registerReceiver(mBroadcastReceiver, batteryChangedIntent);
  }

  /**
   * Schedules a restart of this service shortly after its task is removed.
   */
  @Override
  public void onTaskRemoved(Intent rootIntent) {
    InternalLogger.debug(TAG, "method onTaskRemoved called of service");
    Intent restartServiceTaskIntent = new Intent(getApplicationContext(),
        this.getClass());
    PendingIntent restartPendingIntent =
        PendingIntent.getService(getApplicationContext(), REQUEST_CODE, restartServiceTaskIntent,
            PendingIntent.FLAG_ONE_SHOT);
    AlarmManager myAlarmService =
        (AlarmManager) getApplicationContext().getSystemService(
            Context.ALARM_SERVICE);
    if (myAlarmService != null) {
      // ELAPSED_REALTIME does not wake the device, so a restart due 1000 ms from now may wait
      // until the device is awake.
      myAlarmService.set(AlarmManager.ELAPSED_REALTIME,
          SystemClock.elapsedRealtime()
              + NEXT_TRIGGER_TIME, restartPendingIntent);
    }
    super.onTaskRemoved(rootIntent);
  }

  @Override
  public void onDestroy() {
    InternalLogger.debug(TAG, "method onDestroy called of service");
    unregisterReceiver(mBroadcastReceiver);
    mIsRunning = false;
    super.onDestroy();
  }
}
