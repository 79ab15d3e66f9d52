package com.miterio.optimizer.cpu;

import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.ram.ApplicationInformation;

import java.util.List;

/**
 * Entry point handed out by CpuCoolerProvider; one instance serves the whole process.
 */
public interface CpuCooler {

    /**
     * get all running applications
     *
     * @param listener
     */
    void getRunningApplications(OptimizerResultListener<CpuCoolerResult> listener);

    /**
     * Stop runningApplications
     * @param runningApplications
     * @param listener
     */
    void refresh(List<ApplicationInformation> runningApplications, OptimizerResultListener<CpuCoolerResult> listener);

    /**
     * clean up callback
     */
    void onDestroy();
}
