/*
 * Polls the recent usage events twice a second on the main thread to learn which app is in front,
 * and starts the LockManager's interceptor activity each time a locked app newly arrives there.
 * Polling starts in onCreate and stops in onDestroy, while onStartCommand only puts the service in
 * the foreground. A client binds through LockServiceBinder and calls setLockManager; until then
 * nothing is intercepted. mForegroundPackage is the one piece of state shared between polls.
 */
package com.miterio.optimizer.applock.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.miterio.optimizer.R;
import com.miterio.optimizer.applock.LockManager;
import com.miterio.optimizer.utils.AppUtil;
import com.miterio.optimizer.utils.InternalLogger;

/**
 * Watches which app comes to the foreground and, when the LockManager says it is locked, starts
 * the LockManager's interceptor activity with the package in Intent.EXTRA_TEXT. Runs in the
 * foreground (with a notification) on Oreo and later.
 */
public final class LockService extends Service {

    private static final String TAG = LockService.class.getSimpleName();
    private static final String CHANNEL_ID = "app_lock_channel";
    private static final int NOTIFICATION_ID = 1007;
    /** How often the foreground app is polled, in milliseconds. */
    private static final long POLL_INTERVAL = 500L;
    /** How far back the usage events are read on each poll, in milliseconds. */
    private static final long EVENT_WINDOW = 10_000L;

    /**
     * Bound clients use this to reach the running instance and hand it the LockManager.
     */
    private final LockServiceBinder mBinder = new LockServiceBinder();
    /**
     * Tied to the main looper, so every poll and every activity start runs on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LockManager mLockManager;
    /**
     * The last foreground package seen; each poll compares against it so an app is intercepted
     * once per arrival, not once per poll.
     */
    private String mForegroundPackage;

    private final Runnable mPoll = new Runnable() {
        @Override
        public void run() {
            checkForegroundApp();
            // The runnable reposts itself, so one post in onCreate keeps polling until
            // removeCallbacks in onDestroy ends the chain.
            mHandler.postDelayed(this, POLL_INTERVAL);
        }
    };

    public final class LockServiceBinder extends Binder {
        public LockService getService() {
            return LockService.this;
        }
    }

    /**
     * Until this is called, polls still update mForegroundPackage, so the app already in front is
     * only intercepted after it leaves and comes back.
     */
    public void setLockManager(LockManager lockManager) {
        mLockManager = lockManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (AppUtil.isOreo()) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_lock_channel_name), NotificationManager.IMPORTANCE_MIN));
        }
        mHandler.post(mPoll);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (AppUtil.isOreo()) {
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.ic_lock_lock)
                    .setContentTitle(getString(R.string.app_lock_notification_title))
                    .setOngoing(true)
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }
        // After the system kills and restarts the service, onCreate starts polling again, but the
        // new instance has no LockManager until a client sets one.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // Without this the runnable would keep reposting itself on the main looper after the
        // service is gone.
        mHandler.removeCallbacks(mPoll);
        super.onDestroy();
    }

    /**
     * Intercepts only when the foreground app changes, so an app unlocked once stays open until
     * another app comes to the front. This app itself is never intercepted.
     */
    void checkForegroundApp() {
        String pkg = readForegroundPackage();
        // Returning before mForegroundPackage is updated means this app's own screens are skipped:
        // when one of them closes and the app behind it returns, that app still matches the stored
        // package and is not intercepted again.
        if (pkg == null || pkg.equals(mForegroundPackage) || pkg.equals(getPackageName())) {
            return;
        }
        // Stored before the lock checks, so unlocked apps and apps seen without a LockManager also
        // count as already arrived.
        mForegroundPackage = pkg;
        if (mLockManager == null || pkg.equals(getPackageName()) || !mLockManager.isAppLocked(pkg)
                || mLockManager.getInterceptorActivity() == null) {
            return;
        }
        InternalLogger.debug(TAG, "Intercepting " + pkg);
        Intent intent = new Intent(this, mLockManager.getInterceptorActivity());
        intent.putExtra(Intent.EXTRA_TEXT, pkg);
        // NEW_TASK is required to start an activity from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private String readForegroundPackage() {
        UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        // For example, at now = 60000 this reads the events from 50000 to 60000; if no app moved
        // to the front in that window it returns null and the check keeps its previous state.
        UsageEvents events = usm.queryEvents(now - EVENT_WINDOW, now);
        String last = null;
        // One Event object is refilled by each getNextEvent call rather than a new one being
        // allocated.
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            // Only MOVE_TO_FOREGROUND events count, and the last one read wins.
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                last = event.getPackageName();
            }
        }
        return last;
    }
}
