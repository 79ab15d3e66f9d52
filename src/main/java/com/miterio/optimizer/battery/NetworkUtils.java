/*
 * Maps the device's current cellular network type, read from the telephony service, to a short
 * generation label of "2G", "3G", "LTE" or "UNKNOWN". The class holds only static members and
 * cannot be instantiated.
 */
package com.miterio.optimizer.battery;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

final class NetworkUtils {

  static final String N_UNKNOWN = "UNKNOWN";
  static final String N_WIFI = "Wifi";

  private static final String N_2G = "2G";
  private static final String N_3G = "3G";
  private static final String N_4G = "LTE";

  /**
   * Any construction, including by reflection, throws InstantiationError, so callers can only use
   * the static members.
   */
  NetworkUtils() {
    throw new InstantiationError("Cannot instantiate " + NetworkUtils.class);
  }

  static String getNetworkClass(Context context) {
    TelephonyManager telephonyManager =
        ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
    // A device without a telephony service gives a null manager here, and that case falls through
    // to the UNKNOWN label.
    if (telephonyManager != null) {
      switch (telephonyManager.getNetworkType()) {
        case TelephonyManager.NETWORK_TYPE_1xRTT:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_IDEN:
        case TelephonyManager.NETWORK_TYPE_GPRS:
          return N_2G;
        case TelephonyManager.NETWORK_TYPE_UMTS:
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSPAP:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_EHRPD:
          return N_3G;
        case TelephonyManager.NETWORK_TYPE_LTE:
          return N_4G;
        // Any type not listed here, such as NETWORK_TYPE_UNKNOWN or a newer radio type, yields
        // UNKNOWN rather than a generation label.
        default:
          return N_UNKNOWN;
      }
    }
    return N_UNKNOWN;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface NetworkType {

  }
}
