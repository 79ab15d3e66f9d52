/*
 * Plain data holder: callers fill it through setters and the REST layer reads it back through
 * getters. Every inherited field is transient, as are basicAuth and licenseId, so Gson serializes
 * only the six @SerializedName fields. Fields left null are omitted under Gson's default settings.
 */
package br.com.oblavo.mvp.presenter;

import com.google.gson.annotations.SerializedName;

/**
 * One device licence (seat) to create, read, rename or revoke. The licence API takes these fields as
 * a form, the BFF as a JSON body; basicAuth and licenseId go in the header and the path.
 */
public class LicenseManagerRequest extends FsRequestModel {

    /**
     * Being transient, neither field is ever written into a JSON body by Gson.
     */
    private transient String basicAuth;
    private transient String licenseId;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("device_name")
    private String deviceName;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("os_type")
    private String osType;

    @SerializedName("os_version")
    private String osVersion;

    @SerializedName("push_id")
    private String pushId;

    public String getBasicAuth() {
        return basicAuth;
    }

    public void setBasicAuth(String basicAuth) {
        this.basicAuth = basicAuth;
    }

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

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOsType() {
        return osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
