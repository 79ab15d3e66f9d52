/*
 * Picks one RamBooster for the running device and keeps it in a process-wide singleton. API 19 and
 * below get the Kitkat booster, 21 to 23 the Lollipop one, and 24 and up the Nougat one.
 */
package com.miterio.optimizer.ram;

import android.os.Build;

import com.miterio.optimizer.Config;

/**
 * Provides platform specific {@link RamBooster} instance based on the platform api
 */

public final class RamBoosterProvider {

    private static RamBoosterProvider ramBoosterInstance;

    private RamBooster mRamBooster;

    private RamBoosterProvider(Config config) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            mRamBooster = new KitkatRamBoosterImpl(config);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                    Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            mRamBooster = new LollipopRamBoosterImpl(config);
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mRamBooster = new NougatRamBoosterImpl(config);
        } else {
            // API level 20 has no implementation
            throw new IllegalStateException("Invalid Android API Version");
        }
    }

    /**
     * Only the first call's Config is used; later calls return the existing instance and ignore
     * their argument. If construction throws on API 20, the field stays null, so every later call
     * tries again and throws again.
     */
    public static RamBoosterProvider getInstance(Config config) {

        synchronized(RamBoosterProvider.class) {
            if (ramBoosterInstance == null)
            ramBoosterInstance = new RamBoosterProvider(config);

            return ramBoosterInstance;
        }
    }

    public RamBooster getRamBooster() {
        return mRamBooster;
    }
}
