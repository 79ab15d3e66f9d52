/*
 * Task action that kills a given list of applications in the background and relays the task's
 * lifecycle to an optional listener: start, completion with the same list, error and cancellation.
 * AbstractCpuCooler.refresh builds it and runs it on the optimizer executor.
 */
package com.miterio.optimizer.cpu;

import android.app.ActivityManager;
import android.content.Context;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.pm.PackageManagerUtils;
import com.miterio.optimizer.ram.ApplicationInformation;
import com.miterio.optimizer.utils.InternalLogger;

import java.util.List;

final class CpuCoolingCompletableTask implements CompletableTask.TaskAction<CpuCoolerResult> {
    private static final String TAG = CpuCoolingCompletableTask.class.getSimpleName();
    private Context mContext;
    private ActivityManager mActivityManager;
    private final OptimizerResultListener<CpuCoolerResult> mListener;
    /**
     * The list to kill; the same list is reported back in the result.
     */
    private List<ApplicationInformation> mRunningApplications;

    CpuCoolingCompletableTask(Context context,
                              ActivityManager activityManager,
                              List<ApplicationInformation> runningApplications,
                              OptimizerResultListener<CpuCoolerResult> listener) {
        this.mContext = context;
        this.mActivityManager = activityManager;
        this.mRunningApplications = runningApplications;
        this.mListener = listener;
    }

    @Override
    public void onStart() {
        InternalLogger.debug(TAG, "Boosting started");
        // The listener is optional; each callback checks it for null.
        if (mListener != null)
            mListener.onStart();
    }

    @Override
    public CpuCoolerResult doInBackground(CompletableTask task) {
        // The result wraps the list that was passed in, not a list read back after killing, so it
        // reports what was requested.
        PackageManagerUtils.killApps(mContext, mActivityManager, mRunningApplications);
        return new CpuCoolerResult(mRunningApplications);
    }

    @Override
    public void onFinish(CpuCoolerResult result) {
        InternalLogger.debug(TAG, "finished");
        if (mListener != null)
            mListener.onComplete(result);
    }

    @Override
    public void onError(Exception exception) {
        InternalLogger.debug(TAG, "onError" + exception);
        if (mListener != null)
            mListener.onError(exception);
    }

    @Override
    public void onProgress(CpuCoolerResult result) {
        // Progress is only logged; the listener hears nothing until finish, error or cancel.
        InternalLogger.debug(TAG, "onProgress");
    }

    @Override
    public void onCancel() {
        // Cancellation is forwarded as onCancelled. The Kitkat and Lollipop lookup tasks report it
        // as onComplete(null) instead.
        if (mListener != null)
            mListener.onCancelled();
    }
}
