package com.miterio.optimizer.file.scan;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.file.model.JunkResult;
import com.miterio.optimizer.utils.InternalLogger;

import java.util.concurrent.CountDownLatch;

/**
 * Implementation of {@link com.miterio.optimizer.CompletableTask.TaskAction} to scan list
 * of Junk files from both internal and external system cache.
 * <p/>
 * This task initiate scanning for system cache files and report the result to callback
 * {@link com.miterio.optimizer.OptimizerResultListener}.
 * <p/>
 * This task initiate scanning for system cache prior to Oreo.
 */

public final class SystemCacheScanPreOreoTask implements CompletableTask.TaskAction<JunkResult> {
    private final OptimizerResultListener<JunkResult> mCallback;
    private static final String TAG = SystemCacheScanPreOreoTask.class.getSimpleName();
    private final Config mConfig;
    /**
     * Counted down by the observer once every package has reported; doInBackground waits on it.
     */
    private final CountDownLatch mLatch = new CountDownLatch(1);

    /**
     * Creates a task to scan Junk files.
     */
    public SystemCacheScanPreOreoTask(Config configuration, OptimizerResultListener<JunkResult> callback) {
        mConfig = configuration;
        mCallback = callback;
    }

    @Override
    public void onStart() {
        mCallback.onStart();
    }

    @Override
    public JunkResult doInBackground(CompletableTask<JunkResult> callback) {
        synchronized (this) {
            SystemCacheScanPreOreo mAppCacheScan = new SystemCacheScanPreOreo(mConfig.getApplication(), callback, mLatch);
            try {
                // getAppCache returns once the requests are sent and results arrive
                // asynchronously, so the await below is what makes the combined list complete.
                mAppCacheScan.getAppCache();
                mLatch.await();
                // Read only after the countdown, when the observer has finished filling the list.
                return mAppCacheScan.getCombinedCacheResult();
            } catch (InterruptedException e) {
                InternalLogger.error(TAG, e.getMessage());
                notifyAll();
                // Restores the interrupt flag; the task then returns null instead of a partial
                // result.
                Thread.currentThread().interrupt();
            }
        }
        return null;
    }

    @Override
    public void onFinish(JunkResult result) {
        mCallback.onComplete(result);
    }

    @Override
    public void onError(Exception exception) {
        mCallback.onError(exception);
    }

    @Override
    public void onProgress(JunkResult junkResult) {

        mCallback.onUpdate(junkResult);
    }

    @Override
    public void onCancel() {

        mCallback.onCancelled();
    }
}
