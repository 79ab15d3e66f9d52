/*
 * Static checks for WiFi connectivity, running services, whether an installed app looks like a
 * game, and whether usage-stats access is granted. isGame chains cheap checks before costly ones:
 * the configured package list, the Oreo game category, the game manifest flag, a text search of
 * the APK manifest, and then a look for a data directory under the target's package name. It
 * returns at the first check that passes.
 */
package com.miterio.optimizer.utils;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Service;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.miterio.optimizer.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Has static helpers for services, network state, game detection and usage permission.
 */
public class Utils {

    private static final String TAG = Utils.class.getSimpleName();

    private Utils() {
    }

    private static final String KEYWORD_OPENGL = "opengl";
    private static final String KEYWORD_ISGAME = "isGame";

    /**
     * True only when the active network is WiFi and reported available; a null ConnectivityManager
     * or no active network gives false.
     */
    public static boolean confirmWiFiAvailable(Context context) {

        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager != null ? conManager.getActiveNetworkInfo() : null;

        if (networkInfo == null ||
                networkInfo.getType() != ConnectivityManager.TYPE_WIFI ||
                !networkInfo.isAvailable()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Compares each running service's class name with the given class's name. On newer Android
     * releases getRunningServices returns only the caller's own services.
     */
    public static boolean isServiceRunning(Context context, Class<? extends Service> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo serviceInfo : manager
                    .getRunningServices(Integer.MAX_VALUE)) {
                if (serviceInfo.service.getClassName().equals(serviceClass.getName())) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isGame(ApplicationInfo applicationInfo,
                                 File[] externalStorageDirs, Config config) {

        // Packages listed in the config count as games before any system metadata is consulted.
        if (config.getGamePkgs().contains(applicationInfo.packageName)) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && applicationInfo.category == ApplicationInfo.CATEGORY_GAME) {
            // The label is looked up only for this log line.
            InternalLogger.debug(TAG, "<>" + config.getApplication().getPackageManager().getApplicationLabel(applicationInfo).toString() + "<CATEGORY_GAME>" + applicationInfo.category);
            return true;
        }
        // The bit is masked and compared with itself, so other flags set alongside it do not
        // matter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (applicationInfo.flags & ApplicationInfo.FLAG_IS_GAME) == ApplicationInfo.FLAG_IS_GAME) {
            return true;
        }
        //Read the manifest inside the APK, if it exists.
        try {
            if (checkManifest(applicationInfo)) {
                return true;
            }
        } catch (IOException e) {
            InternalLogger.debug(TAG, e.getMessage());
        }

        if (checkForObb(applicationInfo, externalStorageDirs, config)) {
            return true;
        }

        return false;
    }

    private static boolean checkManifest(ApplicationInfo applicationInfo) throws IOException {
        // publicSourceDir is the APK path, and try-with-resources closes the zip whether or not
        // the scan matches.
        try (ZipFile zf = new ZipFile(applicationInfo.publicSourceDir)) {
            return isContainsKeyword(zf);
        } catch (IOException e) {
            InternalLogger.debug(TAG, e.getMessage());
        }
        return false;
    }

    private static boolean isContainsKeyword(ZipFile zf) {
        // Only the entry named AndroidManifest.xml at the archive root is read; if it is absent,
        // the result is false.
        ZipEntry ze = zf.getEntry("AndroidManifest.xml");
        if (ze != null) {
            try {
                try (InputStream stream = zf.getInputStream(ze)) {
                    String content = convertStreamToString(stream);
                    // Either keyword anywhere in the text is enough, so this is a substring match
                    // and not a parse of manifest attributes.
                    if (content.contains(KEYWORD_OPENGL)) {
                        return true;
                    }
                    if (content.contains(KEYWORD_ISGAME)) {
                        return true;
                    }
                }
            } catch (IOException e) {
                InternalLogger.debug(TAG, e.getMessage());
            }
        }
        return false;
    }

    private static boolean checkForObb(ApplicationInfo applicationInfo,
                                       File[] externalStorageDirs, Config config) {
        boolean found = false;
        if (externalStorageDirs != null) {
            for (File obb : externalStorageDirs) {
                // An unavailable storage device has a null entry.
                if (obb == null) continue;
                // Every occurrence of this app's package name in the path is swapped for the
                // target's, e.g. .../host.pkg/files becomes .../target.pkg/files. An existing
                // directory at the new path counts as a game hint.
                String path = obb.getAbsolutePath().replace(config.getApplication().getPackageName(),
                        applicationInfo.packageName);

                File file = new File(path);
                found = file.exists() && file.isDirectory();
                // The first directory found ends the search; found keeps the last result, so it is
                // false if every entry was null or missing.
                if (found) {
                    break;
                }
            }
        }
        return found;
    }

    private static String convertStreamToString(java.io.InputStream is) {
        StringBuilder str = new StringBuilder();
        try {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                String line;
                // Lines are rejoined with '\n'. A read error partway through returns whatever was
                // read up to that point.
                while ((line = reader.readLine()) != null) {
                    str.append(line).append('\n');
                }
            }
        } catch (IOException e) {
            InternalLogger.debug(TAG, e.getMessage());
        }
        return str.toString();
    }

    /**
     * Checks if usage permission granted.
     *
     * @param context application context instance.
     * @param minApi  lowest API level on which the check is made.
     * @return true if if usage permission is granted otherwise false.
     */
    public static boolean isUsagePermissionGranted(WeakReference<Context> context, int minApi) {
        // A cleared context reference reports not granted, while an API level below minApi or a
        // missing AppOpsManager reports granted.
        if (context.get() != null) {
            boolean granted = false;
            AppOpsManager appOps =
                    (AppOpsManager) context.get().getSystemService(Context.APP_OPS_SERVICE);
            if (Build.VERSION.SDK_INT >= minApi && appOps != null) {
                // The usage-stats op is checked by its string name for this process's uid and
                // package; checkOpNoThrow returns a mode instead of throwing.
                int mode =
                        appOps.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(),
                                context.get().getPackageName());
                // MODE_DEFAULT falls back to the PACKAGE_USAGE_STATS permission on M and later and
                // is false before M. Otherwise only MODE_ALLOWED grants access, so MODE_IGNORED
                // and MODE_ERRORED deny it.
                if (mode == AppOpsManager.MODE_DEFAULT) {
                    granted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && context.get().checkCallingOrSelfPermission("android.permission.PACKAGE_USAGE_STATS") == PackageManager.PERMISSION_GRANTED;
                } else {
                    granted = mode == AppOpsManager.MODE_ALLOWED;
                }

                return granted;

            } else {
                return true;
            }
        } else {
            return false;
        }
    }

}
