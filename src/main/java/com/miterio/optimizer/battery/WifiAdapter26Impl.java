/*
 * Handles the hotspot where it cannot be switched directly. A request to change it opens the
 * system tethering settings screen instead, and falls back to AppUtil's general settings intent
 * when that screen cannot be resolved. The hotspot state is still read through the hidden
 * isWifiApEnabled method, which is looked up by reflection on each query. Wi-Fi switching is
 * inherited from AbstractWifiAdapter.
 */
package com.miterio.optimizer.battery;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.miterio.optimizer.Config;
import com.miterio.optimizer.utils.AppUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class WifiAdapter26Impl extends AbstractWifiAdapter
    implements WifiAdapter {

  private static final Handler HANDLER = new Handler();

  private final Config mConfig;
  private final WifiManager mWifiManager;

  WifiAdapter26Impl(Config config, WifiManager wifiManager) {
    super(wifiManager);
    mConfig = config;
    mWifiManager = wifiManager;
  }

  public void openTetheringSettingIntent() {
    // Without a Config or an application context, nothing is launched and the call returns
    // quietly.
    if (mConfig != null && mConfig.getApplication() != null) {
      try {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(
            new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mConfig.getApplication()
               .startActivity(intent);
      } catch (ActivityNotFoundException activityNotFoundException1) {
        try {
          Intent intent = AppUtil.getSettingIntent();
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          mConfig.getApplication()
                 .startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException2) {
          Log.d("WifiAdapter26", "openTetheringSettingIntent: " + activityNotFoundException1);
        }
      }
    }
  }

  @Override
  public void setHotspotStatus(boolean close) {
    openTetheringSettingIntent();
  }

  @Override
  public boolean isHotspotOn() {
    return isTetherAlreadyActive();
  }

  private boolean isTetherAlreadyActive() {
    try {
      Method method = mWifiManager.getClass()
                                  .getDeclaredMethod("isWifiApEnabled");
      method.setAccessible(true);
      // A missing method, an access failure or a non-Boolean result all make this report false.
      return (Boolean) method.invoke(mWifiManager);
    } catch (NoSuchMethodException | ClassCastException | IllegalArgumentException |
        IllegalAccessException | InvocationTargetException e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Tracks a local-only hotspot reservation. onStarted keeps the reservation and marks the hotspot
   * on, onStopped and onFailed mark it off, and close releases the reservation.
   */
  private static final class AppLocalOnlyHotspotCallback extends WifiManager.LocalOnlyHotspotCallback {

    private WifiManager.LocalOnlyHotspotReservation mLocalOnlyHotspotReservation;
    private boolean isHotspotOn;

    @Override
    public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
      super.onStarted(reservation);
      mLocalOnlyHotspotReservation = reservation;
      isHotspotOn = true;
    }

    @Override
    public void onStopped() {
      super.onStopped();
      isHotspotOn = false;
    }


    @Override
    public void onFailed(int reason) {
      super.onFailed(reason);
      isHotspotOn = false;
    }

    boolean isHotspotOn() {
      return isHotspotOn;
    }

    void close() {
      // With no reservation held, close does nothing and the flag keeps its value.
      if (mLocalOnlyHotspotReservation != null) {
        mLocalOnlyHotspotReservation.close();
        isHotspotOn = false;
      }
    }
  }

}
