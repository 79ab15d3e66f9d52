/*
 * Task action that reads recently used applications through the API 24 provider in the background.
 * It delivers them, wrapped in a CpuCoolerResult, to an optional listener.
 */
package com.miterio.optimizer.cpu;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.pm.Api24RecentApplicationProvider;
import com.miterio.optimizer.pm.RecentApplicationProvider;
import com.miterio.optimizer.utils.InternalLogger;

/**
 * Completable task used to provide instance of a background task.
 * This task is used to get all available applications of Nougat.
 */
final class NougatCpuCompletableTask implements CompletableTask.TaskAction<CpuCoolerResult> {
    private static final String TAG = NougatCpuCompletableTask.class.getSimpleName();

    private Config mConfig;
    private OptimizerResultListener<CpuCoolerResult> mListener;

    NougatCpuCompletableTask(Config config, OptimizerResultListener<CpuCoolerResult> listener) {
        this.mConfig = config;
        this.mListener = listener;
    }

    @Override
    public void onStart() {
        if (mListener != null)
            mListener.onStart();
    }

    @Override
    public CpuCoolerResult doInBackground(CompletableTask<CpuCoolerResult> task) {
        // A fresh Api24RecentApplicationProvider is made from the config on every run.
        RecentApplicationProvider provider = new Api24RecentApplicationProvider(mConfig);
        return new CpuCoolerResult(provider.getRecentAvailableApplications());
    }

    @Override
    public void onFinish(CpuCoolerResult result) {
        if (mListener != null)
            mListener.onComplete(result);
    }

    @Override
    public void onError(Exception e) {
        // Errors are logged with their localized message, then forwarded unchanged.
        InternalLogger.debug(TAG, "onError: " + e.getLocalizedMessage());
        if (mListener != null)
            mListener.onError(e);
    }

    @Override
    public void onProgress(CpuCoolerResult result) {
        // Progress is logged only and not forwarded.
        InternalLogger.debug(TAG, "onProgress");

    }

    @Override
    public void onCancel() {
        // Unlike the Kitkat and Lollipop lookups, cancellation goes out as onCancelled rather than
        // onComplete(null). NougatCpuCoolerImpl.refresh overrides onCancelled to pass it on.
        if (mListener != null)
            mListener.onCancelled();
    }

}
