/*
 * Implements BatteryOptimizer by building its four managers once from the config and returning
 * those same instances from the getters. Starting and stopping go to BatteryMonitorServiceApi19
 * through explicit intents. The draining-app list is derived from the RAM booster's running apps:
 * it removes every app that is in the battery monitor's optimised list and sorts the rest by
 * usage. The listener's onStart, onComplete and onError calls all come from the RAM booster
 * callback.
 */
package com.miterio.optimizer.battery;

import android.content.Intent;
import android.os.Build;

import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.batterymonitor.services.BatteryMonitorServiceApi19;
import com.miterio.optimizer.ram.ApplicationInformation;
import com.miterio.optimizer.ram.RamBoosterProvider;
import com.miterio.optimizer.ram.RamBoosterResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * {@link BatteryOptimizer} of the device. The managers are made once, from the config's
 * application.
 */
final class AndroidBatteryOptimizer implements BatteryOptimizer {

    private final Config mConfig;
    private final BatteryMonitor mBatteryMonitor;
    private final NetworkConnectivityManager mNetworkConnectivityManager;
    private final DisplayManager mDisplayManager;
    private final HardwareManager mHardwareManager;

    /**
     * Every manager is created eagerly here from the same config and never replaced.
     */
    AndroidBatteryOptimizer(Config config) {
        mConfig = config;
        mBatteryMonitor = new BatteryMonitor(config.getApplication());
        mNetworkConnectivityManager = new NetworkConnectivityManager(config);
        mDisplayManager = new DisplayManager(config);
        mHardwareManager = new HardwareManager(config);
    }

    /**
     * Starts the service that rebroadcasts the battery level for the low-battery monitor.
     */
    @Override
    public void startService() {
        // The intent names the service class, and stopService uses an equal intent, so both calls
        // reach the same service.
        mConfig.getApplication().startService(new Intent(mConfig.getApplication(), BatteryMonitorServiceApi19.class));
    }

    @Override
    public void stopService() {
        mConfig.getApplication().stopService(new Intent(mConfig.getApplication(), BatteryMonitorServiceApi19.class));
    }

    @Override
    public BatteryMonitor getBatteryMonitor() {
        return mBatteryMonitor;
    }

    @Override
    public NetworkConnectivityManager getNetworkConnectivityManager() {
        return mNetworkConnectivityManager;
    }

    @Override
    public DisplayManager getDisplayManager() {
        return mDisplayManager;
    }

    @Override
    public HardwareManager getHardwareManager() {
        return mHardwareManager;
    }

    /**
     * The draining apps are the running apps, heaviest memory users first, less those already
     * optimised through {@link BatteryMonitor#setOptimisedList}.
     */
    @Override
    public void getAllDangerousApps(final OptimizerResultListener<DangerousAppsResult> resultListener) {
        // Wraps the caller's listener: onStart and onError pass straight through, and only
        // onComplete transforms the result.
        RamBoosterProvider.getInstance(mConfig).getRamBooster().getRunningApplications(new OptimizerResultListener<RamBoosterResult>() {
            @Override
            public void onStart() {
                resultListener.onStart();
            }

            @Override
            public void onComplete(RamBoosterResult result) {
                // Removals are made on this new list, so the list held by the booster result is
                // left as it was.
                List<ApplicationInformation> apps = new ArrayList<>(result.getRamUsage().getApplicationList());
                List<ApplicationInformation> optimised = mBatteryMonitor.getOptimisedAppsList();
                if (optimised != null) {
                    for (ApplicationInformation app : optimised) {
                        // Walking backwards keeps the unvisited indexes stable after a removal,
                        // and every entry with the package is removed, duplicates included.
                        for (int i = apps.size() - 1; i >= 0; i--) {
                            if (apps.get(i).getPkg().equals(app.getPkg())) {
                                apps.remove(i);
                            }
                        }
                    }
                }
                Collections.sort(apps, new Comparator<ApplicationInformation>() {
                    @Override
                    public int compare(ApplicationInformation a, ApplicationInformation b) {
                        // Putting b before a sorts by descending usage; for example, usages 300,
                        // 100, 200 come out as 300, 200, 100. Long.compare avoids the overflow a
                        // subtraction could cause.
                        return Long.compare(b.getUsage(), a.getUsage());
                    }
                });
                // The list is empty when every running app is already optimised.
                resultListener.onComplete(new DangerousAppsResult(apps));
            }

            @Override
            public void onError(Exception e) {
                resultListener.onError(e);
            }
        });
    }
}
