package br.com.oblavo.rest.response.fs;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

/**
 * One licence (seat) of the account: the device bound to it. admin marks this device's own licence,
 * which cannot be revoked; checked is the row picked in the licence list.
 */
public class License {

    @SerializedName("license_id")
    private String licenseId;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("device_name")
    private String deviceName;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("os_version")
    private String osVersion;

    @SerializedName("admin")
    private boolean admin;

    private transient boolean checked;

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Orders licences by device id, so a device's licence can be binary-searched.
     */
    public static class DeviceIdComparator implements Comparator<License> {
        @Override
        public int compare(License l1, License l2) {
            return compareNullable(l1.deviceId, l2.deviceId);
        }
    }

    /**
     * Orders licences by device name, ignoring case.
     */
    public static class NameComparator implements Comparator<License> {
        @Override
        public int compare(License l1, License l2) {
            return compareNullable(l1.deviceName, l2.deviceName);
        }
    }

    private static int compareNullable(String s1, String s2) {
        if (s1 == null || s2 == null) {
            return s1 == null ? (s2 == null ? 0 : -1) : 1;
        }
        return s1.compareToIgnoreCase(s2);
    }
}
