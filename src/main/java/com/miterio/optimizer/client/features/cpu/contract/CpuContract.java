/*
 * Declares the three roles of the CPU cooling feature. The View shows scan and refresh results.
 * The Presenter receives start, completion and error callbacks from the interactor. The Interactor
 * starts a scan of running apps or a refresh of a given app list.
 */
package com.miterio.optimizer.client.features.cpu.contract;

import com.miterio.optimizer.cpu.CpuCoolerResult;
import com.miterio.optimizer.ram.ApplicationInformation;

import java.util.List;

import yml.com.baselibrary.BasePresenterContract;
import yml.com.baselibrary.BaseView;

public interface CpuContract {

    interface Presenter extends BasePresenterContract {
        /**
         * Receives the scan result; onGetAllRunningApplicationsStarted comes first whenever the
         * cooler reports its start.
         */
        void onGetAllRunningApplicationsCompleted(CpuCoolerResult data);

        void onGetAllRunningApplicationsStarted();

        void getAllRunningApplications();

        void refreshCpu(List<ApplicationInformation> applicationsList) ;

        void onRefreshStarted();

        void onRefreshFinished(CpuCoolerResult cleanResult) ;
    }

    /**
     * Sends events to Presenters.
     *
     */
    interface Interactor {
        void getAllCpuConsumers();
        void refreshCpu(List<ApplicationInformation> applicationList);
    }

    /**
     * Provides methods to implement to show UI responses of the CPU usage scan and refresh.
     *
     */
    interface View extends BaseView {
        void onGetCpuUsageStart();
        void onGetCpuUsageComplete(CpuCoolerResult ram_eater_result_event);
        void onGetCpuUsageError(String message);
        void onCpuRefreshFinished(CpuCoolerResult ram_eater_result_event);

        void onCpuRefreshStarted();
    }
}
