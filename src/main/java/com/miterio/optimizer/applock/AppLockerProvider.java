/*
 * Lazily creates one process-wide AndroidAppLocker behind a singleton guarded by the class lock.
 */
package com.miterio.optimizer.applock;

import com.miterio.optimizer.Config;

public final class AppLockerProvider {
    private AppLocker mAppLocker;
    private static AppLockerProvider ramBoosterInstance;

    private AppLockerProvider(Config config) {
        mAppLocker = new AndroidAppLocker(config);
    }

    /**
     * The Config is used only on the first call. Later calls return the existing instance and
     * ignore the argument.
     */
    public static AppLockerProvider getInstance(Config config) {
        synchronized (AppLockerProvider.class) {
            if (ramBoosterInstance == null) {
                ramBoosterInstance = new AppLockerProvider(config);
            }
            return ramBoosterInstance;
        }
    }

    public AppLocker getAppLocker() {
        return mAppLocker;
    }

}
