/*
 * Cooler for API 21 to 23. getRunningApplications finds recent applications with
 * LollipopCpuCompletableTask, and refresh stops a given list through the base class. Given no
 * list, refresh chains both steps: it runs the lookup, then feeds the lookup's result to the base
 * refresh. The caller's listener therefore hears lookup errors or cancellation, and otherwise the
 * outcome of the kill.
 */
package com.miterio.optimizer.cpu;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerExecutor;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.ram.ApplicationInformation;
import com.miterio.optimizer.utils.InternalLogger;

import java.util.List;

final class LollipopCpuCoolerImpl extends AbstractCpuCooler {
    private static final String TAG = LollipopCpuCoolerImpl.class.getSimpleName();
    /**
     * Tracks the lookup task only; the kill task lives in AbstractCpuCooler and is cancelled there
     * on the next refresh.
     */
    private CompletableTask<CpuCoolerResult> task;

    LollipopCpuCoolerImpl(Config config) {
        super(config);
    }

    @Override
    public void getRunningApplications(OptimizerResultListener<CpuCoolerResult> listener) {
        InternalLogger.debug(TAG, "getting running applications");
        synchronized (this) {
            // Cancels any running lookup before replacing it, so only the newest lookup is
            // tracked.
            if (task != null) {
                task.cancel();
            }
            task = new CompletableTask.Builder<CpuCoolerResult>()
                    .execute(new LollipopCpuCompletableTask(getConfig(), listener))
                    .executor(OptimizerExecutor.getInstance().executorService())
                    .build();
            task.start();
        }
    }

    @Override
    public void refresh(List<ApplicationInformation> runningApplications,
                        final OptimizerResultListener<CpuCoolerResult> listener) {

        // The base refresh takes this same lock again inside this block; Java allows that because
        // monitors are reentrant.
        synchronized (this) {
            if (runningApplications == null || runningApplications.isEmpty()) {
                if (task != null) {
                    task.cancel();
                }
                task = new CompletableTask.Builder<CpuCoolerResult>()
                        .execute(new LollipopCpuCompletableTask(getConfig(), new OptimizerResultListener<CpuCoolerResult>() {
                            @Override
                            public void onStart() {
                                if (listener != null)
                                    listener.onStart();
                            }

                            @Override
                            public void onComplete(CpuCoolerResult result) {
                                // Null is the lookup task's cancellation signal and becomes
                                // onCancelled. A real result goes to the base refresh, which kills
                                // those applications and reports to the caller's listener.
                                if (result != null)
                                    LollipopCpuCoolerImpl.super.refresh(result.getApplicationList(), listener);
                                else if (listener != null)
                                    listener.onCancelled();
                            }

                            @Override
                            public void onError(Exception e) {
                                if (listener != null)
                                    listener.onError(e);

                                InternalLogger.debug(TAG, e.getLocalizedMessage());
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
