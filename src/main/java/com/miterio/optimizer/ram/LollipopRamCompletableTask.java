/*
 * Wraps the API 21 recent-application query as a CompletableTask action. doInBackground builds an
 * Api21RecentApplicationProvider from the config and wraps its applications in a RamUsage inside a
 * RamBoosterResult. The other callbacks forward to the optional listener; a cancel becomes
 * onComplete(null), and progress is ignored.
 */
package com.miterio.optimizer.ram;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.pm.Api21RecentApplicationProvider;
import com.miterio.optimizer.pm.RecentApplicationProvider;

/**
 * Completable task implementation for running processes for API level 21 to 23
 */

final class LollipopRamCompletableTask implements CompletableTask.TaskAction<RamBoosterResult> {

    private final Config mConfig;
    private final OptimizerResultListener<RamBoosterResult> mListener;

    LollipopRamCompletableTask(Config config,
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
        // A new provider is created for every run, so each lookup starts from the config alone.
        RecentApplicationProvider recentApplicationProvider = new
                Api21RecentApplicationProvider(mConfig);

        return new RamBoosterResult(new RamUsage(recentApplicationProvider.getRecentAvailableApplications()));
    }

    @Override
    public void onProgress(RamBoosterResult value) {

    }

    /**
     * Reports a cancel as a null result through onComplete; the booster's wrapping listener maps
     * that null to onCancelled.
     */
    @Override
    public void onCancel() {
        if (mListener != null) {
            mListener.onComplete(null);
        }
    }

    @Override
    public void onFinish(RamBoosterResult result) {
        // Passes the result on unchanged; the listener decides whether an empty application list
        // means there is nothing to boost.
        if (mListener != null) {
            mListener.onComplete(result);
        }
    }

    @Override
    public void onError(Exception e) {
        if (mListener != null) {
            mListener.onError(e);
        }
    }

}
