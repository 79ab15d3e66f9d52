/*
 * Relays each battery broadcast that has a non-null action as an app-specific BATTERY_CHANGED
 * broadcast that carries only the battery level.
 */
package com.miterio.optimizer.batterymonitor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miterio.optimizer.utils.InternalLogger;

public class BatteryLowReceiverApi19 extends BroadcastReceiver {
    private static final String BATTERY_CHANGED = "com.miterio.optimizer.action.BATTERY_CHANGED";
    private static final int DEFAULT_VALUE = -1;

    private static final String TAG = BatteryLowReceiverApi19.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        InternalLogger.debug(TAG, "Battery Broadcast received " + intent.getAction());
        if (intent.getAction() != null) {
            Intent batteryLevelIntent = new Intent(BATTERY_CHANGED);
            // Only the raw level extra is copied, and scale and other extras are dropped. A
            // missing level arrives as -1.
            batteryLevelIntent.putExtra("level", intent.getIntExtra("level", DEFAULT_VALUE));
            context.sendBroadcast(batteryLevelIntent);
        }

    }
}
