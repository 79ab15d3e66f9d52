package fs.security.vpn.callback;

import android.content.Context;

import fs.security.devicemanager.DeviceInfoManager;
import fs.security.libapi.Reachability;

/**
 * Gives the providers what every API call needs: the stored device id and auth token, the device
 * manager built from them and a reachability check.
 */
public interface IVpnCommonHandler {

    boolean isDeviceIdEmpty(Context context);

    boolean isAuthTokenEmpty(Context context);

    DeviceInfoManager getDeviceManager(Context context);

    Reachability getReachability(Context context);

    String getToken(Context context);
}
