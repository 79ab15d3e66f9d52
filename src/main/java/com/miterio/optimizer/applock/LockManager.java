/*
 * Owns a FileAppLockStore, loads it on construction, and routes lock-list changes through it. It
 * refuses to unlock the configured default apps. It also holds the interceptor activity class for
 * readers of getInterceptorActivity.
 */
package com.miterio.optimizer.applock;

import android.app.Activity;

import com.miterio.optimizer.Config;

import java.util.Collections;
import java.util.Set;

public final class LockManager {
    private final Config mConfig;
    private final FileAppLockStore mAppStore;
    private Class<? extends Activity> mInterceptorActivityClass;

    LockManager(Config config) {
        this.mConfig = config;
        mAppStore = new FileAppLockStore(this.mConfig);
        mAppStore.init();
    }

    public Set<String> getLockedApps() {

        return Collections.unmodifiableSet(mAppStore.getAll());
    }

    boolean lockApp(String pkgToLock) {
        return mAppStore.addPackage(pkgToLock);
    }

    boolean unlockApp(String pkgToLock) {
        // Default locked apps cannot be unlocked: the method returns false and leaves the set
        // unchanged.
        if (mConfig.getDefaultLockedApps().contains(pkgToLock)) {
            return false;
        }
        return mAppStore.removePackage(pkgToLock);
    }

    public boolean isAppLocked(String pkg) {
        return mAppStore.isLocked(pkg);
    }

    void setInterceptorActivity(Class<? extends Activity> interceptorActivity) {
        this.mInterceptorActivityClass = interceptorActivity;
    }

    public Class<? extends Activity> getInterceptorActivity() {
        return this.mInterceptorActivityClass;
    }

    /**
     * Until this runs, lockApp and unlockApp change only the in-memory set.
     */
    void save() {
        mAppStore.save();
    }
}
