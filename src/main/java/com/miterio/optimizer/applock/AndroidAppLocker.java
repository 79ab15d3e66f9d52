/*
 * Implements AppLocker by handing lock-list edits to a LockManager it owns, and by starting and
 * binding LockService from the application context. startServices starts the service and binds to
 * it, with this object as the connection. Once Android reports the connection, the LockManager is
 * passed to the service. On disconnect it is taken back and the service is stopped. Edits made
 * through lockApp stay in memory until save() or lockAllApp writes them to disk.
 */
package com.miterio.optimizer.applock;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.miterio.optimizer.Config;
import com.miterio.optimizer.applock.services.LockService;
import com.miterio.optimizer.utils.AppUtil;
import com.miterio.optimizer.utils.InternalLogger;

import java.util.Collections;
import java.util.Set;

public final class AndroidAppLocker implements AppLocker, ServiceConnection {

    private static final String TAG = AndroidAppLocker.class.getSimpleName();

    private final Config mConfig;
    private final LockManager mLockManager;
    private LockService.LockServiceBinder mServiceBinder;
    private Intent mLockServiceIntent;

    /**
     * Building the LockManager loads the saved lock list from disk, so constructing this object
     * does file I/O.
     */
    AndroidAppLocker(Config config) {
        mConfig = config;
        mLockManager = new LockManager(config);
    }

    @Override
    public void startServices() {
        InternalLogger.warn(TAG, "SDK Starting service...");
        // The intent is kept so that stopServices can later stop the same service.
        mLockServiceIntent = new Intent(mConfig.getApplication(), LockService.class);
        if (AppUtil.isOreo()) {
            mConfig.getApplication().startForegroundService(mLockServiceIntent);
        } else {
            mConfig.getApplication().startService(mLockServiceIntent);
        }
        // A started service keeps running after an unbind until stopService is called. The bind
        // callback is what delivers the service to onServiceConnected.
        mConfig.getApplication().bindService(mLockServiceIntent, this, Context.BIND_AUTO_CREATE);
        InternalLogger.warn(TAG, "service started!");
    }

    @Override
    public void stopServices() {
        // Failures are logged here rather than thrown, such as unbinding when no binding exists.
        try {
            InternalLogger.warn(TAG, "SDK Stopping service...");
            mConfig.getApplication().unbindService(this);
            mConfig.getApplication().stopService(mLockServiceIntent);
            InternalLogger.warn(TAG, "SDK Service stopped!");
        } catch (Exception e) {
            InternalLogger.error(TAG, e);
        }
    }

    @Override
    public void lockApp(String pkgName, boolean shouldSave) {
        // The flag chooses the action: true adds the package to the lock list and false removes
        // it. Neither branch writes to disk.
        if (shouldSave)
            mLockManager.lockApp(pkgName);
        else
            mLockManager.unlockApp(pkgName);
    }

    @Override
    public void lockAllApp(Set<String> pkgs, boolean shouldSave) {
        for (String pkg : pkgs) {
            lockApp(pkg, shouldSave);
        }
        // A single save after the loop persists every change in one file rewrite.
        mLockManager.save();
    }

    @Override
    public void save() {
        mLockManager.save();
    }

    @Override
    public Set<String> getAllLockedApps() {
        return Collections.unmodifiableSet(mLockManager.getLockedApps());
    }

    @Override
    public void setInterceptorActivity(Class<? extends Activity> interceptorActivityclass) {
        mLockManager.setInterceptorActivity(interceptorActivityclass);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Only a LockService binder is accepted. It exposes the running service, so the service
        // can receive this LockManager.
        if (service instanceof LockService.LockServiceBinder) {
            mServiceBinder = (LockService.LockServiceBinder) service;
            mServiceBinder.getService().setLockManager(mLockManager);
            InternalLogger.debug(TAG, "Service connected");
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // There is nothing to undo if no connection was ever made.
        if (mServiceBinder == null) {
            return;
        }
        LockService lockService = mServiceBinder.getService();
        if (lockService != null) {
            lockService.setLockManager(null);
            if (AppUtil.isOreo()) {
                lockService.stopForeground(true);
            } else {
                lockService.stopSelf();
            }
            InternalLogger.debug(TAG, "Service disconnected");
        }
    }
}
