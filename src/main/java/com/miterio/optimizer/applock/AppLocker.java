/*
 * Public contract for locking apps by package name, choosing the interceptor activity, and
 * starting or stopping the background lock service.
 */
package com.miterio.optimizer.applock;

import android.app.Activity;

import java.util.Set;

public interface AppLocker {

    void lockApp(String pkgName, boolean shouldSave);

    void lockAllApp(Set<String> pkgName, boolean shouldSave);

    void save();

    Set<String> getAllLockedApps();

    void setInterceptorActivity(Class<? extends Activity> activityClass);

    void startServices();

    void stopServices();
}
