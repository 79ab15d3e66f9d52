/*
 * Turns one cached Threat into a foreground notification and, where allowed, a window drawn on top
 * of other apps. onStartCommand looks up the threat and goes foreground. It then either stops at
 * once, or flags the alert as shown, logs it and calls showAlert. showAlert adds the view once and
 * afterwards only refreshes its details. A click and stopSelf both end in onDestroy, which takes
 * the view down and clears the flag, so the flag lasts as long as the service, not the view.
 */
package br.com.oblavo.android.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import br.com.fs.core.utils.Logger;
import br.com.fs.guard.FsGuard;
import br.com.fs.guard.model.Threat;
import br.com.oblavo.OblaVo;
import br.com.oblavo.R;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.cache.AppCache;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.support.views.VirusSuspicionDetectorView;
import br.com.oblavo.utils.UiUtils;

import javax.inject.Inject;

/**
 * Real-time protection's alert for a newly installed threat (the one GuardOrchestrator cached under
 * "app_cache:detected_new"). It runs in the foreground with a notification naming the app and,
 * when the app may draw over others, shows VirusSuspicionDetectorView on top of the screen. Remove
 * hands the app to the guard's removal (Android's uninstaller); cancel closes the
 * alert. While the alert is up, "app_install_dialog_shown" keeps GuardOrchestrator from starting
 * another.
 */
public final class VirusSuspicionDetectorService extends Service
        implements VirusSuspicionDetectorView.VirusDetectedActionClickListener {

    private static final String TAG = VirusSuspicionDetectorService.class.getSimpleName();
    /**
     * Differs from the scanner service's id, so the two foreground notifications stay separate.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 9898621;
    /**
     * createNotification creates this channel with high importance, unlike the scanner's
     * low-importance one.
     */
    private static final String CHANNEL_ID = "guard_rtp_alert";

    @Inject FsGuard fsGuard;
    @Inject AppPref mPref;
    @Inject AppAnalytics mAnalytics;

    private WindowManager mWindowManager;
    private VirusSuspicionDetectorView mAlertView;

    public static Intent newIntent(Context context) {
        return new Intent(context, VirusSuspicionDetectorService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((OblaVo) getApplicationContext()).getFsSecurityComponent().inject(this);
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Object cached = AppCache.getInstance().get("app_cache:detected_new");
        // A missing entry or any value that is not a Threat gives null.
        Threat threat = cached instanceof Threat ? (Threat) cached : null;
        // Goes foreground before the null check, so even a start with nothing to show posts a
        // notification, with an empty app name, before stopping.
        startForeground(FOREGROUND_NOTIFICATION_ID, createNotification(threat));
        if (threat == null) {
            // onDestroy still follows on this path and writes "app_install_dialog_shown" as false.
            stopSelf();
            return START_NOT_STICKY;
        }
        mPref.setBoolPreference("app_install_dialog_shown", true);
        mAnalytics.logFsEvent("rtp", "threat_detected", threat.getPkg());
        showAlert(threat);
        return START_NOT_STICKY;
    }

    private void showAlert(Threat threat) {
        // The runtime overlay check exists only from API 23, so older versions go straight to
        // adding the view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Logger.debug(TAG, "No overlay permission: the notification alone tells of " + threat.getPkg());
            return;
        }
        // If a second start command arrives while the alert is up, the existing view is reused and
        // only its details change, so at most one overlay exists.
        if (mAlertView == null) {
            mAlertView = new VirusSuspicionDetectorView(this);
            mAlertView.setClickListener(this);
            // From API 26, TYPE_APPLICATION_OVERLAY replaces the deprecated TYPE_PHONE for app
            // overlays.
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    type, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.CENTER;
            mWindowManager.addView(mAlertView, params);
        }
        mAlertView.setUpDetails(threat);
    }

    @Override
    public void onClicked(int id, Threat threat) {
        // Any other id, or remove with a null threat, only closes the alert.
        if (id == R.id.btn_remove_threat && threat != null) {
            mAnalytics.logFsEvent("rtp", "remove_threat", threat.getPkg());
            // The guard hands an app to Android's uninstaller, which also asks to deactivate a
            // device admin first.
            fsGuard.removeThreat(threat);
        }
        stopSelf();
    }

    @Override
    public void onDestroy() {
        if (mAlertView != null) {
            // mAlertView is non-null only after addView ran, so removeView is never called on a
            // view that was never added.
            mWindowManager.removeView(mAlertView);
            mAlertView = null;
        }
        mPref.setBoolPreference("app_install_dialog_shown", false);
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Notification createNotification(Threat threat) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notification_channel_rtp), NotificationManager.IMPORTANCE_HIGH);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // Falls back to an empty name so the format string still gets its argument.
        String name = threat != null && threat.getName() != null ? threat.getName() : "";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(UiUtils.getNotificationIcon())
                .setColor(UiUtils.getNotificationColor(this))
                .setContentTitle(getString(R.string.rtp_threat_detected))
                .setContentText(getString(R.string.rtp_threat_detected_app, name))
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        // Without a package the notification gets no tap action.
        if (threat != null && threat.getPkg() != null) {
            Intent uninstall = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + threat.getPkg()));
            // ACTION_DELETE with a package: URI opens Android's uninstall prompt for that app, and
            // FLAG_IMMUTABLE stops whoever sends the PendingIntent from filling in or changing it.
            builder.setContentIntent(PendingIntent.getActivity(this, FOREGROUND_NOTIFICATION_ID, uninstall,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }
}
