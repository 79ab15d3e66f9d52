/*
 * Task action that reads recently used applications through the API 21 provider in the background.
 * It passes them, wrapped in a CpuCoolerResult, to an optional listener.
 */
package com.miterio.optimizer.cpu;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.pm.Api21RecentApplicationProvider;
import com.miterio.optimizer.pm.RecentApplicationProvider;

final class LollipopCpuCompletableTask implements CompletableTask.TaskAction<CpuCoolerResult> {

    private final OptimizerResultListener<CpuCoolerResult> mListener;
    private final Config mConfig;

    LollipopCpuCompletableTask(Config config, OptimizerResultListener<CpuCoolerResult> optimizerResultListener) {
        this.mConfig = config;
        this.mListener = optimizerResultListener;
    }

    @Override
    public void onStart() {
        if (mListener != null)
            mListener.onStart();
    }

    @Override
    public CpuCoolerResult doInBackground(CompletableTask<CpuCoolerResult> task) {
        RecentApplicationProvider provider = new Api21RecentApplicationProvider(mConfig);
        // A new provider is built from the config on every run.
        return new CpuCoolerResult(provider.getRecentAvailableApplications());
    }

    @Override
    public void onFinish(CpuCoolerResult result) {
        if (mListener != null)
            mListener.onComplete(result);
    }

    @Override
    public void onError(Exception e) {
        if (mListener != null)
            mListener.onError(e);
    }

    /**
     * Progress updates are dropped.
     */
    @Override
    public void onProgress(CpuCoolerResult result) {

    }

    @Override
    public void onCancel() {
        // Cancellation is reported as onComplete(null). LollipopCpuCoolerImpl.refresh turns this
        // into onCancelled for its own caller.
        if (mListener != null)
            mListener.onComplete(null);
    }

}
