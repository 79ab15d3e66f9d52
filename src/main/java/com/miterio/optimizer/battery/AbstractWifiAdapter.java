package com.miterio.optimizer.battery;

import android.net.wifi.WifiManager;

/**
 * Wi-Fi switching shared by the platform-specific adapters; they add the hotspot.
 */
abstract class AbstractWifiAdapter implements WifiAdapter {

    private final WifiManager mWifiManager;

    AbstractWifiAdapter(WifiManager wifiManager) {
        mWifiManager = wifiManager;
    }

    @Override
    public void setWifiStatus(boolean isOn) {
        if (mWifiManager != null) {
            mWifiManager.setWifiEnabled(isOn);
        }
    }
}
