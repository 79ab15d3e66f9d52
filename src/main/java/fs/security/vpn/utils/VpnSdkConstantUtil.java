package fs.security.vpn.utils;

import android.content.Context;

/**
 * Constants of the VPN client, and the clean-up of what an earlier client version left behind.
 */
public final class VpnSdkConstantUtil {

    /**
     * Name of the downloaded OpenVPN profile in the app's files folder.
     */
    public static final String OVPN_FILE = "fsvpn_profile.ovpn";

    private static final String SDK_VERSION = "2.0.0";

    private VpnSdkConstantUtil() {
    }

    /**
     * Runs once per client version: connection data stored by another version (credentials, zone,
     * profile file) is dropped, so the next connect fetches them afresh. Login data is kept.
     */
    public static void migration(Context context) {
        SharedPreferencesUtil sdkPreferences = new SharedPreferencesUtil(context, "FsVpnSdk");
        if (!SDK_VERSION.equals(sdkPreferences.getString("SdkVersion", ""))) {
            new SharedPreferencesUtil(context, "FsOvpn").edit().clear();
            FileHandlingUtil.deleteVpnFile(FileHandlingUtil.filePathCreator(context, OVPN_FILE));
            sdkPreferences.edit().putString("SdkVersion", SDK_VERSION);
        }
    }
}
