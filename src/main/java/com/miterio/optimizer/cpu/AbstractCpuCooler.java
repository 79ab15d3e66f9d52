/*
 * Base for the version-specific coolers. It keeps the Config and gets the Context and
 * ActivityManager from it once. It also supplies the shared refresh step, which kills a given list
 * of applications on the optimizer executor. Subclasses add the lookup of running applications and
 * pass its result to this refresh.
 */
package com.miterio.optimizer.cpu;

import android.app.ActivityManager;
import android.content.Context;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerExecutor;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.ram.ApplicationInformation;

import java.util.List;

abstract class AbstractCpuCooler implements CpuCooler {

    private final Config mConfig;
    /**
     * Holds at most one kill task: refresh cancels the previous one before storing its
     * replacement.
     */
    private CompletableTask<CpuCoolerResult> mTask;
    private Context mContext;
    private ActivityManager mActivityManager;

    AbstractCpuCooler(Config config) {
        this.mConfig = config;
        mContext = config.getApplication();
        mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public void refresh(List<ApplicationInformation> runningApplications, OptimizerResultListener<CpuCoolerResult> listener) {
        // Locking on this instance keeps the cancel, replace and start of mTask together when
        // refresh is called from two threads.
        synchronized (this) {
            if (mTask != null)
                mTask.cancel();
            mTask = new CompletableTask.Builder<CpuCoolerResult>()
                    .execute(new CpuCoolingCompletableTask(mContext, mActivityManager, runningApplications, listener))
                    .executor(OptimizerExecutor.getInstance().executorService())
                    .build();
            mTask.start();
        }
    }

    protected Context getContext() {
        return mContext;
    }

    protected Config getConfig() {
        return mConfig;
    }

    @Override
    public void onDestroy() {
        if (mTask != null)
            mTask.cancel();
    }
}
