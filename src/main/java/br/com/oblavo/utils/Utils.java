/*
 * Assorted app helpers: opening Play Store pages and other apps through intents, resolving the UI
 * locale, building and checking URLs, finding this device's license, checking device names,
 * keeping threats that still exist on the device, and checking packages and presenters. The
 * methods are static and keep no state, though getMyLicense and isDeviceNameValid sort the list
 * they are given in place.
 */
package br.com.oblavo.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;

import br.com.fs.core.utils.AndroidUtils;
import br.com.fs.core.utils.Logger;
import br.com.fs.guard.model.Threat;
import br.com.oblavo.mvp.presenter.AbstractPresenter;
import br.com.oblavo.rest.response.fs.License;
import br.com.oblavo.rest.response.fs.Package;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class Utils {

    private static final String TAG = Utils.class.getSimpleName();

    private static final String WEB_REGEX =
            "https?:\\/\\/(www\\.)?[-a-zA-Z0-9@:%._\\+~#=]{2,256}\\.[a-z]{2,6}\\b([-a-zA-Z0-9@:%_\\+.~#?&//=]*)";

    private Utils() { }

    /**
     * Opens the store's web page for the package. NEW_TASK lets this start from a non-activity
     * context, and a missing handler is logged instead of thrown.
     */
    public static void redirectToPlayStore(Context context, String appPackage) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage));

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Logger.error(TAG, "Activity not found for playstore redirection", exception);
        }
    }

    /**
     * Uses the market scheme, which needs an installed app registered for it; if none handles it,
     * the exception is logged without its stack trace.
     */
    public static void redirectToRateTheAppPlayStore(Context context, String appPackage) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + appPackage));

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Logger.error(TAG, "Activity not found for playstore redirection");
        }
    }

    /**
     * Does nothing when the package has no launch intent, for example when it is not installed or
     * has no launcher activity.
     */
    public static void openInstalledApp(Context context, String packageName) {

        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);

        if (launchIntent != null) {
            context.startActivity(launchIntent);
        }
    }

    /**
     * From Android N on, picks the first configured locale that the app's assets support; older
     * versions read the single configuration locale.
     */
    public static Locale getLocale(Resources resources) {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return resources.getConfiguration().getLocales().getFirstMatch(resources.getAssets().getLocales());

        return resources.getConfiguration().locale;
    }

    public static String getParentalControlLink(String tenantId, String deviceId) {

        return String.format("https://downloads.example/product/parental/%s/%s", tenantId, deviceId);
    }

    public static boolean isValidWebUrl(String url) {

        Pattern patter = Pattern.compile(WEB_REGEX);

        return patter.matcher(url).matches();
    }

    /**
     * Sorts the caller's list in place by device id, then binary searches with a probe license
     * that holds only this device's id. Returns the matching license, or null when the list is
     * empty or no id matches.
     */
    public static License getMyLicense(Context context, List<License> licenseList) {

        if(!CollectionUtils.isEmpty(licenseList)) {

            Collections.sort(licenseList, new License.DeviceIdComparator());

            String deviceId = AndroidUtils.getDeviceId(context);

            License license = new License();
            license.setDeviceId(deviceId);

            int index = Collections.binarySearch(licenseList, license, new License.DeviceIdComparator());
            Logger.error(TAG, "Search Index: " + index + ", for deviceId: " + deviceId);

            if(index > -1)
                return licenseList.get(index);
        }

        return null;
    }

    /**
     * Sorts the caller's list in place by name and returns false when NameComparator finds a
     * license that compares equal to newName; an empty list makes any name valid.
     */
    public static boolean isDeviceNameValid(String newName, List<License> licenseList) {

        if(!CollectionUtils.isEmpty(licenseList)) {

            Collections.sort(licenseList, new License.NameComparator());

            License license = new License();
            license.setDeviceName(newName);

            int index = Collections.binarySearch(licenseList, license, new License.NameComparator());

            if(index > -1)
                return false;
        }

        return true;
    }

    /**
     * Builds a new list. Threats of any other type are dropped, as are apps no longer installed
     * and files no longer on disk.
     */
    public static List<Threat> getValidThreats(Context context, List<Threat> threatList) {

        List<Threat> validThreatList = new ArrayList<>();

        for(Threat threat : threatList) {

            // Type 0: installed app threat
            if(threat.getType().intValue() == 0) {

                if (AndroidUtils.isAppInstalled(context, threat.getPkg())) {
                    validThreatList.add(threat);
                }

            // Type 1: file threat
            } else if(threat.getType().intValue() == 1) {

                if(FileUtils.exists(threat.getPath()))
                    validThreatList.add(threat);
            }
        }

        return validThreatList;
    }

    /**
     * Does a linear, case-insensitive scan of the package types and returns false for an empty
     * list.
     */
    public static boolean isPackageAvailable(List<Package> packageList, String productName) {

        if(!CollectionUtils.isEmpty(packageList)) {

            Package pkg = new Package();
            pkg.setType(productName);

            for (Package packages : packageList) {

                if(packages.getType().equalsIgnoreCase(productName))
                    return true;
            }

        }

        return false;
    }

    /**
     * Skips a null or already destroyed presenter, so this helper does not call destroy twice.
     */
    public static void destroyPresenterView(AbstractPresenter<?> presenterView) {

        if(presenterView != null && !presenterView.isDestroyed())
            presenterView.destroy();
    }


    public static String getPhoneModelName() {
        return Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }
}
