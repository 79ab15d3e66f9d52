/*
 * Task action that reads recently used applications through the API 19 provider in the background.
 * It hands them to an optional listener, wrapped in a CpuCoolerResult.
 */
package com.miterio.optimizer.cpu;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.pm.Api19RecentApplicationProvider;
import com.miterio.optimizer.utils.InternalLogger;

final class KitkatCpuCompletableTask implements CompletableTask.TaskAction<CpuCoolerResult> {
    private static final String TAG = KitkatCpuCompletableTask.class.getSimpleName();

    private final OptimizerResultListener<CpuCoolerResult> mListener;
    /**
     * Given to a new Api19RecentApplicationProvider on each run; no provider is kept between runs.
     */
    private final Config mConfig;

    KitkatCpuCompletableTask(Config config, OptimizerResultListener<CpuCoolerResult> listener) {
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
        Api19RecentApplicationProvider provider = new Api19RecentApplicationProvider(mConfig);
        return new CpuCoolerResult(provider.getRecentAvailableApplications());
    }

    @Override
    public void onFinish(CpuCoolerResult result) {
        // getApplicationList turns a null list into an empty one, so this log line does not depend
        // on what the provider returned.
        InternalLogger.debug(TAG, result.getApplicationList().toString());

        if (mListener != null)
            mListener.onComplete(result);
    }

    @Override
    public void onError(Exception exception) {
        InternalLogger.debug(TAG, "onError: " + exception);

        if (mListener != null)
            mListener.onError(exception);
    }

    @Override
    public void onProgress(CpuCoolerResult result) {
        InternalLogger.debug(TAG, "onProgress");
    }

    @Override
    public void onCancel() {
        // Cancellation is reported as onComplete(null). KitkatCpuCoolerImpl.refresh relies on this
        // and turns a null result into onCancelled for its own caller.
        if (mListener != null)
            mListener.onComplete(null);
    }
}
