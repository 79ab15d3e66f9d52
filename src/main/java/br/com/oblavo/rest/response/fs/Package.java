package br.com.oblavo.rest.response.fs;

import com.google.gson.annotations.SerializedName;

/**
 * One product of the plan: its type ("security", "backup", "parental", "wifi"...), the app that
 * serves it and the licences (or, for backup, the space) it grants.
 */
public class Package {

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    @SerializedName("apk")
    private String apk;

    @SerializedName("license_used")
    private String licenseUsed;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getApk() {
        return apk;
    }

    public void setApk(String apk) {
        this.apk = apk;
    }

    public String getLicenseUsed() {
        return licenseUsed;
    }

    public void setLicenseUsed(String licenseUsed) {
        this.licenseUsed = licenseUsed;
    }
}
