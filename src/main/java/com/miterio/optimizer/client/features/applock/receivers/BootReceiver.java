/*
 * Restarts app-lock background work after the device finishes booting, on Lollipop and later. The
 * lock service starts only when the "lock:enable" preference is true. Other actions, a null intent
 * and a missing application context are ignored.
 */
package com.miterio.optimizer.client.features.applock.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.miterio.optimizer.client.utils.AndroidUtils;
import com.miterio.optimizer.client.utils.PreferenceUtils;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null && context.getApplicationContext() != null) {
            if (intent != null && TextUtils.equals(intent.getAction(), Intent.ACTION_BOOT_COMPLETED)) {
                PreferenceUtils sPrefs = PreferenceUtils.getInstance(context);
                boolean isAppLockerEnabled = sPrefs.readPreference("lock:enable", false);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (isAppLockerEnabled) {
                        AndroidUtils.startAppLockerServer(context.getApplicationContext());
                    }
                    // Battery-low monitoring starts whether or not the lock is enabled, but still
                    // only on Lollipop and later.
                    AndroidUtils.startBatteryLowMonitoring(context.getApplicationContext());
                }
            }
        }
    }
}
