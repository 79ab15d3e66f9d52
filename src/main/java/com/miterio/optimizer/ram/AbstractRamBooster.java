/*
 * Supplies the boost step shared by the platform-specific boosters. The constructor takes the
 * application context from the Config and looks up the ActivityManager once. boost then hands
 * both, with the caller's list and listener, to a RamBoostingCompletableTask started on the shared
 * optimizer executor. Subclasses add the running-application lookup and call this boost once they
 * have a list.
 */
package com.miterio.optimizer.ram;

import android.app.ActivityManager;
import android.content.Context;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerExecutor;
import com.miterio.optimizer.OptimizerResultListener;

import java.util.List;

/**
 * Provides common implementations for ram boosting
 */

abstract class AbstractRamBooster implements RamBooster {

    private final Config mConfig;

    private Context mContext;
    private ActivityManager mActivityManager;

    AbstractRamBooster(Config config) {
        mConfig = config;
        mContext = mConfig.getApplication();
        mActivityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public void boost(List<ApplicationInformation> applicationInformationList,
                      OptimizerResultListener<RamBoosterResult> listener) {

        // Locks on the booster itself, the same monitor the subclasses hold when they call in, so
        // the nested lock is reentrant. The boost task is started but never stored, so no shown
        // code can cancel it afterwards.
        synchronized (this) {


            new CompletableTask.Builder<RamBoosterResult>()
                    .execute(new RamBoostingCompletableTask(mContext, mActivityManager,
                            applicationInformationList, listener))
                    .executor(OptimizerExecutor.getInstance().executorService())
                    .build()
                    .start();
        }
    }

    ActivityManager getActivityManager() {
        return mActivityManager;
    }

    protected Context getContext() {
        return mContext;
    }

    protected Config getConfig() {
        return mConfig;
    }

}
