/*
 * Builds the list of stoppable applications in three steps. First, running processes are summed
 * into a map of package to kilobytes. Next, the addRecentPackages hook may add more packages.
 * Last, each entry is turned into an ApplicationInformation or dropped. The map keeps insertion
 * order, so the result lists packages in the order their processes were reported, followed by any
 * added ones. Subclasses reuse the final helpers and override only the hook.
 */
package com.miterio.optimizer.pm;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.text.TextUtils;

import com.miterio.optimizer.Config;
import com.miterio.optimizer.ram.ApplicationInformation;
import com.miterio.optimizer.utils.InternalLogger;
import com.miterio.optimizer.utils.RamUtils;
import com.miterio.optimizer.utils.SDKConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * API 21 to 23: the running application processes, grouped by package, with the memory (PSS, in
 * kilobytes) of their processes.
 */
public class Api21RecentApplicationProvider implements RecentApplicationProvider {

    private static final String TAG = Api21RecentApplicationProvider.class.getSimpleName();

    /**
     * Protected so that subclasses reach the same context and system services.
     */
    protected final Context mContext;
    protected final PackageManager mPackageManager;
    protected final ActivityManager mActivityManager;

    public Api21RecentApplicationProvider(Config config) {
        mContext = config.getApplication();
        mPackageManager = mContext.getPackageManager();
        // May be null if the service is unavailable; getRunningPackagesUsage then returns an empty
        // map.
        mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public List<ApplicationInformation> getRecentAvailableApplications() {
        Map<String, Long> usageByPackage = getRunningPackagesUsage();
        // Runs after the running packages are counted, so the hook can see which packages already
        // have a memory figure.
        addRecentPackages(usageByPackage);
        List<ApplicationInformation> list = new ArrayList<>();
        for (Map.Entry<String, Long> entry : usageByPackage.entrySet()) {
            ApplicationInformation information = toApplicationInformation(entry.getKey(), entry.getValue());
            if (information != null) {
                list.add(information);
            }
        }
        return list;
    }

    /**
     * Packages used recently besides the running ones. None before API 24.
     */
    protected void addRecentPackages(Map<String, Long> usageByPackage) {
    }

    /**
     * Memory in kilobytes of each running package, summed over its processes.
     */
    protected final Map<String, Long> getRunningPackagesUsage() {
        Map<String, Long> usage = new LinkedHashMap<>();
        List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager == null ? null
                : mActivityManager.getRunningAppProcesses();
        if (processes == null) {
            return usage;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // When the process lists no packages, its name up to the first colon is used; for
            // example, com.example.app:remote gives com.example.app.
            String[] packages = process.pkgList != null && process.pkgList.length > 0
                    ? process.pkgList : new String[]{process.processName.split(":")[0]};
            // Queried once per process and added in full to each of its packages.
            long memory = getProcessMemory(process.pid);
            for (String pkg : packages) {
                Long current = usage.get(pkg);
                // Sums the processes of one package: 10000 KB and 5000 KB give 15000 KB.
                usage.put(pkg, (current == null ? 0 : current) + memory);
            }
        }
        return usage;
    }

    private long getProcessMemory(int pid) {
        try {
            Debug.MemoryInfo[] infos = mActivityManager.getProcessMemoryInfo(new int[]{pid});
            if (infos != null && infos.length > 0 && infos[0] != null) {
                // Total PSS of the process, in kilobytes.
                return infos[0].getTotalPss();
            }
        } catch (RuntimeException e) {
            InternalLogger.error(TAG, e.getMessage());
        }
        // Failure gives 0, so the package is still listed, just with no memory.
        return 0;
    }

    /**
     * Null for packages that must not be stopped: not installed, this app, system apps (except
     * Chrome and YouTube), the launcher, the system UI and the search box.
     */
    protected final ApplicationInformation toApplicationInformation(String pkg, long usage) {
        // Launcher and system UI packages are matched by substring; this app and the search box
        // only by exact name.
        if (TextUtils.isEmpty(pkg) || pkg.equals(mContext.getPackageName())
                || pkg.contains(SDKConstants.SYSTEM_UI) || pkg.contains(SDKConstants.LAUNCHER)
                || pkg.equals(SDKConstants.GOOGLE_SEARCH_BOX)) {
            return null;
        }
        ApplicationInfo info;
        try {
            info = mPackageManager.getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (!RamUtils.isNotSystemApp(info) && !RamUtils.isAppYoutubeOrChrome(info)) {
            return null;
        }
        // Keeps both the icon resource id and a loaded drawable, along with the label and the
        // summed usage.
        return ApplicationInformation.newBuilder()
                .pkg(pkg)
                .name(String.valueOf(mPackageManager.getApplicationLabel(info)))
                .usage(usage)
                .icon(info.icon)
                .drawable(mPackageManager.getApplicationIcon(info))
                .build();
    }
}
