/*
 * Mutable pair of a threat's title and its explanatory text. Each is null until its setter is
 * called.
 */
package br.com.oblavo.ui.models;

public final class ThreatInformation {
    private String threatInfo;

    private String threatTitle;

    public String getThreatTitle() {
        return threatTitle;
    }

    public void setThreatTitle(String threatTitle) {
        this.threatTitle = threatTitle;
    }

    public String getThreatInfo() {
        return threatInfo;
    }

    public void setThreatInfo(String threatInfo) {
        this.threatInfo = threatInfo;
    }
}
