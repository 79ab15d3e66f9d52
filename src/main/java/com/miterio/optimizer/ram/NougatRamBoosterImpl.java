/*
 * Drives RAM boosting on API 24 and up by pairing the inherited boost step with a
 * NougatRamCompletableTask lookup of recent applications. getRunningApplications and an empty
 * boost each cancel the stored lookup and start a new one on the shared optimizer executor. For an
 * empty boost, a wrapping listener sends the found applications to the inherited boost. Unlike the
 * other two boosters, cancellation reaches this wrapper through onCancelled rather than as a null
 * result.
 */
package com.miterio.optimizer.ram;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerExecutor;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.utils.InternalLogger;

import java.util.List;

/**
 * API Level 24 and above
 */
final class NougatRamBoosterImpl extends AbstractRamBooster {

    private static final String TAG = NougatRamBoosterImpl.class.getSimpleName();

    /**
     * The only task this class keeps: the latest lookup, replaced on each getRunningApplications
     * or empty boost and cleared by onDestroy.
     */
    private CompletableTask task;

    NougatRamBoosterImpl(Config config) {
        super(config);
    }

    @Override
    public void getRunningApplications(OptimizerResultListener<RamBoosterResult> listener) {
        synchronized (this) {
            // The previous lookup is cancelled before the field is reassigned, all under the
            // booster's lock.
            if (task!=null) {
                task.cancel();
            }

            task = new CompletableTask.Builder<RamBoosterResult>()
                    .execute(new NougatRamCompletableTask(getConfig(), listener))
                    .executor(OptimizerExecutor.getInstance().executorService())
                    .build();

            task.start();
        }
    }

    @Override
    public void boost(List<ApplicationInformation> applicationInformationList,
                      OptimizerResultListener<RamBoosterResult> listener) {
        synchronized (this) {
            // A non-empty list is boosted directly. Null or empty means the running applications
            // are looked up first; for example, a null list leads to a lookup and then a boost of
            // whatever the lookup returned.
            if (applicationInformationList!=null && !applicationInformationList.isEmpty()) {
                super.boost(applicationInformationList, listener);
            } else {

                if (task!=null) {
                    task.cancel();
                }

                task = new CompletableTask.Builder<RamBoosterResult>()
                        .execute(new NougatRamCompletableTask(getConfig(), getListener(listener)))
                        .executor(OptimizerExecutor.getInstance().executorService())
                        .build();

                task.start();
            }
        }
    }

    /**
     * Unlike the other boosters, the lookup's onStart is only logged, so the caller first hears
     * from the boost task. NougatRamCompletableTask reports cancellation through onCancelled,
     * which this wrapper forwards to the caller.
     */
    private OptimizerResultListener<RamBoosterResult> getListener(final OptimizerResultListener<RamBoosterResult> listener) {
        return new OptimizerResultListener<RamBoosterResult>() {
            @Override
            public void onStart() {
                InternalLogger.debug(TAG,"onStart");
            }

            @Override
            public void onComplete(RamBoosterResult output) {
                // A null output is dropped without any callback to the caller. An empty list ends
                // as onCancelled; for example, a lookup that finds zero applications never reaches
                // the boost task.
                if (output!=null) {
                    if (output.getRamUsage().getApplicationList().isEmpty()) {
                        if (listener!=null) {
                            listener.onCancelled();
                        }
                    } else {
                        // The inherited boost is called directly with the caller's listener, since
                        // the list is known to be non-empty.
                        NougatRamBoosterImpl.super.boost(output.getRamUsage().getApplicationList(),
                                listener);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // Logs before forwarding, the reverse of the order in the Lollipop wrapper.
                InternalLogger.debug(TAG, "onError" + e.getLocalizedMessage());
                if (listener!=null) {
                    listener.onError(e);
                }
            }

            @Override
            public void onCancelled() {
                if (listener!=null) {
                    listener.onCancelled();
                }
            }
        };
    }

    /**
     * Cancels and forgets only the stored lookup; boost tasks started through the superclass are
     * not referenced here.
     */
    @Override
    public void onDestroy() {
        if (task!=null) {
            task.cancel();
            task = null;
        }
    }
}
