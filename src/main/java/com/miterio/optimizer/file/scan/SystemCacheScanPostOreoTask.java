package com.miterio.optimizer.file.scan;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.file.model.JunkInfo;
import com.miterio.optimizer.file.model.JunkResult;
import com.miterio.optimizer.utils.InternalLogger;

import java.util.List;

/**
 * Implementation of {@link com.miterio.optimizer.CompletableTask.TaskAction} to scan list
 * of Junk files from the external app cache.
 * <p>
 * This task initiate scanning for system cache files and report the result to callback
 * {@link com.miterio.optimizer.OptimizerResultListener}.
 * <p>
 * This task initiate scanning for system cache after Oreo.
 */
public final class SystemCacheScanPostOreoTask implements CompletableTask.TaskAction<JunkResult> {

    public static final String TAG = SystemCacheScanPostOreoTask.class.getSimpleName();
    private final OptimizerResultListener<JunkResult> mCallback;
    private final Config mConfig;

    /**
     * Creates a task to scan Junk files.
     */
    public SystemCacheScanPostOreoTask(Config configuration, OptimizerResultListener<JunkResult> callback) {
        mConfig = configuration;
        mCallback = callback;
    }

    @Override
    public void onStart() {
        mCallback.onStart();
    }

    @Override
    public JunkResult doInBackground(CompletableTask<JunkResult> callback) {
        // Only the external cache scan runs here; the per-package stats queried on the pre-Oreo
        // path are not used. The constructor builds the label map before scanning.
        SystemCacheScan mAppCacheScan = new SystemCacheScan(mConfig.getApplication(), callback);
        List<JunkInfo> externalAppCache = mAppCacheScan.getExternalAppCache();
        // The list is empty when nothing is found or this app has no external cache directory.
        return new JunkResult.Builder().list(externalAppCache).build();
    }

    @Override
    public void onFinish(JunkResult result) {
        mCallback.onComplete(result);
    }

    @Override
    public void onError(Exception exception) {
        mCallback.onError(exception);
        InternalLogger.debug(TAG, "Exception:" + exception);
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
