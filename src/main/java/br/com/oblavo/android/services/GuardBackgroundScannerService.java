/*
 * Drives one guard scan from a started service and learns the outcome from the bus, not from a
 * return value. onCreate injects and registers this object as a subscriber; onStartCommand shows
 * an indeterminate progress notification, announces STARTED and asks the guard to scan;
 * onScanStateEvent runs on the main thread and acts only on COMPLETED; onDestroy undoes the
 * registration and the foreground state. The threat cache entry and the "phone_scanned" preference
 * are the state it leaves behind.
 */
package br.com.oblavo.android.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import br.com.fs.core.utils.Logger;
import br.com.fs.guard.FsGuard;
import br.com.fs.guard.states.ScanState;
import br.com.oblavo.OblaVo;
import br.com.oblavo.R;
import br.com.oblavo.cache.AppCache;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.security.bus.ScanningCompleteEvent;
import br.com.oblavo.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Runs the antivirus scan in the foreground, so it goes on while the scanner screen is away. When
 * the guard reports the scan complete, the threats are cached, the guard's scan is stopped so a
 * later start scans again, and 3006 (completed from service) is posted, sticky, before the service
 * stops itself.
 */
public final class GuardBackgroundScannerService extends Service {

    private static final String TAG = GuardBackgroundScannerService.class.getSimpleName();
    /**
     * Differs from the id VirusSuspicionDetectorService uses, so the two foreground notifications
     * don't replace each other.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 9898620;
    private static final String CHANNEL_ID = "guard_scanner";

    @Inject AppPref mPref;
    @Inject FsGuard fsGuard;
    @Inject EventBus mEventBus;

    public static Intent newIntent(Context context) {
        return new Intent(context, GuardBackgroundScannerService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((OblaVo) getApplicationContext()).getFsSecurityComponent().inject(this);
        // Done once per service instance here, not once per start command, since EventBus rejects
        // registering the same subscriber twice.
        mEventBus.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command with the same id, so a repeated start replaces the
        // notification instead of adding a second one.
        startForeground(FOREGROUND_NOTIFICATION_ID, createNotification());
        Logger.debug(TAG, "Scan started from service");
        // This service is itself subscribed to ScanState, so it receives this STARTED post too and
        // ignores it.
        mEventBus.post(new ScanState(ScanState.STARTED, null));
        fsGuard.startScan();
        // If the process dies mid-scan, the system doesn't recreate the service, so the scan is
        // not resumed.
        return START_NOT_STICKY;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanStateEvent(ScanState state) {
        // Any other state is ignored, including the COMPLETED_FROM_SERVICE this method posts
        // below, so the handler can't call itself again.
        if (state.getState() == ScanState.COMPLETED) {
            AppCache.getInstance().put("app_cache:virus_list", new ArrayList<>(fsGuard.getAllThreats()));
            mPref.setBoolPreference("phone_scanned", true);
            fsGuard.stopScan();
            // Sticky, so a sticky subscriber that registers after this service has stopped still
            // gets this final state.
            mEventBus.postSticky(new ScanState(ScanState.COMPLETED_FROM_SERVICE, null));
            mEventBus.post(new ScanningCompleteEvent(ScanState.COMPLETED_FROM_SERVICE));
            // Leads to onDestroy, which unregisters and removes the notification.
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        mEventBus.unregister(this);
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private android.app.Notification createNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notification_channel_scanner), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(UiUtils.getNotificationIcon())
                .setColor(UiUtils.getNotificationColor(this))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_scanning))
                .setProgress(0, 0, true)
                .build();
    }
}
