package com.miterio.optimizer.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.miterio.optimizer.ram.ApplicationInformation;

import java.lang.ref.WeakReference;

/**
 * Static helpers that read device memory through ActivityManager, build ApplicationInformation
 * entries and classify apps by package name or system flag.
 */
public final class RamUtils {

    /**
     * @throws InstantiationError if someone tries to instantiate this class explicitly.
     */
    private RamUtils() {
        throw new InstantiationError("Cannot instantiate " + RamUtils.class.getSimpleName());
    }

    /**
     * Fills the builder with the four given values; iconId may be null because it is boxed.
     */
    public static ApplicationInformation getRamEaterApplication(String appName, String appPackage, final long usage, final Integer iconId) {
        return ApplicationInformation.newBuilder()
                .pkg(appPackage)
                .name(appName)
                .usage(usage)
                .icon(iconId)
                .build();
    }

    public static long getAvailableMemory(WeakReference<Context> context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        getMemoryInfo(context, mi);
        // availMem is in bytes, so dividing by 1024 gives kilobytes, e.g. 2147483648 bytes becomes
        // 2097152. If the context is gone, mi keeps its default of 0 and 0 is returned.
        return mi.availMem / 1024;

    }

    public static long getTotalMemory(WeakReference<Context> context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        getMemoryInfo(context, mi);
        // totalMem is scaled to kilobytes in the same way as getAvailableMemory.
        return mi.totalMem / 1024;

    }

    /**
     * Fills mi in place and returns silently when the reference is null or already cleared.
     */
    private static void getMemoryInfo(WeakReference<Context> context, ActivityManager.MemoryInfo mi) {
        if (context == null || context.get() == null) {
            return;
        }
        ActivityManager activityManager = (ActivityManager) context.get().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            activityManager.getMemoryInfo(mi);
        }
    }

    public static boolean isAppYoutubeOrChrome(ApplicationInfo applicationInfo) {
        return (applicationInfo.packageName.equals("com.android.chrome") || applicationInfo.packageName.equals("com.google.android.youtube"));
    }

    public static boolean isNotSystemApp(ApplicationInfo applicationInfo) {
        // Apps with FLAG_SYSTEM, updated system apps included, count as system apps here.
        return ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0);
    }
}
