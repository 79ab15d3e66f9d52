/*
 * Measures the internal and external cache size of every installed package through the reflective
 * getPackageSizeInfo call. It then adds the external data folders found by the superclass and
 * releases a latch. getAppCache asks for one package at a time, pausing up to 50 ms on the
 * mCallback monitor between requests. A single PackageStatsObserver counts the replies, sums the
 * sizes and posts progress. When the count reaches the package count, it fills mIntExtSysCache and
 * counts down the latch. The task reads getCombinedCacheResult only after the latch opens.
 */
package com.miterio.optimizer.file.scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.RemoteException;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.R;
import com.miterio.optimizer.file.comparator.JunkInfoReverseComparator;
import com.miterio.optimizer.file.model.JunkInfo;
import com.miterio.optimizer.file.model.JunkResult;
import com.miterio.optimizer.utils.InternalLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Scan and collect information about system cache files for both internal and external storage
 * for versions prior to Android Oreo.
 */
final class SystemCacheScanPreOreo extends SystemCacheScan {

    private static final String TAG = SystemCacheScanPreOreo.class.getSimpleName();
    /**
     * Sum of the positive cache sizes reported; it is changed only inside the observer while
     * holding mCallback.
     */
    private long mTotalSize = 0L;
    /**
     * Combined result: the external app folders first, then one summary system-cache entry. It is
     * filled only when the last package has reported.
     */
    private List<JunkInfo> mIntExtSysCache = new ArrayList<>();
    private CountDownLatch mLatch;

    SystemCacheScanPreOreo(Context context, CompletableTask<JunkResult> callback, CountDownLatch latch) {
        super(context, callback);
        mLatch = latch;
    }

    void getAppCache() {

        getAppCachePreOreo();
    }

    private void getAppCachePreOreo() {
        int size = mInstalledPackages.size();
        PackageStatsObserver sizeObserver = new PackageStatsObserver(mCallback, mAppNames, size);
        // wait releases the mCallback monitor, so observer callbacks, which lock the same object,
        // can run during each 50 ms pause.
        synchronized (mCallback) {
            for (int idx = 0; idx < size; idx++) {
                ApplicationInfo tempApp = mInstalledPackages.get(idx);
                getPackageInfo(tempApp.packageName, sizeObserver);
                try {
                    mCallback.wait(50);
                } catch (InterruptedException e) {
                    InternalLogger.debug(TAG, e.getMessage());
                    // With the interrupt flag restored, later waits throw at once, so the
                    // remaining packages are requested without pausing.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    private void getPackageInfo(String packageName, IPackageStatsObserver.Stub sizeObserver) {
        try {
            // Hidden API, invoked reflectively to obtain the package sizes.
            Method localMethod = mPkgMgr.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            localMethod.invoke(mPkgMgr, packageName, sizeObserver);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            InternalLogger.error(TAG, e.getMessage());
            // Reports a failed result so the observer still counts this package and the count can
            // reach the total.
            try {
                sizeObserver.onGetStatsCompleted(null, false);
            } catch (RemoteException re) {
                InternalLogger.error(TAG, re.getMessage());
            }
        }
    }

    /**
     * Complete only after the latch has been counted down; before that the list is empty.
     */
    JunkResult getCombinedCacheResult() {
        return new JunkResult.Builder().list(mIntExtSysCache).build();
    }

    private final class PackageStatsObserver extends IPackageStatsObserver.Stub {
        private final CompletableTask<JunkResult> mObserverCallback;
        private int mTotalCount;
        private int mScanCount = 0;
        private final HashMap<String, String> mAppNames;
        private List<JunkInfo> mIntSysCache;

        PackageStatsObserver(CompletableTask<JunkResult> callback, HashMap<String, String> appNames, int totalCount) {
            mObserverCallback = callback;
            mAppNames = appNames;
            mTotalCount = totalCount;
            mIntSysCache = new ArrayList<>();
        }

        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
            synchronized (mObserverCallback) {
                mScanCount++;
                // A failed or null report still counts toward completion but adds nothing.
                if ((pStats != null) && succeeded) {
                    JunkInfo junkInfo = new JunkInfo.Builder()
                            .setPackageName(pStats.packageName)
                            .setName(mAppNames.get(pStats.packageName))
                            .setSize(pStats.cacheSize + pStats.externalCacheSize)
                            .setIsSystemCache(true)
                            .build();

                    // Zero-size packages are still sent as progress but are left out of the list
                    // and the total.
                    if (junkInfo.getSize() > 0) {
                        mIntSysCache.add(junkInfo);
                        mTotalSize += junkInfo.getSize();
                    }
                    JunkResult progressResult = new JunkResult.Builder().progressInfo(junkInfo).build();
                    mObserverCallback.updateProgress(progressResult);
                }
                // All packages reported: combine with external cache and release the waiting task.
                if (mScanCount == mTotalCount) {
                    // The external folder scan runs here, on the callback's thread, while the
                    // mCallback lock is held.
                    List<JunkInfo> externalAppCache = getExternalAppCache();
                    mIntExtSysCache.addAll(externalAppCache);
                    // Only the internal list is sorted here; the external list keeps the order
                    // getExternalAppCache returned.
                    Collections.sort(mIntSysCache, new JunkInfoReverseComparator());
                    JunkInfo junkInfo = new JunkInfo.Builder()
                            .setName(mContext.getString(R.string.system_cache))
                            .setSize(mTotalSize)
                            .setChildren(mIntSysCache)
                            .setIsSystemCache(true)
                            .build();
                    mIntExtSysCache.add(junkInfo);

                    // Lets the task's await return so that it can read the combined result.
                    mLatch.countDown();
                }
            }
        }
    }
}
