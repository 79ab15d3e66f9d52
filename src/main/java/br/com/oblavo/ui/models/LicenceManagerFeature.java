/*
 * Mutable bean collecting what one licence-manager view shows: a feature title and detail, a
 * header title/value pair, a list of License records, a screen number and an available-licence
 * count. Every field starts unset and is filled by its setter; nothing here checks or links the
 * fields.
 */
package br.com.oblavo.ui.models;

import br.com.oblavo.rest.response.fs.License;

import java.util.List;

public final class LicenceManagerFeature {
    private List<License> deviceList;
    private String featureTitle;
    private String detail;
    private String headerTitle;
    private String headerValue;
    /**
     * Integer rather than int, so an unset screen reads as null while availableLicense reads as 0.
     */
    private Integer screen;
    private int availableLicense;

    public Integer getScreen() {
        return screen;
    }

    public void setScreen(Integer screen) {
        this.screen = screen;
    }

    public int getAvailableLicense() {
        return availableLicense;
    }

    public void setAvailableLicense(int availableLicense) {
        this.availableLicense = availableLicense;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(final String detail) {
        this.detail = detail;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(final String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getHeaderValue() {
        return headerValue;
    }

    public void setHeaderValue(final String headerValue) {
        this.headerValue = headerValue;
    }

    public List<License> getDeviceList() {
        return deviceList;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setDeviceList(List<License> deviceList) {
        this.deviceList = deviceList;
    }

    public String getFeatureTitle() {
        return featureTitle;
    }

    public void setFeatureTitle(String featureTitle) {
        this.featureTitle = featureTitle;
    }
}
