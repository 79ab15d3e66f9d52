package com.miterio.optimizer.pm;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.miterio.optimizer.Config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * API 24 and above: only this app's own processes are visible to it, so the packages used in the
 * last day (usage access) are added to the running ones. Their memory is known only while a
 * process of theirs runs.
 */
public class Api24RecentApplicationProvider extends Api21RecentApplicationProvider {

    private static final long RECENT_WINDOW = TimeUnit.DAYS.toMillis(1);

    public Api24RecentApplicationProvider(Config config) {
        super(config);
    }

    @Override
    protected void addRecentPackages(Map<String, Long> usageByPackage) {
        UsageStatsManager usageStatsManager =
                (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            return;
        }
        long now = System.currentTimeMillis();
        List<UsageStats> stats = usageStatsManager.queryUsageStats(
                UsageStatsManager.INTERVAL_DAILY, now - RECENT_WINDOW, now);
        if (stats == null) {
            return;
        }
        for (UsageStats usageStats : stats) {
            if (usageStats.getLastTimeUsed() > now - RECENT_WINDOW
                    && !usageByPackage.containsKey(usageStats.getPackageName())) {
                usageByPackage.put(usageStats.getPackageName(), 0L);
            }
        }
    }
}
