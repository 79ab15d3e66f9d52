/*
 * Reads and toggles the Wi-Fi hotspot by calling hidden WifiManager methods through reflection.
 * The constructor looks up isWifiApEnabled once and caches it. setHotspotStatus searches the
 * declared methods for setWifiApEnabled on every call. Reflection failures are logged rather than
 * thrown.
 */
package com.miterio.optimizer.battery;

import android.net.wifi.WifiManager;

import com.miterio.optimizer.utils.InternalLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class WifiAdapter19Impl extends AbstractWifiAdapter {

  private final WifiManager mWifiManager;
  /**
   * Stays null when the manager is null or the method is missing, and isHotspotOn then reports
   * false.
   */
  private Method                         mIsWifiApEnabledMethod;

  WifiAdapter19Impl(WifiManager wifiManager) {
    super(wifiManager);
    this.mWifiManager = wifiManager;
    if (this.mWifiManager != null) {
      try {
        mIsWifiApEnabledMethod = mWifiManager.getClass()
                                             .getDeclaredMethod("isWifiApEnabled");
        mIsWifiApEnabledMethod.setAccessible(true);
      } catch (NoSuchMethodException e) {
        InternalLogger.error("isWifiApEnabled",e);
      }
    }
  }

  @Override
  public void setHotspotStatus(boolean close) {
    for (Method method : mWifiManager.getClass()
                                     .getDeclaredMethods()) {
      if (method.getName()
                .equals("setWifiApEnabled")) {
        try {
          // Passes null as the first argument and the flag as the second. The break below ensures
          // that only the first method found with this name is invoked.
          method.invoke(mWifiManager, null, close);
        } catch (Exception ex) {
          InternalLogger.error("setHotspotStatus",ex);
        }
        break;
      }
    }
  }

  @Override
  public boolean isHotspotOn(){
    if (mIsWifiApEnabledMethod == null) {
      return false;
    }
    try {
      return (boolean) mIsWifiApEnabledMethod.invoke(mWifiManager);
    } catch (IllegalAccessException | InvocationTargetException e) {
      InternalLogger.error("isHotspotOn",e);
      return false;
    }
  }

}
