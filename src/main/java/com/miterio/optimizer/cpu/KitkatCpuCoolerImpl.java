/*
 * Cooler for API 19 and below. getRunningApplications looks up recent applications with
 * KitkatCpuCompletableTask, and refresh kills a given list through the base class. When refresh
 * gets no list, it first runs the lookup and then passes the found applications to the base
 * refresh, so one call covers both steps.
 */
package com.miterio.optimizer.cpu;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerExecutor;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.ram.ApplicationInformation;

import java.util.List;

final class KitkatCpuCoolerImpl extends AbstractCpuCooler {

    /**
     * Holds only the lookup task; the kill task started by the base refresh is kept in
     * AbstractCpuCooler's own field.
     */
    private CompletableTask<CpuCoolerResult> task;

    KitkatCpuCoolerImpl(Config config) {
        super(config);
    }

    @Override
    public void getRunningApplications(OptimizerResultListener<CpuCoolerResult> listener) {
        synchronized (this) {
            // Cancelling before replacing keeps at most one lookup tracked at a time.
            if (task != null)
                task.cancel();
            task = new CompletableTask.Builder<CpuCoolerResult>()
                    .execute(new KitkatCpuCompletableTask(getConfig(), listener))
                    .executor(OptimizerExecutor.getInstance().executorService())
                    .build();
            task.start();
        }
    }

    @Override
    public void refresh(List<ApplicationInformation> runningApplications, final OptimizerResultListener<CpuCoolerResult> listener) {
        synchronized (this) {
            // A null or empty list means the applications are looked up first. For example,
            // refresh(null, l) runs the lookup, then kills what it found and reports to l.
            if (runningApplications == null || runningApplications.isEmpty()) {
                if (task != null)
                    task.cancel();
                task = new CompletableTask.Builder<CpuCoolerResult>()
                        .execute(new KitkatCpuCompletableTask(getConfig(), new OptimizerResultListener<CpuCoolerResult>() {
                            @Override
                            public void onStart() {
                                if (listener != null)
                                    listener.onStart();
                            }

                            @Override
                            public void onComplete(CpuCoolerResult result) {
                                // A null result is how the lookup task reports cancellation, so it
                                // becomes onCancelled. A real result goes to the base refresh,
                                // which starts the kill task.
                                if (result != null)
                                    KitkatCpuCoolerImpl.super.refresh(result.getApplicationList(), listener);
                                else if (listener != null)
                                    listener.onCancelled();
                            }

                            @Override
                            public void onError(Exception e) {
                                if (listener != null)
                                    listener.onError(e);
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
