package br.com.oblavo.rest.response.fs;

/**
 * What the plan grants for one package type, worked out by PackagePlanUtils: whether it is
 * available, its licences and, for backup, whether the space is unlimited.
 */
public class PackagePlan {

    private String type;
    private String licenseUsed;
    private boolean available;
    private boolean unlimited;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLicenseUsed() {
        return licenseUsed;
    }

    public void setLicenseUsed(String licenseUsed) {
        this.licenseUsed = licenseUsed;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isUnlimited() {
        return unlimited;
    }

    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }
}
