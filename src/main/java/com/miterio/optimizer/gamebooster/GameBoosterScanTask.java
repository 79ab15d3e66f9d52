/*
 * Wraps a game scan as a CompletableTask action and passes its lifecycle events on to an
 * OptimizerResultListener, mapping onProgress to onUpdate, onFinish to onComplete and onCancel to
 * onCancelled.
 */
package com.miterio.optimizer.gamebooster;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.file.model.JunkResult;

public final class GameBoosterScanTask implements CompletableTask.TaskAction<JunkResult> {

    private final Config mConfig;
    private final OptimizerResultListener<JunkResult> mCallback;

    public GameBoosterScanTask(Config config, OptimizerResultListener<JunkResult> callback) {
        mConfig = config;
        mCallback = callback;
    }

    @Override
    public void onStart() {
        mCallback.onStart();
    }

    @Override
    public JunkResult doInBackground(CompletableTask<JunkResult> callback) {
        // The scanner is created inside doInBackground, so its package and label queries run off
        // the calling thread. It is given the task so each measured folder can be sent through
        // updateProgress.
        GameBoosterScan scanner = new GameBoosterScan(mConfig, callback);
        return new JunkResult.Builder().list(scanner.getGameJunks()).build();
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
    public void onProgress(JunkResult result) {
        mCallback.onUpdate(result);
    }

    @Override
    public void onCancel() {
        mCallback.onCancelled();
    }
}
