/*
 * Started service that launches the app locker through AndroidUtils when the lock:enable
 * preference is true, then stops itself. FsOptimizer uses it when AndroidUtils.isOreo() returns
 * false.
 */
package com.miterio.optimizer.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.miterio.optimizer.client.utils.AndroidUtils;
import com.miterio.optimizer.client.utils.PreferenceUtils;

public final class AppLockStarterService extends Service {

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        final PreferenceUtils preferenceUtils = PreferenceUtils.getInstance(this);
        if (preferenceUtils.readPreference("lock:enable", false)) {
            AndroidUtils.startAppLockerServer(getApplicationContext());
        }
        // Stops right after the check, so the service does only this one start and keeps no work
        // running.
        stopSelf();
        return START_STICKY;
    }

    @Override public IBinder onBind(Intent intent) {
        return null;
    }
}
