/*
 * Drives RAM boosting on API 21 to 23 by pairing the inherited boost step with a
 * LollipopRamCompletableTask lookup of recent applications. getRunningApplications and an empty
 * boost each cancel any stored lookup and replace it with a new one on the shared optimizer
 * executor. For an empty boost, a wrapping listener turns the lookup's list into a real boost.
 * onDestroy cancels and forgets the stored lookup.
 */
package com.miterio.optimizer.ram;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerExecutor;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.utils.InternalLogger;

import java.util.List;

/**
 * API Level 21 - API Level 23
 */
final class LollipopRamBoosterImpl extends AbstractRamBooster {

    private static final String TAG = LollipopRamBoosterImpl.class.getSimpleName();

    /**
     * Holds the latest lookup task from getRunningApplications or an empty boost; it is the only
     * task onDestroy can reach.
     */
    private CompletableTask task;

    LollipopRamBoosterImpl(Config config) {
        super(config);
    }

    @Override
    public void getRunningApplications(OptimizerResultListener<RamBoosterResult> listener) {
        InternalLogger.debug(TAG, "getting running applications");
        synchronized (this) {
            // Cancel-and-replace runs under the booster's lock, so two locked callers cannot both
            // keep a reference to their own lookup.
            if (task!=null) {
                task.cancel();
            }
            task = new CompletableTask.Builder<RamBoosterResult>()
                    .execute(new LollipopRamCompletableTask(getConfig(), listener))
                    .executor(OptimizerExecutor.getInstance().executorService())
                    .build();
            task.start();
        }
    }

    @Override
    public void boost(List<ApplicationInformation> applicationInformationList, OptimizerResultListener<RamBoosterResult> listener) {
        synchronized (this) {
            // A non-empty list goes straight to the inherited boost. Null or empty triggers a
            // lookup whose applications are boosted afterwards; for example, an empty list with
            // three running apps boosts those three.
            if (applicationInformationList!=null && !applicationInformationList.isEmpty()) {
                super.boost(applicationInformationList, listener);
            } else {
                if (task!=null) {
                    task.cancel();
                }
                task = new CompletableTask.Builder<RamBoosterResult>()
                        .execute(new LollipopRamCompletableTask(getConfig(), getListener(listener)))
                        .executor(OptimizerExecutor.getInstance().executorService())
                        .build();
                task.start();

            }
        }
    }

    /**
     * Wraps the caller's listener so the lookup result becomes the input of the boost instead of a
     * final answer. A null result, which LollipopRamCompletableTask sends on cancel, and an empty
     * list both end in onCancelled.
     */
    private OptimizerResultListener<RamBoosterResult> getListener(final OptimizerResultListener<RamBoosterResult> listener) {
        return new OptimizerResultListener<RamBoosterResult>() {
            @Override
            public void onStart() {
                if (listener!=null) {
                    listener.onStart();
                }
            }

            @Override
            public void onComplete(RamBoosterResult output) {
                // LollipopRamCompletableTask.onCancel sends null. It is passed on as onCancelled.
                if (output!=null) {
                    if (output.getRamUsage().getApplicationList().isEmpty()) {
                        if (listener!=null) {
                            listener.onCancelled();
                        }
                    } else {
                        // Calls the inherited boost directly with the caller's listener; the list
                        // is already known to be non-empty.
                        LollipopRamBoosterImpl.super.boost(output.getRamUsage().getApplicationList(),
                                listener);
                    }
                } else if (listener!=null) {
                    listener.onCancelled();
                }
            }

            @Override
            public void onError(Exception exception) {
                if (listener!=null) {
                    listener.onError(exception);
                }
                // Logs only after forwarding, so the caller hears of the error first.
                InternalLogger.debug(TAG, exception.getLocalizedMessage());
            }
        };
    }

    /**
     * Only the stored lookup is cancelled; boost tasks started by the superclass are never stored
     * here.
     */
    @Override
    public void onDestroy() {
        if (task!=null) {
            task.cancel();
            task = null;
        }
    }
}
