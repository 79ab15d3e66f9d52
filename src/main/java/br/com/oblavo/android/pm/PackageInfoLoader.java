package br.com.oblavo.android.pm;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.os.Build;

import androidx.loader.content.AsyncTaskLoader;

import br.com.fs.core.utils.Logger;
import br.com.oblavo.ui.apprivacy.model.SystemPackagePermissionInfo;
import br.com.oblavo.ui.models.AppPermissionInfo;
import br.com.oblavo.ui.models.InstalledPackageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Loads the launchable installed apps together with their requested permissions.
 */
public final class PackageInfoLoader extends AsyncTaskLoader<List<InstalledPackageInfo>> {

    /**
     * Static, so every loader instance shares one list; each load clears and refills it, and
     * getDefaultPermissionsGroup hands out this same live list.
     */
    private static final List<SystemPackagePermissionInfo> defaultPermissionsGroup =
            new LinkedList<>();

    private static final String LOG_TAG = PackageInfoLoader.class.getSimpleName();
    // We hold a reference to the Loader's data here.
    private List<InstalledPackageInfo> mInstalledPackageInfos;

    public PackageInfoLoader(Context ctx) {
        // Loaders may be used across multiple Activitys (assuming they aren't
        // bound to the LoaderManager), so NEVER hold a reference to the context
        // directly. Doing so will cause you to leak an entire Activity's context.
        // The superclass constructor will store a reference to the Application
        // Context instead, and can be retrieved with a call to getContext().
        super(ctx);
    }

    @Override public List<InstalledPackageInfo> loadInBackground() {
        PackageManager localPackageManager = getContext().getPackageManager();
        // Rebuilds the shared permission catalogue first; this runs on the loader's background
        // thread, not the main thread.
        testPermissions(localPackageManager);

        int perm;
        int currentSdk = Build.VERSION.SDK_INT;
        final List<ApplicationInfo> applicationInfoList;
            // Also returns disabled apps and uninstalled packages that kept their data; the
            // launch-intent check below drops any package without a launcher entry.
            applicationInfoList = localPackageManager.getInstalledApplications(
                    PackageManager.MATCH_UNINSTALLED_PACKAGES
                            | PackageManager.MATCH_DISABLED_COMPONENTS
                            | PackageManager.GET_META_DATA);


        List<InstalledPackageInfo> appList = new ArrayList<>();
        for (ApplicationInfo packageInfo : applicationInfoList) {
            InstalledPackageInfo installedPackageInfo = new InstalledPackageInfo();
            // Stays empty when the package requests no permissions or the lookup fails, so such
            // apps are still listed, with no permissions.
            List<AppPermissionInfo> resultPermissionsList = new ArrayList<>();
            String packageName = packageInfo.packageName;
            installedPackageInfo.setPackageName(packageName);
            installedPackageInfo.setSystemApp((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM)
                    != 0);

            try {
                PackageInfo packageInfoWithPermissions =
                        localPackageManager.getPackageInfo(packageInfo.packageName,
                                PackageManager.GET_PERMISSIONS);
                String[] permissions = packageInfoWithPermissions.requestedPermissions;
                if (permissions != null) {
                    resultPermissionsList = new ArrayList<>();
                    for (String permission : permissions) {
                        // Whether this permission is granted to the package becomes the boolean
                        // flag of AppPermissionInfo.
                        perm = localPackageManager.checkPermission(permission, packageName);
                        // An unknown permission name throws NameNotFoundException here; the catch
                        // below then skips the rest, and the permissions gathered so far are still
                        // used.
                        PermissionInfo permissionInfo =
                                localPackageManager.getPermissionInfo(permission,
                                        PackageManager.GET_META_DATA);
                        CharSequence desc = permissionInfo.loadDescription(localPackageManager);
                        AppPermissionInfo appPermissionInfo =
                                new AppPermissionInfo(permissionInfo.name, permission, desc,
                                    perm == PackageManager.PERMISSION_GRANTED,
                                        permissionInfo.protectionLevel);
                        resultPermissionsList.add(appPermissionInfo);
                    }
                }
                installedPackageInfo.setPermissionInfoList(resultPermissionsList);
                installedPackageInfo.setProtectionLevel(getProtectionLevel(resultPermissionsList));
            } catch (PackageManager.NameNotFoundException e) {
                Logger.error(LOG_TAG, "Unable to read permission", e);
            }

            if (localPackageManager.getLaunchIntentForPackage(packageName) != null) {
                installedPackageInfo.setIcon(packageInfo.loadIcon(localPackageManager));
                installedPackageInfo.setLabel(packageInfo.loadLabel(localPackageManager).toString());
                // Set again here because the try block may have exited before reaching its own
                // setters.
                installedPackageInfo.setPermissionInfoList(resultPermissionsList);
                installedPackageInfo.setProtectionLevel(getProtectionLevel(resultPermissionsList));
                appList.add(installedPackageInfo);
            }
        }

        return appList;
    }

    /**
     * Reduces the permission levels to one value. A 2 returns 2 at once; a value of 3 or more
     * resets the result to 0; 0 and 1 keep the highest seen since. Examples: [1, 3] gives 0, [3,
     * 1] gives 1, [0, 2, 3] gives 2, and an empty list gives 0.
     */
    private int getProtectionLevel(List<AppPermissionInfo> resultPermissionsList) {
        int level = -1;
        for (AppPermissionInfo info : resultPermissionsList) {
            if (info.getProtectionLevel() >= 3) {
                level = 0;
            } else if (info.getProtectionLevel() == 2) {
                level = 2;
                break;
            } else {
                level = info.getProtectionLevel() > level ? info.getProtectionLevel() : level;
            }
        }
        return (level != -1) ? level : 0;
    }

    /********************************************************/
    /** (2) Deliver the results to the registered listener **/
    /********************************************************/

    @Override public void deliverResult(List<InstalledPackageInfo> installedPackageInfos) {
        if (isReset()) {
            // The Loader has been reset; ignore the result and invalidate the data.
            // This can happen when the Loader is reset while an asynchronous query
            // is working in the background. That is, when the background thread
            // finishes its work and attempts to deliver the results to the client,
            // it will see here that the Loader has been reset and discard any
            // resources associated with the new data as necessary.
            if (installedPackageInfos != null) {
                onReleaseResources(installedPackageInfos);
            }
        }

        // Hold a reference to the old data so it doesn't get garbage collected.
        // We must protect it until the new data has been delivered.
        List<InstalledPackageInfo> oldData = mInstalledPackageInfos;
        mInstalledPackageInfos = installedPackageInfos;

        if (isStarted()) {
            // If the Loader is in a started state, deliver the results to the
            // client. The superclass method does this for us.
            super.deliverResult(installedPackageInfos);
        }

        // Invalidate the old data as we don't need it any more.
        if (oldData != null) {
            onReleaseResources(oldData);
        }
    }

    /*********************************************************/
    /** (3) Implement the Loader's state-dependent behavior **/
    /*********************************************************/

    @Override protected void onStartLoading() {
        super.onStartLoading();
        // No observer watches the installed packages, so every start reloads.
        forceLoad();
    }

    @Override protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    /**
     * Helper function to take care of releasing resources associated
     * with an actively loaded data set.
     */
    private void onReleaseResources(List<InstalledPackageInfo> loadedPackage) {
        // For a simple List<> there is nothing to do. For something
        // like a Cursor, we would close it here.
    }

    /**
     * Collects every permission that belongs to a declared group, labelled with its group's name;
     * permissions outside any group are not included.
     */
    private void testPermissions(PackageManager packageManager) {
        defaultPermissionsGroup.clear();
        for (PermissionGroupInfo group : packageManager.getAllPermissionGroups(0)) {

            CharSequence gruopName = group.loadLabel(packageManager);

            try {
                // If a permission has no description, toString throws, and the catch drops the
                // remaining permissions of that group while keeping those already added.
                for (PermissionInfo permission : packageManager.queryPermissionsByGroup(group.name, 0)) {
                    defaultPermissionsGroup.add(new SystemPackagePermissionInfo(
                            permission.loadLabel(packageManager).toString(),
                            permission.loadDescription(packageManager).toString(),
                            permission.name,
                            gruopName.toString()));
                }
            } catch (Exception e) {
                Logger.error(PackageInfoLoader.class.getSimpleName(), "Error getting logger",e);
            }
        }
    }

    /**
     * Returns the shared static list itself, which the next load clears and refills.
     */
    public List<SystemPackagePermissionInfo> getDefaultPermissionsGroup() {
        return defaultPermissionsGroup;
    }
}
