/*
 * Static helpers that build Intents for system and vendor settings screens, read device facts
 * (build fields, storage, display, SIM slots), check installed packages and enabled services, and
 * start app-lock and battery-low monitoring. Most methods are stateless lookups against Context,
 * Build or PackageManager. The one piece of shared state is the static battery receiver:
 * startBatteryLowMonitoring chooses between scheduleJob (API 21+) and startReceiver plus the
 * optimizer's battery service, and startReceiver registers at most once per process. AppConstants
 * supplies the job parameters, the vendor Intent list and the custom battery action.
 */
package com.miterio.optimizer.client.utils;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.miterio.optimizer.Optimizer;
import com.miterio.optimizer.OptimizerProvider;
import com.miterio.optimizer.client.FsOptimizer;
import com.miterio.optimizer.client.batterylowmonitor.BatteryLevelReceiver;
import com.miterio.optimizer.client.batterylowmonitor.BatteryMonitorJobScheduler;
import com.miterio.optimizer.client.features.applock.ui.AppsLockInterceptorActivity;

import java.io.File;

public final class AndroidUtils {

    /**
     * Null until the first startReceiver call; once set, further startReceiver calls do nothing,
     * so a second registration cannot happen.
     */
    private static BatteryLevelReceiver mBatteryLevelReceiver;


    /**
     * Throwing here means that even a reflective call to the constructor fails, which keeps the
     * class purely static.
     */
    private AndroidUtils(){
        throw new InstantiationError("Cannot instantiate " + AndroidUtils.class.getSimpleName());
    }

    /**
     * Below API 23 the write-settings permission is granted at install, so the short-circuit
     * returns true and skips Settings.System.canWrite, which only exists from API 23.
     */
    public static boolean canWriteToSetting(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    public static Intent getNfcIntent() {
        return new Intent(Settings.ACTION_NFC_SETTINGS);
    }

    public static Intent getWifiSettingIntent() {
        return new Intent(Settings.Panel.ACTION_WIFI);
    }

    /**
     * Targets the system settings package's tether screen by explicit component.
     * FLAG_ACTIVITY_NEW_TASK lets callers start it from a non-Activity Context.
     */
    public static Intent getTetheringSettingIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");
        intent.setComponent(cn);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Tries the vendor power-manager Intents in array order and returns the first one the package
     * manager can resolve. For example, if entry 0 does not resolve and entry 1 does, entry 1 is
     * returned. If none resolve, the generic battery saver settings action is used. The returned
     * Intent is the array's own object, so changing it changes every later lookup.
     */
    public static Intent getBatterySaverSettingIntent(Activity activity) {
        Intent intent = null;
        String action = Settings.ACTION_BATTERY_SAVER_SETTINGS;
        int count = 0;
        while (count < AppConstants.POWERMANAGER_INTENTS.length) {
            if ((activity.getPackageManager().resolveActivity(AppConstants.POWERMANAGER_INTENTS[count], PackageManager.MATCH_DEFAULT_ONLY)) != null) {
                intent = AppConstants.POWERMANAGER_INTENTS[count];
                break;
            }
            count++;
        }
        if (intent == null) {
            intent = new Intent(action);
        }
        return intent;
    }

    public static Intent getSettingIntent() {
        return new Intent(Settings.ACTION_SETTINGS);
    }

    /**
     * settingsKey names a Settings.Secure value holding colon-separated flattened component names,
     * such as ENABLED_NOTIFICATION_LISTENERS. Returns true as soon as any entry belongs to this
     * app's package. For example, "a.b/.S:com.x/.Y" with package com.x matches on the second
     * entry. A null Context or an empty or missing value gives false, and entries that cannot be
     * parsed are skipped.
     */
    public static boolean isServiceEnabled(Context context, String settingsKey) {
        if (context != null) {
            String pkgName = context.getPackageName();
            String svcString = Settings.Secure.getString(context.getContentResolver(), settingsKey);
            if (!TextUtils.isEmpty(svcString)) {
                String[] nrAry = svcString.split(":");
                for (int i = 0; i < nrAry.length; i++) {
                    ComponentName cn = ComponentName.unflattenFromString(nrAry[i]);
                    if (cn != null) {
                        if (TextUtils.equals(pkgName, cn.getPackageName())) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    public static void setTextViewBackground(TextView textView, int drawableResId) {
        if (textView != null) {
            textView.setBackground(ContextCompat.getDrawable(textView.getContext(), drawableResId));
        }
    }

    /**
     * The Context must actually be the Application, otherwise the cast throws ClassCastException.
     * The interceptor Activity class is set before the services are started.
     */
    public static void startAppLockerServer(Context context) {
        Optimizer optimizer = OptimizerProvider.getInstance(((Application) context));
        optimizer.getAppLocker().setInterceptorActivity(AppsLockInterceptorActivity.class);
        optimizer.getAppLocker().startServices();
    }

    /**
     * Returns null, after logging, when the package is not installed, so callers must check the
     * result for null.
     */
    public static PackageInfo getAndroidAppInfo(Context context, String package_name) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(package_name, 0);
        } catch (PackageManager.NameNotFoundException exception) {
            Logger.e(AndroidUtils.class.getSimpleName(), exception.getMessage());
            packageInfo = null;
        }
        return packageInfo;
    }

    public static String getPhoneOEM() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneOS() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModelName() {
        return Build.MODEL;
    }

    /**
     * Counts the processors available to this runtime, which may be fewer than the physical cores.
     */
    public static int getPhoneCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static boolean isPhoneStorageExternalAvailable() {
        return Environment.getExternalStorageDirectory().exists();
    }

    /**
     * Returns the total size in bytes of the partition behind the external storage directory, not
     * its free space.
     */
    public static long getPhoneStorageExternalAvailable() {
        return Environment.getExternalStorageDirectory().getTotalSpace();
    }

    /**
     * Total bytes of the partition that holds this app's private files directory.
     */
    public static long getPhoneStorageInternal(Context context) {
        File path = new File(context.getFilesDir().getAbsoluteFile().toString());
        return path.getTotalSpace();
    }

    /**
     * Uses the default display's current metrics, so width and height follow the orientation, e.g.
     * "1080 x 2340" in portrait.
     */
    public static String getPhoneResolution(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return String.valueOf(metrics.widthPixels) + " x " + metrics.heightPixels;
    }

    @SuppressWarnings("all")
    public static int getPhoneDpi(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.densityDpi;
    }

    public static String getBaseBandVersion() {
        return Build.getRadioVersion();
    }

    /**
     * Reports the maximum number of subscriptions the device can have active, which in practice is
     * its SIM slot count. Below API 22 it returns 0.
     */
    public static int getSimCount(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager manager = SubscriptionManager.from(context);
            return manager.getActiveSubscriptionInfoCountMax();
        }
        return 0;
    }

    /**
     * A null Activity yields null instead of throwing.
     */
    public static DeviceDimen getDeviceSize(Activity activity) {
        DeviceDimen deviceSize = null;
        if (activity != null)
            {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            deviceSize = new DeviceDimen(metrics.widthPixels, metrics.heightPixels);
        }
        return deviceSize;
    }

    /**
     * On API 21+ the work goes to a JobScheduler job. Older devices instead get the dynamic
     * receiver and the battery optimizer service from the FsOptimizer singleton.
     */
    public static void startBatteryLowMonitoring(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scheduleJob(context);
        } else {
            Optimizer optimizer = FsOptimizer.getInstance().getOptimizer();
            startReceiver(context);
            optimizer.getBatteryOptimizer().startService();
        }
    }

    /**
     * The battery-changed broadcast can only be received by a receiver registered in code, hence
     * the dynamic registration. The filter also takes the app's own namespaced battery action, the
     * low-battery broadcast and the power-connected broadcast.
     */
    public static void startReceiver(Context context) {
        if (mBatteryLevelReceiver == null) {
            mBatteryLevelReceiver = new BatteryLevelReceiver();
            IntentFilter batteryFilter = new IntentFilter();
            batteryFilter.addAction(AppConstants.ACTION_BATTERY_CHANGED);
            batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            batteryFilter.addAction(Intent.ACTION_BATTERY_LOW);
            batteryFilter.addAction(Intent.ACTION_POWER_CONNECTED);
            context.registerReceiver(mBatteryLevelReceiver, batteryFilter);
        }
    }

    /**
     * The job runs no sooner than MINIMUM_LATENCY (2000 ms) and is forced by OVERRIDE_DEADLINE
     * (300000 ms). Because every call uses the same JOB_ID, a new schedule replaces the pending
     * job instead of adding another. If the scheduler service is unavailable, nothing is
     * scheduled.
     */
    public static void scheduleJob(Context context) {
        ComponentName jobService = new ComponentName(context, BatteryMonitorJobScheduler.class);
        JobInfo.Builder jobBuilder = new JobInfo.Builder(AppConstants.JOB_ID, jobService);
        jobBuilder.setMinimumLatency(AppConstants.MINIMUM_LATENCY);
        jobBuilder.setOverrideDeadline(AppConstants.OVERRIDE_DEADLINE);

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            jobScheduler.schedule(jobBuilder.build());
        }
    }

    public static boolean isOreo() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
    }

    public static boolean isQ() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);
    }

    /**
     * A missing package and a NullPointerException, for example from a null Context, are both
     * logged and reported as not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException | NullPointerException e){
            Logger.e("IsAppInstalled",e.getMessage());
            return false;
        }
    }
}
