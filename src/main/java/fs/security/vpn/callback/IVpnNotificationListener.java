/*
 * Lets the client build the VPN notification from the remote IP, state, time and milliseconds.
 */
package fs.security.vpn.callback;

import android.app.Notification;

public interface IVpnNotificationListener {
  Notification notificationData(String remoteIP, String state, String time, long millis);
}
