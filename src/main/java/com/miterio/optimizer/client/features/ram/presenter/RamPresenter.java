/*
 * Connects the RAM booster screen to a RamInteractor built on the same RamBooster. View requests
 * go to the interactor: listing the running apps, or boosting all apps or only the chosen ones.
 * The interactor's start, finish and error callbacks land in the methods here, which pass them on
 * unchanged to the view contract. Removing the view also calls the booster's onDestroy.
 */
package com.miterio.optimizer.client.features.ram.presenter;

import com.miterio.optimizer.client.features.ram.RamEaterApplication;
import com.miterio.optimizer.client.features.ram.contract.RamContract;
import com.miterio.optimizer.client.features.ram.interactor.RamInteractor;
import com.miterio.optimizer.ram.ApplicationInformation;
import com.miterio.optimizer.ram.RamBooster;
import com.miterio.optimizer.ram.RamBoosterResult;

import java.util.ArrayList;
import java.util.List;

import yml.com.baselibrary.BasePresenter;

/**
 * Presenter of the RAM booster screen.
 */
public final class RamPresenter extends BasePresenter<RamContract.View, RamBoosterResult> implements
        RamContract.Presenter {

    /**
     * Created in the constructor around the same booster that unsubscribeView later calls
     * onDestroy on, so both work on one booster instance.
     */
    private final RamInteractor mInteractor;
    private final RamBooster mRamBooster;

    public RamPresenter(RamBooster ramBooster) {
        mRamBooster = ramBooster;
        mInteractor = new RamInteractor(ramBooster);
    }

    @Override
    public void subscribeInteractor() {
        subscribeInteractor(mInteractor, this);
    }

    @Override
    public void getAllRunningApplications() {
        mInteractor.getAllRam();
    }

    @Override
    public void onGetAllRunningApplicationsStarted() {
        getViewContract().onGetAllRamUsageStart();
    }

    @Override
    public void onGetAllRunningApplicationsCompleted(RamBoosterResult result) {
        getViewContract().onGetAllRamUsageComplete(result);
    }

    @Override
    public void boostRam() {
        mInteractor.cleanRam();
    }

    @Override
    public void boostRam(List<ApplicationInformation> applicationInformationList) {
        // Cleans only the listed applications, unlike the no-argument overload, which asks the
        // interactor to clean without a selection.
        mInteractor.cleanRam(applicationInformationList);
    }

    @Override
    public void onBoostStarted() {
        getViewContract().onRamBoostStarted();
    }

    @Override
    public void onBoostFinished(RamBoosterResult result) {
        getViewContract().onRamBoostFinished(result);
    }

    @Override
    public void onError(Throwable throwable) {
        // Only the message reaches the view, and always through the usage-error callback,
        // whichever request failed.
        getViewContract().onGetAllRamUsageError(throwable.getMessage());
    }

    @Override
    public void onNetworkError(Throwable throwable) {
    }

    @Override
    public void unsubscribeView(RamContract.View view) {
        // The base class detaches the view before the booster's onDestroy runs.
        super.unsubscribeView(view);
        mRamBooster.onDestroy();
    }

    /**
     * Wraps each application for the list, picked by default.
     */
    public List<RamEaterApplication> getParsedRamEaterObject(List<ApplicationInformation> applicationList) {
        // Returns a new list in the same order as the input, and an empty input gives an empty
        // list.
        List<RamEaterApplication> list = new ArrayList<>();
        for (ApplicationInformation applicationInformation : applicationList) {
            RamEaterApplication application = new RamEaterApplication();
            application.setApplicationInformation(applicationInformation);
            application.setSelected(true);
            list.add(application);
        }
        return list;
    }
}
