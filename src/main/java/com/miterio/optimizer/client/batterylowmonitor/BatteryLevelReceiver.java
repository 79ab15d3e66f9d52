/*
 * Decides from each broadcast whether to post, or to cancel, one low-battery notification.
 * Connecting power cancels it. A BATTERY_LOW broadcast counts as low, and so does a
 * battery-changed intent when the battery is unplugged and at or below BATTERY_LOW_LEVEL percent.
 * notifyLow makes the channel on Oreo and later and posts a notification that opens the battery
 * saver screen.
 */
package com.miterio.optimizer.client.batterylowmonitor;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import androidx.core.app.NotificationCompat;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.features.home.ui.HomeSecurityActivity;
import com.miterio.optimizer.client.utils.AndroidUtils;
import com.miterio.optimizer.client.utils.AppConstants;

/**
 * Posts the low-battery notification (id BATTERY_LOW_ID, channel battery_monitor_channel) when the
 * level drops to BATTERY_LOW_LEVEL or a BATTERY_LOW broadcast arrives, and removes it when power is
 * connected. The notification opens the dashboard on the battery saver.
 */
public class BatteryLevelReceiver extends BroadcastReceiver {

    /**
     * Used for notify, for cancel and as the PendingIntent request code, so each new post replaces
     * the previous one instead of stacking.
     */
    public static final int BATTERY_LOW_ID = 11;
    /** Percent at or below which the battery counts as low. */
    static final int BATTERY_LOW_LEVEL = 15;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An intent without an action is ignored.
        if (action == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            manager.cancel(BATTERY_LOW_ID);
            return;
        }
        // A BATTERY_LOW broadcast is taken as low without checking the level or whether power is
        // plugged in.
        boolean low = Intent.ACTION_BATTERY_LOW.equals(action);
        if (!low) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            // Any plug source stops the warning, a missing level (-1) means not low, and scale > 0
            // avoids dividing by zero. Integer division truncates: level 31 of scale 200 gives 15,
            // which counts as low.
            low = plugged == 0 && level >= 0 && scale > 0 && level * 100 / scale <= BATTERY_LOW_LEVEL;
        }
        if (low) {
            notifyLow(context, manager);
        }
    }

    private static void notifyLow(Context context, NotificationManager manager) {
        if (AndroidUtils.isOreo()) {
            // Built before every post; creating a channel whose id already exists adds no second
            // channel.
            manager.createNotificationChannel(new NotificationChannel(AppConstants.BATTERY_MONITOR_CHANNEL,
                    context.getString(R.string.battery_low_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, HomeSecurityActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(AppConstants.LAUNCH_SCREEN, AppConstants.Screen.BATTERY_SAVER);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, BATTERY_LOW_ID, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Auto-cancel removes the notification once it is tapped.
        manager.notify(BATTERY_LOW_ID, new NotificationCompat.Builder(context, AppConstants.BATTERY_MONITOR_CHANNEL)
                .setSmallIcon(android.R.drawable.ic_lock_idle_low_battery)
                .setContentTitle(context.getString(R.string.battery_low_title))
                .setContentText(context.getString(R.string.battery_low_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
