/*
 * Contract for reading the hotspot state and switching the hotspot and Wi-Fi.
 */
package com.miterio.optimizer.battery;

interface WifiAdapter {

  boolean isHotspotOn();

  void setHotspotStatus(boolean close);

  void setWifiStatus(boolean isOn);
}
