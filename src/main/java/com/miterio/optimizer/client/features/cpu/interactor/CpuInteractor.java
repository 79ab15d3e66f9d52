/*
 * Wraps the callback-based CpuCooler in RxJava Singles and forwards their outcomes to the CPU
 * presenter. Each public method builds a Single whose subscribe step calls the cooler, then
 * subscribes to it through the base class's observer wrapper. The cooler's onStart goes straight
 * to the presenter, while its result or error is emitted into the Single and reaches the presenter
 * in onSuccess or onError. Every presenter call is guarded by a null check, so events that arrive
 * with no presenter attached are dropped.
 */
package com.miterio.optimizer.client.features.cpu.interactor;

import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.client.features.cpu.contract.CpuContract;
import com.miterio.optimizer.client.utils.Logger;
import com.miterio.optimizer.cpu.CpuCooler;
import com.miterio.optimizer.cpu.CpuCoolerResult;
import com.miterio.optimizer.ram.ApplicationInformation;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

import yml.com.baselibrary.BaseInteractor;
import yml.com.baselibrary.RxSingleObserverEvent;

/**
 * Provides communication mechanism between CPU Presenters and CpuCooler.
 */
public final class CpuInteractor extends BaseInteractor<CpuCoolerResult> implements CpuContract.Interactor {

    private final CpuCooler mCpuCooler;

    public CpuInteractor(CpuCooler cpuCooler) {
        mCpuCooler = cpuCooler;
    }

    /**
     * The base class holds the presenter as the general contract type; this cast only succeeds if
     * the attached one implements CpuContract.Presenter.
     */
    private CpuContract.Presenter getPresenter() {
        return (CpuContract.Presenter) getPresenterContract();
    }

    @Override
    public void getAllCpuConsumers() {
        Logger.d("CPU","getttingallCPUs interactor");
        // The scan starts only at this subscribe call, because Single.create runs its body per
        // subscription.
        getAllCpuConsumerAppsSingle().subscribe(getSingleSubscriber(new RxSingleObserverEvent<CpuCoolerResult>() {
            @Override
            public void onSuccess(CpuCoolerResult info) {
                Logger.d("CPU","getttingallCPUs objectreceived");
                // The presenter is looked up when the result arrives, not when the scan starts, so
                // a presenter detached in between gets nothing.
                if (getPresenter() != null) {
                    getPresenter().onGetAllRunningApplicationsCompleted(info);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getPresenter() != null){
                    getPresenter().onError(e);
                }
            }
        }));
    }

    @Override
    public void refreshCpu(List<ApplicationInformation> applicationList) {

        getRefreshResultSingleEvent(applicationList).subscribe(getSingleSubscriber(new RxSingleObserverEvent<CpuCoolerResult>() {
            @Override
            public void onSuccess(CpuCoolerResult cpuCooler_result_event) {
                if (getPresenter() != null)
                    getPresenter().onRefreshFinished(cpuCooler_result_event);
            }

            @Override
            public void onError(Throwable e) {
                if (getPresenter() != null)
                    getPresenter().onError(e);
            }
        }));
    }

    /**
     * Interacts with the CpuCooler to get the list of applications as a stream of {@link io.reactivex.Single} event.
     *
     * @return Single Stream of {@link io.reactivex.Single}
     */
    private Single<CpuCoolerResult> getAllCpuConsumerAppsSingle() {
        return Single.create(new SingleOnSubscribe<CpuCoolerResult>() {
            @Override
            public void subscribe(SingleEmitter<CpuCoolerResult> emitter) throws Exception {
                mCpuCooler.getRunningApplications(new OptimizerResultListener<CpuCoolerResult>() {
                    @Override
                    public void onStart() {

                            // The start notice goes to the presenter directly from the cooler's
                            // callback rather than through the Single.
                            if (getPresenter() != null) {
                                getPresenter().onGetAllRunningApplicationsStarted();
                            }
                    }

                    @Override
                    public void onComplete(CpuCoolerResult ramEaterResultEvent) {

                        // A Single delivers only its first terminal event, so only the cooler's
                        // first result or error reaches the presenter.
                        emitter.onSuccess(ramEaterResultEvent);
                    }
                    @Override
                    public void onError(Exception e) {
                        emitter.onError(e);
                    }
                });
            }
        });
    }

    /**
     * Same shape as the scan Single, but calls CpuCooler.refresh with the given list and reports
     * onRefreshStarted at its start.
     */
    private Single<CpuCoolerResult> getRefreshResultSingleEvent(List<ApplicationInformation> applicationInformations) {
        return Single.create(new SingleOnSubscribe<CpuCoolerResult>() {
            @Override
            public void subscribe(SingleEmitter<CpuCoolerResult> emitter) throws Exception {
                // The list is handed to the cooler as received, with no copy or null check here.
                mCpuCooler.refresh(applicationInformations, new OptimizerResultListener<CpuCoolerResult>() {
                    @Override
                    public void onStart() {
                        if (getPresenter() != null) {
                            getPresenter().onRefreshStarted();
                        }
                    }

                    @Override
                    public void onComplete(CpuCoolerResult cpuCooler_result_event) {

                        emitter.onSuccess(cpuCooler_result_event);
                    }
                    @Override
                    public void onError(Exception e) {
                        emitter.onError(e);
                    }
                });
            }
        });
    }
}
