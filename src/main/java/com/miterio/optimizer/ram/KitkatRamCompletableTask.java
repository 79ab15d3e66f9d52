/*
 * Wraps the API 19 recent-application query as a CompletableTask action. doInBackground builds an
 * Api19RecentApplicationProvider from the config and packs its applications into a RamUsage inside
 * a RamBoosterResult. Each callback forwards to the optional listener, and a cancel is reported as
 * onComplete(null).
 */
package com.miterio.optimizer.ram;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.pm.Api19RecentApplicationProvider;
import com.miterio.optimizer.utils.InternalLogger;

/**
 * Completable task implementation for running processes for API level 19 and below
 */

final class KitkatRamCompletableTask implements CompletableTask.TaskAction<RamBoosterResult> {

    private static final String TAG = KitkatRamCompletableTask.class.getSimpleName();

    private final Config mConfig;
    private final OptimizerResultListener<RamBoosterResult> mListener;

    KitkatRamCompletableTask(Config config,
                                 OptimizerResultListener<RamBoosterResult> listener) {

        mConfig = config;
        mListener = listener;
    }

    @Override
    public void onStart() {
        // The listener may be null and every callback checks it, so the task can run with nobody
        // listening.
        if (mListener != null) {
            mListener.onStart();
        }
    }

    @Override
    public RamBoosterResult doInBackground(CompletableTask<RamBoosterResult> task) {
        // A fresh provider is built on each run, so no provider state carries over between
        // lookups.
        Api19RecentApplicationProvider recentApplicationProvider = new
                Api19RecentApplicationProvider(mConfig);
        return new RamBoosterResult(new RamUsage(recentApplicationProvider.getRecentAvailableApplications()));
    }

    @Override
    public void onProgress(RamBoosterResult value) {
        InternalLogger.debug(TAG, "onProgress");
    }

    /**
     * Cancellation is sent as a null result through onComplete rather than onCancelled, so any
     * listener of this task must treat null as a cancel, as the booster's wrapper does.
     */
    @Override
    public void onCancel() {
        if (mListener != null) {
            mListener.onComplete(null);
        }
    }

    @Override
    public void onFinish(RamBoosterResult result) {
        // Logs the RamUsage text before forwarding; doInBackground never returns null, so the
        // dereference holds for its results.
        InternalLogger.debug(TAG, result.getRamUsage().toString());
        if (mListener != null) {
            mListener.onComplete(result);
        }
    }

    @Override
    public void onError(Exception e) {
        InternalLogger.debug(TAG, "onError: " + e);
        if (mListener != null) {
            mListener.onError(e);
        }
    }
}
