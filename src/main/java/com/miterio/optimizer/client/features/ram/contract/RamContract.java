/*
 * Declares the three roles of the RAM booster screen. The view is told when scanning and boosting
 * start, when they finish with a RamBoosterResult, or when scanning fails. The presenter has
 * requests to list running apps and to boost RAM, for all apps or a given list, plus matching
 * started and finished callbacks. The interactor has the get and clean operations.
 */
package com.miterio.optimizer.client.features.ram.contract;

import com.miterio.optimizer.ram.ApplicationInformation;
import com.miterio.optimizer.ram.RamBoosterResult;

import java.util.List;

import yml.com.baselibrary.BasePresenterContract;
import yml.com.baselibrary.BaseView;

/**
 * Contract which connects view, interactor and presenter.
 */

public interface RamContract {

    interface View extends BaseView {

        void onGetAllRamUsageStart();

        void onGetAllRamUsageComplete(RamBoosterResult ramBoosterResult);

        void onGetAllRamUsageError(String error);

        void onRamBoostFinished(RamBoosterResult result);

        void onRamBoostStarted();
    }

    interface Presenter extends BasePresenterContract {

        void getAllRunningApplications();

        void onGetAllRunningApplicationsStarted();

        void onGetAllRunningApplicationsCompleted(RamBoosterResult result);

        void boostRam();

        void boostRam(List<ApplicationInformation> applicationInformationList);

        void onBoostStarted();

        void onBoostFinished(RamBoosterResult result);
    }

    interface Interactor {

        void getAllRam();

        void cleanRam();

        void cleanRam(List<ApplicationInformation> applicationInformationList);
    }
}
