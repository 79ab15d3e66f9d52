package fs.security.openvpninteractor;

import android.app.Notification;

/**
 * An interface to contain the method for building the vpn notification.
 */
public interface IVpnInteractorNotificationCallback {
    /**
     * A method to build the notification for the vpn
     * @param title - the notification title
     * @param message - the notification message
     * @param icon - the notification icon
     * @param when - the notification time
     * @return Notification
     */
    Notification notificationData(String title, String message, String icon, long when);

}
