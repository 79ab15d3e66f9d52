/*
 * Checks which packages the recent-application provider offers for stopping. It installs a mix of
 * user and system-flagged packages, gives some of them running processes, and gives one a
 * usage-stats entry. It then reads the provider's list, using the config from the optimizer
 * singleton, and compares the sorted package names. The expected list keeps system-flagged chrome,
 * so the provider does not drop every system package. It leaves out settings, systemui, the
 * launcher, an uninstalled process and this app's own package.
 */
package com.miterio.optimizer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.test.core.app.ApplicationProvider;

import com.miterio.optimizer.pm.Api24RecentApplicationProvider;
import com.miterio.optimizer.ram.ApplicationInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Which apps the RAM booster and CPU cooler may stop.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentApplicationsTest {

    @Test
    public void runningAndRecentlyUsedUserAppsAreListedButNotSystemLauncherOrOwnApps() {
        Application app = ApplicationProvider.getApplicationContext();
        // Only the boolean decides whether FLAG_SYSTEM is set; here chrome, settings and systemui
        // are system-flagged and the rest are plain user apps.
        install(app, "com.example.maps", false);
        install(app, "com.example.reader", false);
        install(app, "com.android.chrome", true);
        install(app, "com.android.settings", true);
        install(app, "com.android.systemui", true);
        install(app, "com.example.launcher3", false);

        // Each process is named after its package with pid 10, 11, 12 and so on. The list includes
        // com.example.gone, which has a process but no installed package, and this app's own
        // package.
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String pkg : new String[]{"com.example.maps", "com.android.chrome", "com.android.settings",
                "com.android.systemui", "com.example.launcher3", "com.example.gone", app.getPackageName()}) {
            processes.add(new ActivityManager.RunningAppProcessInfo(pkg, processes.size() + 10, new String[]{pkg}));
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);

        // The reader never gets a process, so it can only reach the result through this entry:
        // last used a minute ago inside a one-hour daily window.
        long now = System.currentTimeMillis();
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName("com.example.reader")
                        .setFirstTimeStamp(now - 3_600_000L)
                        .setLastTimeStamp(now)
                        .setLastTimeUsed(now - 60_000L)
                        .build());

        List<String> packages = new ArrayList<>();
        for (ApplicationInformation information
                : new Api24RecentApplicationProvider(OptimizerProvider.getInstance(app).getConfig())
                .getRecentAvailableApplications()) {
            packages.add(information.getPkg());
        }
        // The provider's order is not part of the contract, so both sides are compared in sorted
        // order.
        Collections.sort(packages);
        assertEquals(Arrays.asList("com.android.chrome", "com.example.maps", "com.example.reader"), packages);
    }

    /**
     * Registers a package whose ApplicationInfo carries FLAG_SYSTEM or no flags at all, so the
     * provider's package-manager lookups find it with that flag.
     */
    private static void install(Application app, String pkg, boolean system) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = pkg;
        info.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = info;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
    }
}
