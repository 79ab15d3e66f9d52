/*
 * Clears cached app data through the package manager, then deletes the external cache of the
 * chosen items, reporting each package the system says it cleared as progress on the task
 * callback. The constructor builds a map from package name to app label once. deleteAppCache calls
 * freeStorageAndNotify reflectively, and its observer turns each successful report into a progress
 * JunkResult. The inherited deleteExternalAppCache then runs, and the latch is counted down to
 * release the task waiting on it.
 */
package com.miterio.optimizer.file.scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.file.model.JunkInfo;
import com.miterio.optimizer.file.model.JunkResult;
import com.miterio.optimizer.utils.InternalLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

final class SystemCacheDeletePreM extends SystemCacheDelete {

    private static final String TAG = SystemCacheDeletePreM.class.getSimpleName();
    private List<ApplicationInfo> mInstalledPackages;
    /**
     * Maps package name to label; the observer reads it to name progress entries, and a package
     * missing from it gives a null name.
     */
    private HashMap<String, String> mAppNames;
    protected PackageManager mPkgMgr;
    private CountDownLatch mLatch;

    SystemCacheDeletePreM(Context context, CompletableTask<JunkResult> callback, CountDownLatch latch) {
        super(context, callback);
        mPkgMgr = mContext.getPackageManager();
        mInstalledPackages = mPkgMgr.getInstalledApplications(PackageManager.GET_GIDS);
        mLatch = latch;

        int size = mInstalledPackages.size();
        mAppNames = new HashMap<>();

        for (int idx = 0; idx < size; idx++) {
            ApplicationInfo tempApp = mInstalledPackages.get(idx);
            mAppNames.put(tempApp.packageName, mPkgMgr.getApplicationLabel(tempApp).toString());
        }
    }

    void deleteAppCache(List<JunkInfo> selectedItems) {

        deleteAppCachePreOreo(selectedItems);
    }

    private void deleteAppCachePreOreo(List<JunkInfo> selectedFiles) {
        try {
            PackageManager pm = mContext.getPackageManager();
            // Hidden API, invoked reflectively to free all system caches.
            Method localMethod = pm.getClass().getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
            // Long.MAX_VALUE is the requested number of free bytes, a target that cannot be
            // reached, so the system is asked to free as much as it can.
            localMethod.invoke(pm, java.lang.Long.MAX_VALUE, new IPackageDataObserver.Stub() {
                @Override
                public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
                    // Locks mCallback, the same monitor the scan classes use, because the observer
                    // may be called on another thread.
                    synchronized (mCallback) {
                        if ((packageName != null) && succeeded) {
                            JunkInfo junkInfo = new JunkInfo.Builder()
                                    .setPackageName(packageName)
                                    .setName(mAppNames.get(packageName))
                                    .build();
                            JunkResult progressResult = new JunkResult.Builder().progressInfo(junkInfo).build();
                            mCallback.updateProgress(progressResult);
                        }
                    }
                }
            });
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            InternalLogger.error(TAG, e.getMessage());
        }
        deleteExternalAppCache(selectedFiles);
        mLatch.countDown();
    }
}
