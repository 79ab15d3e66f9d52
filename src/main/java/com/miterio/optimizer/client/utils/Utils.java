/*
 * Stateless helpers for an optimizer client: formatting memory sizes, checking elapsed time
 * against Config intervals, checking usage-stats access and showing a dialog that sends the user
 * to the usage access settings, sorting and filtering app lists, and deciding whether an installed
 * app is a game. isGame tries a configured package list and platform metadata first, then falls
 * back to reading the APK manifest and probing OBB folders. The filter methods and
 * setOptimisedList work with PreferenceUtils: a stored list of previously optimised apps is read,
 * merged and written back, and matching candidates are removed from new lists while the window
 * from isWithinCoolingDownPeriod is open.
 */
package com.miterio.optimizer.client.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.miterio.optimizer.Config;
import com.miterio.optimizer.Optimizer;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.base.DialogClickListener;
import com.miterio.optimizer.client.features.home.ui.HomeSecurityActivity;
import com.miterio.optimizer.client.features.ram.RamEaterApplication;
import com.miterio.optimizer.client.support.dialogs.DialogModel;
import com.miterio.optimizer.client.support.dialogs.FSFullScreenDialogFragment;
import com.miterio.optimizer.ram.ApplicationInformation;
import com.miterio.optimizer.utils.InternalLogger;
import com.miterio.optimizer.utils.RamUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class Utils {
  /**
   * The tag is taken from the separate core Utils class, not from this one.
   */
  private final static String TAG = com.miterio.optimizer.utils.Utils.class.getSimpleName();

  private final static String ACTIVITY_HOMEACTIVITY = "HomeActivity";
  private final static String KEYWORD_ISGAME = "isGame";
  private final static String KEYWORD_OPENGL = "opengl";

  private Utils() {
  }

  public static void showToast(Context context, String msg) {
    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
  }

  /**
   * Three ranges: values under 10000 give the default message; values whose thousandth exceeds
   * 1000 use the gigabyte format as ram / 1,000,000; the rest use the megabyte format as ram /
   * 1000. Integer division truncates, so 2,500,000 shows as 2 and 500,000 as 500.
   */
  public static String getFormattedStringRamUsage(Context context, long ram) {
    String str;
    if (ram < 10000) { // below 10mb
      str = context.getString(R.string.msg_mem_default);
    } else if (ram / 1000 > 1000)
      str = String.format(context.getString(R.string.gigabyte_short),
          Long.toString(ram / (1000 * 1000)));
    else
      str = String.format(context.getString(R.string.megabyte_short), Long.toString(ram / 1000));
    return str;
  }

  /**
   * Same scaling as getFormattedStringRamUsage, except values under 1000 are shown unscaled in the
   * kilobyte format instead of the default message; e.g. 999 shows as 999 and 1,001,000 as 1 in
   * the gigabyte format.
   */
  public static String getFormattedStringForRamAdapter(Context context, long ram) {
    String str;
    if (ram < 1000) {
      str = String.format(context.getString(R.string.kilobyte_short), Long.toString(ram));
    } else if (ram / 1000 > 1000)
      str = String.format(context.getString(R.string.gigabyte_short),
          Long.toString(ram / (1000 * 1000)));
    else
      str = String.format(context.getString(R.string.megabyte_short), Long.toString(ram / 1000));
    return str;
  }

  public static long calculateRamUsage(Context context) {
    long availMem = RamUtils.getAvailableMemory(new WeakReference<>(context));
    long totalMem = RamUtils.getTotalMemory(new WeakReference<>(context));
    // Integer percentage of memory in use, truncated: total 4000 and available 1000 give (3000 *
    // 100) / 4000 = 75. A reported total of 0 makes the division throw ArithmeticException.
    return ((totalMem - availMem) * 100 / totalMem);
  }

  /**
   * @param lastOptimizedTime in milli seconds
   * @param config            provides the consecutive optimization interval in seconds
   * @return The difference between optimized time and current time is not more than the
   *     consecutive optimization interval
   */
  public static boolean isWithinOptimizedLimit(long lastOptimizedTime, Config config) {
    // Elapsed milliseconds are truncated to whole seconds before the comparison, so 90,999 ms
    // counts as 90 s; a last time in the future gives a negative elapsed value and so counts as
    // within the limit.
    return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - lastOptimizedTime)
        <= config.getConsecutiveOptimizationInterval();
  }

  /**
   * @param lastBatteryOptimizedTime in milli seconds
   * @return The difference between optimized time and current time is not more than 300 seconds
   */
  public static boolean isWithinBatteryOptimizedLimit(long lastBatteryOptimizedTime) {
    return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - lastBatteryOptimizedTime)
        <= 300;
  }

  /**
   * applyDimension scales by the display density and the cast truncates, e.g. 10 dp at density
   * 2.75 gives 27.5, returned as 27. A null context yields 0.
   */
  public static int convertDptoPixel(Context context, int dp) {
    if (context != null) {
      return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
          context.getResources().getDisplayMetrics());
    } else {
      return 0;
    }
  }

  /**
   * Only the alpha changes (1.0 or 0.5); the view's enabled state is left alone, and the return
   * value reports only whether the view existed.
   */
  public static boolean enableDisableView(View view, boolean enabled) {
    float alpha;
    if (enabled) {
      alpha = 1.0f;
    } else {
      alpha = 0.5f;
    }

    if (view != null) {
      view.setAlpha(alpha);
      return true;
    }
    return false;
  }

  /**
   * A null or empty list is left untouched; otherwise the caller's list is reordered in place.
   */
  public static void sortAppsAccToRamUsage(List<RamEaterApplication> installedApplications) {

    if (installedApplications == null || installedApplications.isEmpty()) {
      return;
    }

    // Up to M sort by RAM usage, above by name
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
      // Lower usage sorts first.
      Collections.sort(installedApplications, new Comparator<RamEaterApplication>() {
        @Override
        public int compare(RamEaterApplication o1, RamEaterApplication o2) {
          return (int) (o1.getApplicationInformation().getUsage()
              - o2.getApplicationInformation().getUsage());

        }
      });
    } else {
      Collections.sort(installedApplications, new Comparator<RamEaterApplication>() {
        @Override
        public int compare(RamEaterApplication curApp, RamEaterApplication nextApp) {
          return curApp.getApplicationInformation().getName()
              .compareToIgnoreCase(nextApp.getApplicationInformation().getName());
        }
      });
    }
  }

  /**
   * Returns false once the referenced context has been collected, and true without any check when
   * the device runs below sdkVersion or no AppOpsManager is available.
   */
  public static boolean isUsagePermissionGranted(WeakReference<Context> context, int sdkVersion) {
    if (context.get() != null) {
      AppOpsManager appOpsManager =
          (AppOpsManager) (context.get().getSystemService(Context.APP_OPS_SERVICE));
      if (Build.VERSION.SDK_INT >= sdkVersion) {
        if (appOpsManager == null) {
          return true;
        }
        int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(), context.get().getPackageName());
        boolean granted = mode == AppOpsManager.MODE_ALLOWED;
        // MODE_DEFAULT means no explicit app-op decision, so the result falls back to whether
        // PACKAGE_USAGE_STATS is held; the literal 0 is PackageManager.PERMISSION_GRANTED. Any
        // other mode, such as MODE_IGNORED or MODE_ERRORED, gives false.
        if (mode == AppOpsManager.MODE_DEFAULT) {
          granted = (Build.VERSION.SDK_INT >= 23) && (context.get().checkCallingOrSelfPermission(
              Manifest.permission.PACKAGE_USAGE_STATS) == 0);
        }
        return granted;
      } else {
        return true;
      }
    }
    return false;
  }

  public static boolean checkPermission(Context context) {
    int result = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    return result == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Relaunches the same activity class with the task cleared and the launch_screen extra set to
   * launchScreen; a null or finishing activity is left alone.
   */
  public static void restartApplication(Activity activity, int launchScreen) {
    if (activity != null && !activity.isFinishing()) {
      Intent intent = new Intent(activity, activity.getClass());
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("launch_screen", launchScreen);
      activity.startActivity(intent);
      // finish() is called only when the activity's class is not named HomeActivity and the two
      // account-type string resources differ; otherwise the current activity is not finished here.
      if (!TextUtils.equals(activity.getClass().getSimpleName(),
          ACTIVITY_HOMEACTIVITY) && !TextUtils.equals(
          activity.getString(R.string.account_type),
          activity.getString(R.string.account_type_vivo))) {
        activity.finish();
      }
    }
  }

  public static String removeNewLineCharFromString(String feedMessage) {

    if (!TextUtils.isEmpty(feedMessage)) {
      // The regex \n matches only line feeds, so a "\r\n" pair becomes "\r "; null and empty input
      // are returned unchanged.
      return feedMessage.replaceAll("\\n", " ");
    } else {
      return feedMessage;
    }
  }

  /**
   * Returns true at the first test that matches, in this order: package listed in
   * config.getGamePkgs(), CATEGORY_GAME on Android O and later, FLAG_IS_GAME on Lollipop and
   * later, a keyword in the APK manifest, then an OBB directory for the package. Only when every
   * test fails is the app treated as not a game.
   */
  public static boolean isGame(ApplicationInfo info, File[] f, Config config) {
    if (config.getGamePkgs().contains(info.packageName)) {
      return true;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (info.category == ApplicationInfo.CATEGORY_GAME) {
        InternalLogger.debug(TAG,
            "<>" + config.getApplication()
                .getPackageManager()
                .getApplicationLabel(info)
                .toString()
                + "<CATEGORY_GAME>" + info.category);
        return true;
      }
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      if ((info.flags & ApplicationInfo.FLAG_IS_GAME) == ApplicationInfo.FLAG_IS_GAME) {
        return true;
      }
    }

    try {
      if (checkManifest(info)) {
        return true;
      }
    } catch (IOException e) {
      InternalLogger.debug(TAG, e.getMessage());
    }

    if (checkForObb(info, f, config)) {
      return true;
    }

    return false;
  }

  /**
   * Opens the installed APK at publicSourceDir as a zip; try-with-resources closes it on every
   * path, and a file that cannot be opened is logged and reported as false.
   */
  private static boolean checkManifest(ApplicationInfo applicationInfo) throws IOException {
    String apk = applicationInfo.publicSourceDir;
    try (ZipFile zip = new ZipFile(apk)) {
      return isContainsKeyword(zip);
    } catch (IOException e) {
      InternalLogger.debug(TAG, e.getMessage());
      return false;
    }
  }

  private static boolean isContainsKeyword(ZipFile zip) {
    // The manifest entry is decoded as text in the platform default charset and searched
    // case-sensitively for "opengl" or "isGame" anywhere in it; a missing entry or a read error
    // gives false.
    ZipEntry manifest = zip.getEntry("AndroidManifest.xml");
    if (manifest != null) {
      try (InputStream stream = zip.getInputStream(manifest)) {
        String data = convertStreamToString(stream);

        if (data.contains(KEYWORD_OPENGL) || data.contains(KEYWORD_ISGAME)) {
          return true;
        }
      } catch (IOException e) {
        InternalLogger.debug(TAG, e.getMessage());
      }
    }

    return false;
  }

  /**
   * Each given path has this app's own package name replaced by the checked package, e.g.
   * ".../obb/X" becomes ".../obb/Y" when X is this app and Y the checked one; the app counts as
   * having OBB data as soon as one rewritten path is an existing directory. A null array or null
   * entries lead to false.
   */
  private static boolean checkForObb(ApplicationInfo info, File[] files, Config config) {
    if (files != null) {
      boolean obbFound = false;

      for (File file : files) {

        if (file != null && !TextUtils.isEmpty(file.getAbsolutePath())) {
          final String path = file.getAbsolutePath()
              .replace(config.getApplication().getPackageName(), info.packageName);
          File obb = new File(path);
          if (obb.exists() && obb.isDirectory()) {
            obbFound = true;
          } else {
            obbFound = false;
          }
        }
        if (obbFound) {
          return obbFound;
        }
      }
    }
    return false;
  }

  /**
   * To convert the InputStream to String we use the BufferedReader.readLine() method. We iterate
   * until the BufferedReader return null which means there's no more data to read. Each line will
   * appended to a StringBuilder and returned as String.
   */
  private static String convertStreamToString(InputStream is) {

    // On a read error the lines collected so far are still returned, each ending in '\n'.
    StringBuilder sb = new StringBuilder();
    String line;

    try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
      while ((line = reader.readLine()) != null) {
        sb.append(line).append('\n');
      }
    } catch (IOException e) {
      InternalLogger.debug(TAG, e.getMessage());
    }
    return sb.toString();
  }

  public static void showSettingsPermissionsDialog(WeakReference<Activity> activity,
      int reqCode) {

    if (activity.get() == null) {
      return;
    }

    String permissionText = "";
    int icon = 0;
    // Codes 1001, 1002 and 1003 select the CPU, RAM and game texts and icons; any other code
    // leaves empty text and icon 0. The same code becomes the request code in
    // openSettingsActivity, so the activity's onActivityResult can tell which feature asked.
    if (reqCode == 1001) {
      permissionText = activity.get().getString(R.string.permission_required_cpu);
      icon = R.drawable.ic_cpu_settings;
    } else if (reqCode == 1002) {
      permissionText = activity.get().getString(R.string.permission_required_ram);
      icon = R.drawable.ic_ram_settings;
    } else if (reqCode == 1003) {
      permissionText = activity.get().getString(R.string.permission_required_game);
      icon = R.drawable.ic_game_settings;
    }

    DialogModel dialogModel = new DialogModel.Builder().iconId(icon)
        .title(activity.get().getString(R.string.title_permission_required))
        .info(permissionText)
        .btnOk(activity.get().getString(R.string.dialog_settings))
        .btnCancel(activity.get().getString(R.string.dialog_btn_cancel))
        .build();

    FSFullScreenDialogFragment fsFullScreenDialogFragment =
        new FSFullScreenDialogFragment(activity.get(), dialogModel);
    fsFullScreenDialogFragment.setDialogClickListener(new DialogClickListener() {
      @Override
      public void onActionSelected(int type) {
        // Type 0 is the settings button. Any other answer backs out of the activity, except on
        // HomeSecurityActivity, after replacing its intent with one carrying kill_activity =
        // false. The weak reference is read again here because the activity may be gone by the
        // time the user answers.
        if (type == 0) {
          Utils.openSettingsActivity(activity, reqCode);
        } else if (activity.get() != null && !(activity.get() instanceof HomeSecurityActivity)) {
          Intent intent = new Intent();
          intent.putExtra("kill_activity", false);
          activity.get().setIntent(intent);
          activity.get().onBackPressed();
        }
      }
    });
    fsFullScreenDialogFragment.show();
  }

  /**
   * The referenced activity must still be alive, since get() is dereferenced directly; the result
   * returns to that activity's onActivityResult with the given request code.
   */
  public static void openSettingsActivity(WeakReference<Activity> activity, int request) {
    activity.get()
        .startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), request);
  }

  /**
   * @param lastOptimizedTime in milli seconds
   * @param config            provides the consecutive optimization interval and cooling time in
   *                          seconds
   * @return The difference between optimized time and current time is not more than the
   *     consecutive optimization interval plus cooling down time of the app
   */
  public static boolean isWithinCoolingDownPeriod(long lastOptimizedTime, Config config) {
    // The window is the consecutive interval plus the cooling time, both in seconds; with 60 +
    // 240, an optimization 299 s ago is still inside and one 301 s ago is not.
    return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - lastOptimizedTime)
        <= (config.getConsecutiveOptimizationInterval() + config.getOptimizationCoolingTime());
  }

  public static void filterAlreadyOptimisedApps(Optimizer optimizer,
      List<ApplicationInformation> applicationInformations,
      long optimizedTime,
      List<ApplicationInformation> optimisedApps) {
    // Removes candidates in place, only while the cooling-down window since optimizedTime is open.
    // For each previously optimised app, the first candidate whose package contains its package as
    // a substring is removed, so "com.a" also matches "com.a.b".
    if (isWithinCoolingDownPeriod(optimizedTime, optimizer.getConfig())) {
      for (ApplicationInformation applicationInformation : optimisedApps) {
        for (ApplicationInformation information : applicationInformations) {
          if (information.getPkg().contains(applicationInformation.getPkg())) {
            applicationInformations.remove(information);
            // Leaving the inner loop right after remove is required, since continuing a for-each
            // over a list just modified would throw ConcurrentModificationException; it also means
            // one stored entry removes at most one candidate.
            break;
          }
        }
      }
    }
  }

  public static void filterAlreadyOptimisedAppsRam(Optimizer optimizer,
      List<RamEaterApplication> applicationInformations,
      long optimizedTime,
      List<ApplicationInformation> optimisedApps) {
    // Same filtering as filterAlreadyOptimisedApps, matched against each RamEaterApplication's
    // wrapped ApplicationInformation.
    if (isWithinCoolingDownPeriod(optimizedTime, optimizer.getConfig())) {
      for (ApplicationInformation applicationInformation : optimisedApps) {
        for (RamEaterApplication information : applicationInformations) {
          if (information.getApplicationInformation()
              .getPkg()
              .contains(applicationInformation.getPkg())) {
            applicationInformations.remove(information);
            break;
          }
        }
      }
    }
  }

  /**
   * Reads the list stored under key, discards it when fromUserSelectedList is true, appends
   * optimizedApps and writes the result back; entries already stored are appended again rather
   * than deduplicated, and an empty result removes the key. Stored [A] plus new [B] gives [A, B],
   * or just [B] when it comes from the user-selected list.
   */
  public static void setOptimisedList(WeakReference<Context> context,
      List<ApplicationInformation> optimizedApps, boolean fromUserSelectedList, String key) {
    List<ApplicationInformation> alreadyOptimizedApps =
        PreferenceUtils.getInstance(context.get()).getAppInfos(context.get(), key);

    if (fromUserSelectedList) {
      alreadyOptimizedApps.clear();
    }
    alreadyOptimizedApps.addAll(optimizedApps);
    PreferenceUtils.getInstance(context.get())
        .putAppInfos(context.get(), alreadyOptimizedApps, key);
  }
}
