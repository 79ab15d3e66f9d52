package fs.security.openvpninteractor;

import android.text.TextUtils;

/**
 * The class {@link VpnAdvancedSettings} represents the settings that can be send to the vpn api.
 */
public class VpnAdvancedSettings {
    private boolean mEnableDns = false;
    private boolean mEnableCompression = false;
    private String mApiVersion;

    /**
     * Get the dns configuration option.
     * @return dns configuration option that should be sent to the vpn api.
     */
    String getDns() {
        // Always emits a line, even when off, so the value is sent explicitly: true gives "setenv
        // UV_ADBLOCK 1" and false gives "setenv UV_ADBLOCK 0".
        return "setenv UV_ADBLOCK " +  (mEnableDns ? 1 : 0);
    }

    /**
     * Sets the information if the dns should be enabled and forwarded at the vpn profile or not.
     * @param enableDns flag if the dns setting should be enabled / disabled.
     */
    public void setDns(boolean enableDns) {
        mEnableDns = enableDns;
    }

    /**
     * Get the Compression configuration option
     * @return Compression configuration option that should be sent to the vpn api.
     */
    String getCompression() {
        // Follows the same rule as getDns: false gives "setenv UV_COMPRESS 0" rather than no line.
        return "setenv UV_COMPRESS " + (mEnableCompression ? 1 : 0);
    }

    /**
     * Sets the information if the compression should be enabled and forwarded at the vpn profile or not.
     * @param enableCompression flag if the compression setting should be enabled / disabled.
     */
    public void setCompression(boolean enableCompression) {
        mEnableCompression = enableCompression;
    }

    /**
     * Get the api version
     * @return the api version that should be forwarded at the vpn profile or not.
     */
    String getApiVersion() {
        // A null or empty version gives "" so callers can leave the line out. A version of "2"
        // gives "setenv UV_API_VERSION 2".
        return (TextUtils.isEmpty(mApiVersion) ? "" : "setenv UV_API_VERSION " + mApiVersion);
    }

    /**
     * Sets the api Version to be forwarded at the vpn profile or not.
     * @param apiVersion the version that should be forwarded at the vpn profile or not.
     */
    public void setApiVersion(String apiVersion) {
        mApiVersion = apiVersion;
    }
}
