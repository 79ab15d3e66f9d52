/*
 * Turns incoming Firebase messages into notifications that open OnBoardingActivity. onCreate
 * injects mPref and, on Android O and later, registers the "fs_push" channel before any message is
 * handled. onMessageReceived acts only on messages with a notification part: it stores the data's
 * "action" value in a field, and dispatchNotification reads that field to add it as an extra. A
 * static counter supplies both the PendingIntent request code and the notification id.
 */
package br.com.oblavo.android.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import br.com.fs.core.utils.Logger;
import br.com.oblavo.OblaVo;
import br.com.oblavo.R;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.onboarding.activities.OnBoardingActivity;
import br.com.oblavo.utils.UiUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import javax.inject.Inject;

/**
 * Receives push messages and shows them as notifications.
 */
public final class FsPushNotificationService extends FirebaseMessagingService {

    private static final String ACTION = "action";
    private static final String TAG = FsPushNotificationService.class.getSimpleName();
    /**
     * Static and mutable, so it is shared by every instance in the process; it starts at 3000, so
     * the first notification uses 3001.
     */
    private static int PENDING_INTENT_REQUEST_CODE = 3000;
    private static String CHANNEL_ID = "fs_push";

    @Inject AppPref mPref;

    /**
     * Overwritten on every notification message, with null when the data has no "action" key, so a
     * message never carries an earlier message's action.
     */
    private String notificationAction;

    /**
     * Create service intent instance
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, FsPushNotificationService.class);
    }

    @Override public void onCreate() {
        super.onCreate();
        // Inject dependencies
        injectDependencies();
        // Create notification channel
        createNotificationChannel();
    }

    @Override public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Data-only messages, which have no notification part, are ignored.
        if (remoteMessage.getNotification() != null) {
            Logger.debug(TAG, "On Message received firebase: "+remoteMessage.getNotification().getBody());
            notificationAction = remoteMessage.getData().get(ACTION);
            dispatchNotification(remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Inject dependencies for service life cycle
     */
    private void injectDependencies() {
        ((OblaVo) getApplicationContext()).getFsSecurityComponent().inject(this);
    }

    private void dispatchNotification(String notificationMessage) {
        // Request codes cycle through 3000..3999 so each notification keeps its own intent
        if (++PENDING_INTENT_REQUEST_CODE >= 4000) {
            // Example: with the counter at 3999 the increment gives 4000, which resets it, so this
            // notification uses 3000 and the next one uses 3001.
            PENDING_INTENT_REQUEST_CODE = 3000;
        }
        // A null or empty body is replaced by R.string.text_new_notification, so the notification
        // never shows blank text.
        notificationMessage = TextUtils.isEmpty(notificationMessage) ? getString(R.string.text_new_notification) : notificationMessage;
        Intent intent = new Intent(this, OnBoardingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // setFlags replaces the whole flag set, leaving exactly NEW_TASK and REORDER_TO_FRONT.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (notificationAction != null) {
            intent.putExtra(ACTION, notificationAction);
        }
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, PENDING_INTENT_REQUEST_CODE, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setAutoCancel(true)
                .setSmallIcon(UiUtils.getNotificationIcon())
                .setContentTitle(getString(R.string.app_name))
                .setColor(UiUtils.getNotificationColor(this))
                .setContentText(notificationMessage)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Because the request code is also the id, a new notification replaces only the one posted
        // 1000 dispatches earlier.
        notificationManager.notify(PENDING_INTENT_REQUEST_CODE, notificationBuilder.build());
    }

    private void createNotificationChannel() {
        // NotificationChannel exists only from API 26; older versions ignore the channel id given
        // to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "FS Push", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
