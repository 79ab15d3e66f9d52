/*
 * A notification listener service that clears the clearable notifications on request and counts
 * how many could be cleared. Components inside the app send a local broadcast with the
 * CLEAN_NOTIFICATION action. The receiver registered in onCreate cancels all notifications and
 * answers with CLEAN_NOTIFICATION_COMPLETED. Components that bind with any other intent get a
 * LocalBinder for direct access to the instance, while the system's listener binding goes to the
 * framework. Connection state is tracked through the listener callbacks.
 */
package com.miterio.optimizer.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.miterio.optimizer.utils.InternalLogger;

public class FSNotificationListenerService extends NotificationListenerService {

    private final LocalBinder mBinder = new LocalBinder();
    /**
     * Set by onListenerConnected and cleared by onListenerDisconnected, so callers can check
     * whether the system has connected this listener before asking it to clear or count.
     */
    private boolean isListenerConnected;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            cancelAllNotifications();
            Intent completeIntent = new Intent("com.miterio.optimizer:CLEAN_NOTIFICATION_COMPLETED");
            LocalBroadcastManager.getInstance(context).sendBroadcast(completeIntent);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter("com.miterio.optimizer:CLEAN_NOTIFICATION");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Unregisters in onDestroy to pair with the registration in onCreate, so the local
        // broadcast manager does not keep a receiver for a destroyed service.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent mIntent) {
        // A bind with the listener action must reach the framework's own binder for the system to
        // deliver notifications; every other intent gets the in-process LocalBinder.
        if (TextUtils.equals("android.service.notification.NotificationListenerService", mIntent.getAction())) {
            return super.onBind(mIntent);
        }
        return mBinder;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        InternalLogger.debug(TAG,"NotificationService -posted");
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        InternalLogger.debug(TAG, "NotificationService Removed");
    }

    @Override
    public StatusBarNotification[] getActiveNotifications() {
        InternalLogger.debug(TAG, "NotificationService StatusBarNotification:" + super.getActiveNotifications());
        return super.getActiveNotifications();
    }

    @Override
    public void onListenerDisconnected() {
        isListenerConnected = false;
        super.onListenerDisconnected();
    }

    @Override
    public void onListenerConnected() {
        isListenerConnected = true;
        super.onListenerConnected();
    }

    public int getCountOfCancelableNotification() {
        int cancelNotificationCount = 0;
        int notificationCount = 0;
        // The total count is only logged. The returned value counts clearable notifications only,
        // and it is 0 when the array is null.
        StatusBarNotification[] notifications = getActiveNotifications();
        if (notifications != null) {
            for (StatusBarNotification sbn : notifications) {
                if (sbn.isClearable()) {
                    cancelNotificationCount++;
                }
                notificationCount++;
            }
        }
        InternalLogger.debug(TAG, "NotificationCount:" + notificationCount + ",CancelableNotification:" + cancelNotificationCount);
        return cancelNotificationCount;
    }

    public boolean isListenerServiceConnected() {
        return isListenerConnected;
    }

    public class LocalBinder extends Binder {
        public FSNotificationListenerService getService() {
            return FSNotificationListenerService.this;
        }
    }

    public static final String TAG = FSNotificationListenerService.class.getSimpleName();
}
