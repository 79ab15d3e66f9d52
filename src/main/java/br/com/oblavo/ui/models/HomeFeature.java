package br.com.oblavo.ui.models;

/**
 * One row of the home feature list; type picks the row's layout (0 safe browsing, 2 app privacy,
 * 3 Wi-Fi, 7 Wi-Fi with secure VPN). The Wi-Fi rows also carry the network's name and status.
 */
public final class HomeFeature {

    private String title;
    private int type;
    private String value;
    private boolean checked;
    private String wifiName;
    private int wifiStatus;
    private boolean mobileConnected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public int getWifiStatus() {
        return wifiStatus;
    }

    public void setWifiStatus(int wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

    public boolean getMobileConnected() {
        return mobileConnected;
    }

    public void setMobileConnected(boolean mobileConnected) {
        this.mobileConnected = mobileConnected;
    }
}
