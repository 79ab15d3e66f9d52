/*
 * Holds a snapshot of the device's network state (connected flag, Wi-Fi flag, connectivity type,
 * network class, hotspot state and Wi-Fi name) and carries it between components as a Parcelable
 * Result. All fields except the data-connection flag are fixed at construction; that flag is set
 * afterwards through a package-private setter. writeToParcel and the Parcel constructor must write
 * and read the same fields in the same order, because the Parcel stores no field names.
 */
package com.miterio.optimizer.battery;

import android.os.Parcel;
import android.os.Parcelable;

import com.miterio.optimizer.Result;

public final class ConnectionStats implements Result {

    private final boolean isConnected;
    private final boolean isWiFi;
    private final int type;
    private final String networkClass;
    private final boolean hotspotEnabled;
    private final String wifiName;
    /**
     * The only mutable field; it is false until setDataConnected is called, and it is parcelled
     * like the others.
     */
    private boolean isDataConnected;

    ConnectionStats(boolean isConnected, boolean isWiFi, int type, String networkClass, boolean hotspotEnabled, String wifiName) {
        this.isConnected = isConnected;
        this.isWiFi = isWiFi;
        this.type = type;
        this.networkClass = networkClass;
        this.hotspotEnabled = hotspotEnabled;
        this.wifiName = wifiName;
    }

    void setDataConnected(boolean dataConnected) {
        isDataConnected = dataConnected;
    }

    public boolean isDataConnected() {
        return isDataConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isWiFi() {
        return isWiFi;
    }

    public int getType() {
        return type;
    }

    /**
     * While the Wi-Fi flag is set, the stored class is ignored and "Wifi" is returned; otherwise
     * the stored value comes back as given, which may be null if it was constructed that way.
     */
    public String getNetworkClass() {
        if (isWiFi) {
            return "Wifi";
        }
        return networkClass;
    }

    public boolean isHotspotEnabled() {
        return hotspotEnabled;
    }

    public String getWifiName() {
        return wifiName;
    }

    @Override
    public String toString() {
        return "ConnectionStats{" +
                "isConnected=" + isConnected +
                ", isWiFi=" + isWiFi +
                ", type=" + type +
                ", networkClass='" + networkClass + '\'' +
                ", hotspotEnabled=" + hotspotEnabled +
                ", wifiName='" + wifiName + '\'' +
                ", isDataConnected=" + isDataConnected +
                '}';
    }

    /**
     * The platform uses this to rebuild instances from a Parcel through the package-private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ConnectionStats> CREATOR = new Parcelable.Creator<ConnectionStats>() {
        @Override
        public ConnectionStats createFromParcel(Parcel in) {
            return new ConnectionStats(in);
        }

        @Override
        public ConnectionStats[] newArray(int size) {
            return new ConnectionStats[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as single bytes, 1 for true and 0 for false; the Parcel constructor
        // treats any non-zero byte as true.
        dest.writeByte(isConnected ? (byte) 1 : (byte) 0);
        dest.writeByte(isWiFi ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeString(this.networkClass);
        dest.writeByte(hotspotEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.wifiName);
        dest.writeByte(isDataConnected ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; changing one side without the
     * other shifts every later read.
     */
    ConnectionStats(Parcel in) {
        this.isConnected = in.readByte() != 0;
        this.isWiFi = in.readByte() != 0;
        this.type = in.readInt();
        this.networkClass = in.readString();
        this.hotspotEnabled = in.readByte() != 0;
        this.wifiName = in.readString();
        this.isDataConnected = in.readByte() != 0;
    }
}
