package fs.security.openvpninteractor;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * The calls the VPN client makes on the OpenVPN library.
 */
public interface IVpnInteractor {

    /**
     * Binds the OpenVPN API service. Must run on a thread with a Looper.
     */
    void onStart(Context context);

    void onStop();

    void connect(File file, VpnInteractorProfile profile);

    void connect(Uri uri, VpnInteractorProfile profile);

    void disconnect();

    void registerVPNChangeStatusCallback(IVpnStatusChangeCallback statusCallback);

    void registerNotificationCallback(IVpnInteractorNotificationCallback notificationCallback);

    void showStatsInDefaultNotification(boolean showStats);

    void showDisconnectInDefaultNotification(boolean showDisconnect);

    void useCustomNotification(boolean state);

    void updateSettingsAndReconnect(VpnAdvancedSettings alteredAdvancedSettings);
}
