/*
 * Static helpers around the Android platform: package lookups through PackageManager, the secure
 * settings device id, API level checks, connectivity and running-service queries, and a mailto
 * intent builder. Lookup failures are caught and turned into false or null rather than thrown to
 * the caller. VersionChecker runs a package version lookup on an AsyncTask background thread and
 * hands the outcome to a listener on the main thread, so setListener has to be called before the
 * task finishes or the result is dropped.
 */
package br.com.fs.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AndroidUtils {

    private static final String TAG = AndroidUtils.class.getSimpleName();

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private AndroidUtils() {
        // Constructor.
    }

    /**
     * Check if the application is installed on device.
     *
     * @param context     The context of your app.
     * @param packageName Name of application.
     * @return TRUE if app is installed, otherwise, FALSE.
     */
    public static boolean isAppInstalled(Context context, String packageName) {

        try {

            // getApplicationInfo throws NameNotFoundException rather than returning null for an
            // unknown package, so the false result is normally reached through the catch; a null
            // context ends up there too, as the caught NullPointerException.
            if (context.getPackageManager().getApplicationInfo(packageName, 0) != null) {

                return true;

            }

        } catch (PackageManager.NameNotFoundException | NullPointerException ex) {

            Logger.error(TAG, ex.getMessage(), ex);

        }

        return false;

    }

    /**
     * Returns an empty string when context is null; otherwise whatever the secure settings hold
     * for ANDROID_ID, which may itself be null.
     */
    public static String getDeviceId(final Context context) {

        String deviceId = "";

        if (context != null) {

            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        }

        return deviceId;

    }

    /**
     * API level checks against M (23), KITKAT (19) and LOLLIPOP (21); each is true on that level
     * and every later one.
     */
    public static boolean isMarshmallowAndAbove() {

        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);

    }

    public static boolean isKitkatAndAbove() {

        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);

    }

    public static boolean isLollipopAndAbove() {

        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);

    }

    /**
     * Same lookup as isAppInstalled but hands back the ApplicationInfo, or null for an unknown
     * package or a null context.
     */
    public static ApplicationInfo getApplicationInfo(Context context, String packageName) {

        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            Logger.error(TAG, "" + e.getMessage(), e);
            return null;
        }

    }

    public static String getApplicationInstalledTime(Context context, String packageName) {

        try {

            PackageManager packageManager = context.getPackageManager();
            if (packageManager.getPackageInfo(packageName, 0) != null) {

                // firstInstallTime is in milliseconds since the epoch and is formatted as
                // day/month/four-digit year in the device locale; getPackageInfo is queried twice,
                // once for the null check and once here.
                long time = packageManager.getPackageInfo(packageName, 0).firstInstallTime;
                Date date = new Date(time);

                // A new SimpleDateFormat per call keeps that non-thread-safe class from being
                // shared between callers.
                return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date);

            }

        } catch (PackageManager.NameNotFoundException | NullPointerException ex) {

            Logger.error(TAG, "" + ex.getMessage(), ex);

        }

        return null;

    }

    public static boolean isNetworkAvailable(final Context context) {

        if (context == null) {

            return false;

        }
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo gives null when there is no default network, which the check below
        // maps to false.
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }

    public static boolean isServiceRunning(Context context, Class<?> runningServiceClass) {

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Integer.MAX_VALUE asks for as many running services as the platform will report;
        // matching uses fully qualified class names, so a same-named class in another package does
        // not match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {

            if (runningServiceClass.getName().equals(service.service.getClassName())) {

                return true;

            }

        }

        return false;

    }

    public static Intent newEmailIntent(String email) {

        // ACTION_SENDTO with a mailto: URI limits the handlers to email apps;
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-activity context.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // A null or empty address leaves the recipient unset; EXTRA_EMAIL expects a String array,
        // even for one address.
        if (!TextUtils.isEmpty(email)) {

            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});

        }

        return emailIntent;

    }

    public static final class VersionChecker extends AsyncTask<String, String, Boolean> {

        /**
         * Held weakly so a running task does not keep the context alive.
         */
        private WeakReference<Context> mContextReference;
        private WeakReference<String> mPackageName;
        private VersionCheckListener mListener;

        public VersionChecker(WeakReference<Context> contextReference, WeakReference<String> packageName) {

            mContextReference = contextReference;
            mPackageName = packageName;

        }

        /**
         * The execute params are ignored; the package comes from the constructor.
         */
        @Override
        protected Boolean doInBackground(String... params) {

            try {

                // If the context has already been collected, control falls through to the final
                // return true.
                if(mContextReference.get() != null) {

                    String versionName = mContextReference.get().getPackageManager().getPackageInfo(mPackageName.get(), 0).versionName;

                    Logger.debug(AndroidUtils.class.getSimpleName(), mPackageName.get() + " Old version: " +  versionName);

                    // Only the major version, the text before the first dot, is compared: "57.3.1"
                    // gives 57, so true; "58.0" gives 58, so false.
                    return ((Integer.parseInt(versionName.split("[.]")[0]) < 58));

                }

            } catch (PackageManager.NameNotFoundException | NumberFormatException e) {

                // An unknown package or a non-numeric major version also reports true.
                Logger.error(TAG, e.getMessage(), e);

                return true;

            }

            return true;

        }

        @Override
        protected void onPostExecute(Boolean result) {

            // With no listener set the result is discarded.
            if (mListener != null) {

                mListener.onComplete(result, mPackageName.get());

            }

        }

        public void setListener(VersionCheckListener listener) {

            mListener = listener;

        }

        public interface VersionCheckListener {

            void onComplete(boolean needsToUpdate, String packageName);

        }

    }

}
