/*
 * Drives RAM boosting on API 19 and below by pairing the inherited boost step with a
 * KitkatRamCompletableTask lookup of recent applications. Both getRunningApplications and a boost
 * with no list replace the one stored lookup task, cancelling any previous one first, and run it
 * on the shared optimizer executor. For an empty boost, a wrapping listener takes the lookup's
 * result and starts the real boost with the applications it found.
 */
package com.miterio.optimizer.ram;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerExecutor;
import com.miterio.optimizer.OptimizerResultListener;

import java.util.List;

/**
 * API Level 19 and below
 */
@SuppressWarnings("deprecation")
final class KitkatRamBoosterImpl extends AbstractRamBooster {

    private CompletableTask<RamBoosterResult> task;

    KitkatRamBoosterImpl(Config config) {
        super(config);
    }

    @Override
    public void getRunningApplications(OptimizerResultListener<RamBoosterResult> listener) {

        synchronized (this) {

            // Only the newest lookup stays referenced: an earlier one is cancelled before the
            // field is overwritten, inside the same lock.
            if (task!=null) {
                task.cancel();
            }

            task = new CompletableTask.Builder<RamBoosterResult>()
                    .execute(new KitkatRamCompletableTask(getConfig(), listener))
                    .executor(OptimizerExecutor.getInstance().executorService())
                    .build();

            task.start();
        }
    }

    @Override
    public void boost(List<ApplicationInformation> applicationInformationList, OptimizerResultListener<RamBoosterResult> listener) {
        synchronized (this) {

            // A non-empty list is boosted as given and skips the lookup. A null or empty list
            // means "boost whatever is running", so a lookup runs first and its result feeds the
            // boost.
            if (applicationInformationList!=null && !applicationInformationList.isEmpty()) {
                super.boost(applicationInformationList, listener);
            } else {

                if (task!=null) {
                    task.cancel();
                }

                task = new CompletableTask.Builder<RamBoosterResult>()
                        .execute(new KitkatRamCompletableTask(getConfig(), getListener(listener)))
                        .executor(OptimizerExecutor.getInstance().executorService())
                        .build();

                task.start();

            }
        }
    }

    /**
     * Turns the lookup's final result into the second stage instead of reporting it: a non-empty
     * list goes to the inherited boost with the caller's listener, while an empty list or a null
     * result ends in onCancelled.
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
                // KitkatRamCompletableTask.onCancel sends null. It is passed on as onCancelled.
                if (output!=null) {
                    if (output.getRamUsage().getApplicationList().isEmpty()) {
                        if (listener!=null) {
                            listener.onCancelled();
                        }
                    } else {
                        // Goes straight to the inherited boost, since the list is known to be
                        // non-empty and the override would only repeat the check.
                        KitkatRamBoosterImpl.super.boost(output.getRamUsage().getApplicationList(), listener);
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
            }
        };
    }

    /**
     * Cancels only the stored lookup task; boost tasks started through the superclass are not
     * tracked and are not cancelled here.
     */
    @Override
    public void onDestroy() {
        if (task!=null) {
            task.cancel();
            task = null;
        }
    }
}
