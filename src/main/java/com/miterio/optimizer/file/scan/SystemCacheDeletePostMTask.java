/*
 * Runs the cache-directory deletion for a given list of JunkInfo entries in the background, using
 * the application from Config as the context and this run's task for progress. Every lifecycle
 * event is forwarded straight to the listener without null checks, so the listener must be set.
 * Each progress result carries one processed entry, and the finish callback receives null.
 */
package com.miterio.optimizer.file.scan;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.file.model.JunkInfo;
import com.miterio.optimizer.file.model.JunkResult;

import java.util.List;

public final class SystemCacheDeletePostMTask implements CompletableTask.TaskAction<JunkResult> {

    private final Config mConfig;
    private final OptimizerResultListener<JunkResult> mCallback;
    private final List<JunkInfo> mJunkInfos;

    public SystemCacheDeletePostMTask(Config config,
                                      List<JunkInfo> list,
                                      OptimizerResultListener<JunkResult> callback) {
        this.mConfig = config;
        this.mCallback = callback;
        this.mJunkInfos = list;
    }

    @Override
    public void onStart() {
        mCallback.onStart();
    }

    @Override
    public JunkResult doInBackground(CompletableTask<JunkResult> task) {
        // A new helper is made for each run and bound to this run's CompletableTask, so its
        // updates go through this run's task.
        SystemCacheDelete systemCacheDelete = new SystemCacheDelete(mConfig.getApplication(), task);
        systemCacheDelete.deleteExternalAppCache(mJunkInfos);
        return null;
    }

    @Override
    public void onFinish(JunkResult result) {
        mCallback.onComplete(result);
    }

    @Override
    public void onError(Exception e) {
        mCallback.onError(e);
    }

    @Override
    public void onProgress(JunkResult value) {
        mCallback.onUpdate(value);
    }

    @Override
    public void onCancel() {
        mCallback.onCancelled();
    }
}
