/*
 * Wraps a RamBooster so the presenter sees the start, completion and error of both listing and
 * stopping running applications. Each booster callback looks the presenter up again through
 * getPresenterContract and drops the event when none is attached, so a result that arrives after
 * the presenter has left is not delivered.
 */
package com.miterio.optimizer.client.features.ram.interactor;

import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.client.features.ram.contract.RamContract;
import com.miterio.optimizer.ram.ApplicationInformation;
import com.miterio.optimizer.ram.RamBooster;
import com.miterio.optimizer.ram.RamBoosterResult;

import java.util.List;

import yml.com.baselibrary.BaseInteractor;

/**
 * Looks up and stops the running applications through the RAM booster and reports to the
 * presenter while it is subscribed.
 */
public final class RamInteractor extends BaseInteractor<RamBoosterResult> implements RamContract.Interactor {

    /**
     * Set at construction; every request goes to it, and it calls the listeners.
     */
    private final RamBooster mRamBooster;

    public RamInteractor(RamBooster ramBooster) {
        mRamBooster = ramBooster;
    }

    /**
     * Cast to RamContract.Presenter, so the presenter subscribed to this interactor must implement
     * that interface.
     */
    private RamContract.Presenter getPresenter() {
        return (RamContract.Presenter) getPresenterContract();
    }

    @Override
    public void getAllRam() {
        mRamBooster.getRunningApplications(new OptimizerResultListener<RamBoosterResult>() {
            @Override
            public void onStart() {
                // Checked in each callback, not once per request, because the presenter can
                // unsubscribe while the lookup runs.
                if (getPresenter() != null) {
                    getPresenter().onGetAllRunningApplicationsStarted();
                }
            }

            @Override
            public void onComplete(RamBoosterResult result) {
                if (getPresenter() != null) {
                    getPresenter().onGetAllRunningApplicationsCompleted(result);
                }
            }

            @Override
            public void onError(Exception e) {
                if (getPresenter() != null) {
                    // Listing errors and boosting errors reach the same onError, so the presenter
                    // cannot tell them apart from the call alone.
                    getPresenter().onError(e);
                }
            }
        });
    }

    /**
     * Stops every running application the booster finds.
     */
    @Override
    public void cleanRam() {
        cleanRam(null);
    }

    @Override
    public void cleanRam(List<ApplicationInformation> applicationInformationList) {
        // The list is passed to the booster as given; the no-argument cleanRam passes null here.
        mRamBooster.boost(applicationInformationList, new OptimizerResultListener<RamBoosterResult>() {
            @Override
            public void onStart() {
                if (getPresenter() != null) {
                    getPresenter().onBoostStarted();
                }
            }

            @Override
            public void onComplete(RamBoosterResult result) {
                if (getPresenter() != null) {
                    getPresenter().onBoostFinished(result);
                }
            }

            @Override
            public void onError(Exception e) {
                if (getPresenter() != null) {
                    getPresenter().onError(e);
                }
            }
        });
    }
}
