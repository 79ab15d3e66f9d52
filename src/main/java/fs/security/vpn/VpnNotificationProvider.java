package fs.security.vpn;

import android.app.Notification;

import fs.security.openvpninteractor.IVpnInteractor;
import fs.security.openvpninteractor.IVpnInteractorNotificationCallback;
import fs.security.vpn.callback.IVpnNotificationListener;

/**
 * Thin wrapper that forwards every notification option to the interactor.
 */
public class VpnNotificationProvider {
  private final IVpnInteractor mVpnInteractor;

  /**
   * Package-private, so instances are only created from inside this package.
   */
  VpnNotificationProvider(IVpnInteractor vpnInteractor) {
    mVpnInteractor = vpnInteractor;
  }

  /**
   * To enable and disable display of current traffic stats in the default notification.
   *
   * @param enabled: To show current traffic stats in default notification.
   */
  public void showStatsInDefaultNotification(boolean enabled) {
    mVpnInteractor.showStatsInDefaultNotification(enabled);
  }

  /**
   * To enable and disable display of disconnect option in the default notification.
   *
   * @param enabled: To show disconnect option in default notification.
   */
  public void showDisconnectInDefaultNotification(boolean enabled) {
    mVpnInteractor.showDisconnectInDefaultNotification(enabled);
  }

  /**
   * To enable and disable custom vpn notification.
   *
   * @param enabled: To use custom notification.
   */
  public void useCustomNotification(boolean enabled) {
    mVpnInteractor.useCustomNotification(enabled);
  }

  /**
   * To register notification callback.
   *
   * @param callback: Listener for vpn notification.
   */
  public void registerNotificationCallback(IVpnNotificationListener callback) {
    // Adapts the interactor's callback type so clients depend only on IVpnNotificationListener.
    // Each call passes its arguments through unchanged and returns the client's Notification as
    // is.
    mVpnInteractor.registerNotificationCallback(
        new IVpnInteractorNotificationCallback() {
          @Override
          public Notification notificationData(
              String remoteIP, String state, String time, long millis) {
            return callback.notificationData(remoteIP, state, time, millis);
          }
        });
  }
}
