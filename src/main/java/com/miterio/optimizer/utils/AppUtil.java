/*
 * Collects the apps that have a launcher entry, leaving out the host app, and offers small helpers
 * for the OS level check, the system settings intent and a sleep that logs instead of throwing.
 * The class holds no state and cannot be instantiated.
 */
package com.miterio.optimizer.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.miterio.optimizer.applock.InstalledAppInfo;

import java.util.ArrayList;
import java.util.List;

public final class AppUtil {

    public static final String TAG = AppUtil.class.getSimpleName();

    /**
     * @throws InstantiationException if someone tries to instantiate this class explicitly.
     */
    private AppUtil() throws InstantiationException {
        throw new InstantiationException("Cannot Instantiate :" + AppUtil.class.getSimpleName());
    }

    /**
     * A null context or package manager gives an empty list.
     */
    public static List<InstalledAppInfo> getAllInstalledApps(Context context) {
        List<InstalledAppInfo> appInfoList = new ArrayList<>();
        if (context == null) {
            return appInfoList;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null)
            return appInfoList;
        // A MAIN plus LAUNCHER query lists only activities the launcher would show, so a package
        // with several launcher activities yields one entry per activity.
        Intent baseIntent = new Intent(Intent.ACTION_MAIN, null);
        baseIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkgAppsList = packageManager.queryIntentActivities(baseIntent, 0);
        List<InstalledAppInfo> appInfos = new ArrayList<>();
        for (ResolveInfo resolveInfo : pkgAppsList) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            try {

                PackageInfo packageInfo = packageManager.getPackageInfo(
                        activityInfo.applicationInfo.packageName, 0);

                // Label and icon are loaded from the activity, not the application, so they match
                // the launcher entry.
                InstalledAppInfo appInfo = new InstalledAppInfo(
                        isSystemPackage(packageInfo),
                        packageInfo.packageName,
                        activityInfo.loadLabel(packageManager).toString(),
                        activityInfo.loadIcon(packageManager));

                // The host app is skipped only after its InstalledAppInfo has been built, so its
                // label and icon are still loaded.
                if (TextUtils.equals(packageInfo.packageName, context.getPackageName())) {
                    continue;
                }

                appInfos.add(appInfo);
            } catch (PackageManager.NameNotFoundException e) {
                InternalLogger.error(TAG, e);
            }
        }
        return appInfos;
    }


    private static boolean isSystemPackage(PackageInfo pkgInfo) {
        // The FLAG_SYSTEM bit is set for apps installed on the system image, including updated
        // ones.
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static boolean isOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static Intent getSettingIntent() {
        return new Intent(Settings.ACTION_SETTINGS);
    }

    /**
     * Any exception, including interruption, is logged and swallowed, and the thread's interrupt
     * flag is not restored afterwards.
     */
    public static void sleepCurrentThread(long millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception e) {
            InternalLogger.debug(TAG, "InterruptedException:" + e);
        }
    }
}
