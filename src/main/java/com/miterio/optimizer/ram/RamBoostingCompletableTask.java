/*
 * Implements the action a CompletableTask runs to kill a list of running apps and turn that same
 * list into a RamBoosterResult. Each lifecycle callback logs and, when a listener was supplied,
 * forwards to the matching listener method. A null listener is allowed and is skipped.
 */
package com.miterio.optimizer.ram;

import android.app.ActivityManager;
import android.content.Context;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.pm.PackageManagerUtils;
import com.miterio.optimizer.utils.InternalLogger;

import java.util.List;

final class RamBoostingCompletableTask implements CompletableTask.TaskAction<RamBoosterResult> {
    private static final String TAG = RamBoostingCompletableTask.class.getSimpleName();
    private Context mContext;
    private List<ApplicationInformation> mRunningApplications;
    private ActivityManager mActivityManager;
    private final OptimizerResultListener<RamBoosterResult> mListener;


    /**
     * The list is stored by reference, not copied, so changes the caller makes to it later show up
     * both in the apps killed and in the result.
     */
    RamBoostingCompletableTask(Context context, ActivityManager activityManager,
                               List<ApplicationInformation> runningApplications, OptimizerResultListener<RamBoosterResult> listener) {
        mContext = context;
        mActivityManager = activityManager;
        mRunningApplications = runningApplications;
        mListener = listener;
    }

    @Override
    public void onStart() {
        InternalLogger.debug(TAG, "Boosting started");
        if (mListener != null) {
            mListener.onStart();
        }
    }

    @Override
    public RamBoosterResult doInBackground(CompletableTask task) {
        PackageManagerUtils.killApps(mContext, mActivityManager, mRunningApplications);
        // The same list passed to killApps is wrapped in RamUsage, so the result names the apps
        // that were targeted rather than holding a fresh memory reading.
        return new RamBoosterResult(new RamUsage(mRunningApplications));
    }

    @Override
    public void onFinish(RamBoosterResult result) {
        InternalLogger.debug(TAG, "finished");
        if (mListener != null) {
            mListener.onComplete(result);
        }
    }

    @Override
    public void onError(Exception e) {
        InternalLogger.debug(TAG, "onError" + e);
        if (mListener != null) {
            mListener.onError(e);
        }
    }

    @Override
    public void onProgress(RamBoosterResult ramBoosterResult) {
        InternalLogger.debug(TAG, "onProgress");
    }

    @Override
    public void onCancel() {
        if (mListener != null) {
            mListener.onCancelled();
        }
    }
}
