/*
 * Lazily creates one process-wide provider that chooses, once in its constructor, the CpuCooler
 * matching the running Android API level.
 */
package com.miterio.optimizer.cpu;

import android.os.Build;

import com.miterio.optimizer.Config;

/**
 * Provides instance of {@link CpuCooler}
 */
public final class CpuCoolerProvider {

    private static CpuCoolerProvider cpuCoolerInstance;
    private CpuCooler mCpuCooler;

    private CpuCoolerProvider(Config config) {
        // API 19 and below get the Kitkat cooler, 21 to 23 the Lollipop one, and 24 and up the
        // Nougat one. API 20 matches none of these branches and throws.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            mCpuCooler = new KitkatCpuCoolerImpl(config);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            mCpuCooler = new LollipopCpuCoolerImpl(config);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mCpuCooler = new NougatCpuCoolerImpl(config);
        }else {
            throw new IllegalStateException("Invalid Android API Version");
        }
    }

    public static CpuCoolerProvider getInstance(Config config) {
        // Only the first successful call uses its config; every later call returns the existing
        // instance and ignores the argument.
        synchronized (CpuCoolerProvider.class) {
            if (cpuCoolerInstance == null)
                cpuCoolerInstance = new CpuCoolerProvider(config);
            return cpuCoolerInstance;
        }
    }


    public CpuCooler getCpuCooler() {
        return mCpuCooler;
    }
}
