/*
 * Wraps the API 24 recent-application query as a CompletableTask action. doInBackground creates an
 * Api24RecentApplicationProvider from the config and returns its applications inside a RamUsage
 * and RamBoosterResult. Start, finish and error are forwarded to the optional listener. A cancel
 * is forwarded as onCancelled, and progress is only logged.
 */
package com.miterio.optimizer.ram;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.pm.Api24RecentApplicationProvider;
import com.miterio.optimizer.pm.RecentApplicationProvider;
import com.miterio.optimizer.utils.InternalLogger;

/**
 * Completable task implementation for running processes for API level 24 and above
 */

final class NougatRamCompletableTask implements CompletableTask.TaskAction<RamBoosterResult> {

    private static final String TAG = NougatRamCompletableTask.class.getSimpleName();

    /**
     * Not final, but assigned only in the constructor, so both stay fixed for the task's life.
     */
    private Config mConfig;
    private OptimizerResultListener<RamBoosterResult> mListener;
    NougatRamCompletableTask(Config config,
                               OptimizerResultListener<RamBoosterResult> listener) {

        mConfig = config;
        mListener = listener;
    }

    @Override
    public void onStart() {
        if (mListener != null) {
            mListener.onStart();
        }
    }

    @Override
    public RamBoosterResult doInBackground(CompletableTask<RamBoosterResult> task) {
        // A fresh provider per run, so nothing is shared between lookups.
        RecentApplicationProvider recentApplicationProvider = new
                Api24RecentApplicationProvider(mConfig);
        return new RamBoosterResult(new RamUsage(recentApplicationProvider.getRecentAvailableApplications()));
    }

    @Override
    public void onProgress(RamBoosterResult value) {
        InternalLogger.debug(TAG,"onProgress");
    }

    /**
     * Unlike the Kitkat and Lollipop tasks, a cancel goes to onCancelled instead of
     * onComplete(null). A listener must therefore override onCancelled to hear of it, and a null
     * result never arrives from here.
     */
    @Override
    public void onCancel() {
        if (mListener != null) {
            mListener.onCancelled();
        }
    }

    @Override
    public void onFinish(RamBoosterResult result) {
        // Forwards without a null check on the result; doInBackground never returns null, since it
        // always builds a new RamBoosterResult.
        if (mListener != null) {
            mListener.onComplete(result);
        }
    }

    @Override
    public void onError(Exception e) {
        InternalLogger.debug(TAG,"onError: " + e.getLocalizedMessage());
        if (mListener != null) {
            mListener.onError(e);
        }
    }
}
