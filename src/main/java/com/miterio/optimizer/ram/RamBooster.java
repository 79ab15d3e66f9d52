package com.miterio.optimizer.ram;

import com.miterio.optimizer.OptimizerResultListener;

import java.util.List;

/**
 * RAM Booster interface.
 */
@SuppressWarnings("UnusedParameters")
public interface RamBooster {
    /**
     * Asynchronously looks up the running applications.
     *
     * @param listener {@link OptimizerResultListener} callback
     */

    void getRunningApplications(final OptimizerResultListener<RamBoosterResult> listener);

    /**
     * Stops the given applications. If the list is null or empty, the running
     * applications are looked up first and those are stopped.
     *
     * @param applicationInformationList : List of {@link ApplicationInformation}, a set of application
     *                                 to be stopped
     * @param listener                   {@link OptimizerResultListener} callback. You will be called back
     *                                   with {@link RamBoosterResult} result, which
     *                                   holds the information about running processes.
     */
    void boost(List<ApplicationInformation> applicationInformationList,
                        OptimizerResultListener<RamBoosterResult> listener);

    /**
     * Cancels any pending task.
     */
    void onDestroy();

}
