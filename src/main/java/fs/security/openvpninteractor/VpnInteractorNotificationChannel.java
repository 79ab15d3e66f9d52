package fs.security.openvpninteractor;

import android.content.Context;

import fs.security.openvpnlib.NotificationChannelCreation;

/**
 * The class {@link VpnInteractorNotificationChannel} is a wrapper around lib notification channel.
 * This is needed to create a notification channel for openVPN.
 */
public class VpnInteractorNotificationChannel {

    private NotificationChannelCreation mNotificationChannelCreation = new  NotificationChannelCreation();

    /**
     * Creates the notification channels for OpenVPN so that vpn notifications can be shown to the user.
     * @param context is the context of the running application.
     */
    public void createNotificationChannel(Context context){
        // Call this before any VPN notification is posted. From Android 8 on, a notification needs
        // an existing channel.
        mNotificationChannelCreation.createNotificationChannels(context);
    }
}
