package com.miterio.optimizer.pm;

import android.app.ActivityManager;
import android.content.Context;

import com.miterio.optimizer.ram.ApplicationInformation;
import com.miterio.optimizer.utils.InternalLogger;

import java.util.List;

public final class PackageManagerUtils {

    private static final String TAG = PackageManagerUtils.class.getSimpleName();

    private PackageManagerUtils() {
        throw new InstantiationError("Cannot instantiate " + PackageManagerUtils.class.getSimpleName());
    }

    /**
     * Stops the background processes of each given application, never this app's own.
     */
    public static void killApps(Context context, ActivityManager activityManager,
                                List<ApplicationInformation> applications) {
        if (activityManager == null || applications == null) {
            return;
        }
        for (ApplicationInformation application : applications) {
            if (application == null || application.getPkg() == null
                    || application.getPkg().equals(context.getPackageName())) {
                continue;
            }
            try {
                activityManager.killBackgroundProcesses(application.getPkg());
            } catch (SecurityException e) {
                InternalLogger.error(TAG, e.getMessage());
            }
        }
    }
}
