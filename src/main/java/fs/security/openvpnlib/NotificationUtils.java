/*
 * Builds and posts the ongoing VPN status notification. The constructor fixes the icon, the title
 * resource and two flags. Each showCustomNotification call builds a new notification on the given
 * channel and shows the message and ticker only when stats are enabled. It adds a disconnect
 * action when that flag is set, then posts the notification and returns it. The id it posts under
 * is the channel string's hash, so repeated calls on one channel update a single notification
 * instead of stacking new ones.
 */
package fs.security.openvpnlib;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import de.blinkt.openvpn.R;
import de.blinkt.openvpn.activities.DisconnectVPN;
import de.blinkt.openvpn.core.ConnectionStatus;

public class NotificationUtils {


    public static final String PACKAGE_NAME = "PACKAGE_NAME";
    /**
     * Tapping the notification starts an activity found from this action alone, so some activity
     * must declare an intent filter for it.
     */
    private static final String PENDING_INTENT_ACTION = "FS.SECURITY.VPN.MAIN_INTENT";
    private Context mContext;
    private int mNotificationIcon;
    private int mNotificationTitle;
    private boolean mShowDisconnect;
    private boolean mShowStats;

    /**
     * @param context                    application context.
     * @param mNotificationIcon          your vpn notification icon.
     * @param mNotificationTitle         your vpn notification title.
     * @param mShowStats                 should show vpn stats.
     * @param mShowDisconnect            should show disconnect button.
     */
    public NotificationUtils(Context context, int mNotificationIcon, int mNotificationTitle, boolean mShowStats, boolean mShowDisconnect) {
        this.mNotificationIcon = mNotificationIcon;
        this.mNotificationTitle = mNotificationTitle;
        this.mContext = context;
        this.mShowStats = mShowStats;
        this.mShowDisconnect = mShowDisconnect;
    }

    public Notification showCustomNotification(String message, String timestamp, String channel, long when, ConnectionStatus status) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(ns);
        int icon = mNotificationIcon;
        NotificationCompat.Builder nbuilder = new NotificationCompat.Builder(mContext, channel);
        String title = mContext.getString(mNotificationTitle);
        nbuilder.setContentTitle(title);

        if (mShowStats)
            nbuilder.setContentText(message);


        // Ongoing keeps the notification from being swiped away while the VPN runs, and
        // only-alert-once lets repeated stat updates refresh quietly instead of alerting again.
        nbuilder.setOnlyAlertOnce(true);
        nbuilder.setOngoing(true);
        nbuilder.setSmallIcon(icon);
        Intent contentIntent;
        contentIntent = new Intent(PENDING_INTENT_ACTION);
        PendingIntent intent = PendingIntent.getActivity(mContext, 0,
                contentIntent, 0);
        nbuilder.setContentIntent(intent);
        // A zero when leaves the builder's default timestamp in place.
        if (when != 0)
            nbuilder.setWhen(when);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (mShowDisconnect) {
                Intent disconnectVPN = new Intent(mContext, DisconnectVPN.class);
                disconnectVPN.setAction("de.blinkt.openvpn.DISCONNECT_VPN");
                PendingIntent disconnectPendingIntent = PendingIntent.getActivity(mContext, 0, disconnectVPN, 0);
                nbuilder.addAction(R.drawable.ic_menu_close_clear_cancel, mContext.getString(R.string.cancel_connection), disconnectPendingIntent);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            nbuilder.setCategory(Notification.CATEGORY_SERVICE);
            nbuilder.setLocalOnly(true);
        }

        // The ticker is skipped for both null and empty timestamps, so the two behave the same.
        if (mShowStats)
            if (timestamp != null && !timestamp.equals(""))
                nbuilder.setTicker(timestamp);

        Notification notification = nbuilder.build();
        // The same channel gives the same id: two calls with "openvpn_newstat" replace the first
        // notification rather than adding a second.
        int id = channel.hashCode();
        if (mNotificationManager != null) {
            mNotificationManager.notify(id, notification);
        }

        return notification;
    }
}
