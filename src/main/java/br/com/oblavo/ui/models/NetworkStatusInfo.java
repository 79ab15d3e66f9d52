/*
 * Mutable holder of one network's state for display: a message, Wi-Fi details, a type number, a
 * Wi-Fi reputation flag and the connection state. Instances sort by type in descending order.
 */
package br.com.oblavo.ui.models;

import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;

public final class NetworkStatusInfo implements Comparable<NetworkStatusInfo> {
    private String messageString;

    private WifiInfo wifiInfo;

    private Integer type;

    private boolean wifiReputation;

    private NetworkInfo.State networkState;

    public String getMessageString() {
        return messageString;
    }

    public void setMessageString(String messageString) {
        this.messageString = messageString;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public NetworkInfo.State getNetworkState() {
        return networkState;
    }

    public void setNetworkState(NetworkInfo.State networkState) {
        this.networkState = networkState;
    }

    public WifiInfo getWifiInfo() {
        return wifiInfo;
    }

    public void setWifiInfo(WifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    public boolean getWifiReputation() {
        return wifiReputation;
    }

    public void setWifiReputation(final boolean wifiReputation) {
        this.wifiReputation = wifiReputation;
    }

    public int compareTo(NetworkStatusInfo another) {
        // The other's type is compared against this one. With this type 1 and the other 0,
        // 0.compareTo(1) is negative, so type 1 sorts first. Both types must be non-null.
        return another.getType().compareTo(type);
    }
}
