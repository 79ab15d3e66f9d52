/*
 * Cooler for API 24 and up. getRunningApplications finds recent applications with
 * NougatCpuCompletableTask, and refresh kills a given list through the base class. With no list,
 * refresh first runs the lookup and then passes its result to the base refresh. Lookup
 * cancellation arrives as onCancelled, not as a null result, so the wrapper listener handles it in
 * its own method.
 */
package com.miterio.optimizer.cpu;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerExecutor;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.ram.ApplicationInformation;
import com.miterio.optimizer.utils.InternalLogger;

import java.util.List;

/**
 * A Cpu cooler design for android nougat os.
 */
final class NougatCpuCoolerImpl extends AbstractCpuCooler {
    private static final String TAG = NougatCpuCoolerImpl.class.getSimpleName();
    /**
     * Holds only the lookup task; the kill task is held and replaced by AbstractCpuCooler.
     */
    private CompletableTask<CpuCoolerResult> task;

    NougatCpuCoolerImpl(Config config) {
        super(config);
    }

    /**
     * Get all running applications using nougat specific API.
     *
     * @param listener to listen about the result of operation
     */
    @Override
    public void getRunningApplications(OptimizerResultListener<CpuCoolerResult> listener) {
        synchronized (this) {
            // Any running lookup is cancelled before a new one is stored, so one lookup is tracked
            // at a time.
            if (task != null)
                task.cancel();

            task = new CompletableTask.Builder<CpuCoolerResult>()
                    .execute(new NougatCpuCompletableTask(getConfig(), listener))
                    .executor(OptimizerExecutor.getInstance().executorService())
                    .build();
            task.start();
        }
    }

    @Override
    public void refresh(List<ApplicationInformation> runningApplications,
                        final OptimizerResultListener<CpuCoolerResult> listener) {

        synchronized (this) {
            // Null or empty means the applications are found first. A non-empty list, say of three
            // apps, skips the lookup and goes straight to the base refresh.
            if (runningApplications == null || runningApplications.isEmpty()) {
                if (task != null)
                    task.cancel();

                task = new CompletableTask.Builder<CpuCoolerResult>()
                        .execute(new NougatCpuCompletableTask(getConfig(), new OptimizerResultListener<CpuCoolerResult>() {
                            @Override
                            public void onStart() {
                                // The caller's onStart is not called here. It comes from the kill
                                // task that the base refresh starts once the lookup completes.
                                InternalLogger.debug(TAG, "onStart");

                            }

                            @Override
                            public void onComplete(CpuCoolerResult result) {
                                // Only a non-null result moves on to the kill step.
                                if (result != null)
                                    NougatCpuCoolerImpl.super.refresh(result.getApplicationList(), listener);
                            }

                            @Override
                            public void onError(Exception e) {
                                InternalLogger.debug(TAG, "onError" + e.getLocalizedMessage());

                                if (listener != null)
                                    listener.onError(e);
                            }

                            @Override
                            public void onCancelled() {
                                // Forwards the lookup's cancellation, which
                                // NougatCpuCompletableTask reports through this method.
                                if (listener != null)
                                    listener.onCancelled();
                            }
                        }))
                        .executor(OptimizerExecutor.getInstance().executorService())
                        .build();
                task.start();
            } else {
                super.refresh(runningApplications, listener);
            }
        }

    }

    @Override
    public void onDestroy() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }
}
