package com.miterio.optimizer.file.scan;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.file.model.JunkInfo;
import com.miterio.optimizer.file.model.JunkResult;
import com.miterio.optimizer.utils.InternalLogger;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Implementation of {@link com.miterio.optimizer.CompletableTask.TaskAction} which frees the system cache
 * on pre-Marshmallow devices and deletes the external cache of the selected items.
 */

public final class SystemCacheDeletePreMTask implements CompletableTask.TaskAction<JunkResult> {
    private static final String TAG = SystemCacheDeletePreMTask.class.getSimpleName();
    /**
     * Single-count latch: doInBackground blocks until SystemCacheDeletePreM counts it down after
     * its delete pass.
     */
    private final CountDownLatch mLatch = new CountDownLatch(1);
    private final List<JunkInfo> mJunkInfos;
    private final OptimizerResultListener<JunkResult> mCallback;
    private final Config mConfig;

    /**
     * Task to execute Clean/Delete of list of files in the background.
     *
     * @param configuration Configuration providing the application context
     * @param junkInfoList List of {@link JunkInfo} to delete.
     * @param callback CallBack {@link com.miterio.optimizer.OptimizerResultListener} for notifying the results
     */
    public SystemCacheDeletePreMTask(Config configuration, List<JunkInfo> junkInfoList, OptimizerResultListener<JunkResult> callback) {
        mConfig = configuration;
        mCallback = callback;
        mJunkInfos = junkInfoList;
    }

    @Override
    public void onStart() {
        mCallback.onStart();
    }

    @Override
    public JunkResult doInBackground(CompletableTask<JunkResult> callback) {
        synchronized (this) {
            SystemCacheDeletePreM mSysCacheDelete = new SystemCacheDeletePreM(mConfig.getApplication(), callback, mLatch);
            try {
                mSysCacheDelete.deleteAppCache(mJunkInfos);
                // Blocks the background thread until the delete pass has counted the latch down.
                mLatch.await();
            } catch (InterruptedException e) {
                InternalLogger.error(TAG, e.getMessage());
                // Restores the interrupt flag so code above doInBackground can still see the
                // interruption.
                Thread.currentThread().interrupt();
                notifyAll();
            }
        }
        // The returned result is always null; per-package progress reaches the listener only
        // through updateProgress during the delete.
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
