/*
 * Presenter for the CPU cooler screen. It sends the view's requests to a CpuInteractor built
 * around the given CpuCooler, and passes the interactor's start, completion and error callbacks
 * straight to the matching view-contract method. getParsedRamEaterObject turns raw
 * ApplicationInformation entries into pre-selected RamEaterApplication rows. Along the way it
 * drops packages that Utils.isGame classifies as games and packages the PackageManager cannot
 * resolve. The presenter and its interactor share one CpuCooler, and unsubscribing the view also
 * calls that cooler's onDestroy.
 */
package com.miterio.optimizer.client.features.cpu.presenter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.miterio.optimizer.Config;
import com.miterio.optimizer.client.features.cpu.contract.CpuContract;
import com.miterio.optimizer.client.features.cpu.interactor.CpuInteractor;
import com.miterio.optimizer.client.features.ram.RamEaterApplication;
import com.miterio.optimizer.client.utils.Logger;
import com.miterio.optimizer.client.utils.Utils;
import com.miterio.optimizer.cpu.CpuCooler;
import com.miterio.optimizer.cpu.CpuCoolerResult;
import com.miterio.optimizer.ram.ApplicationInformation;
import com.miterio.optimizer.utils.InternalLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import yml.com.baselibrary.BasePresenter;

public final class CpuPresenter extends BasePresenter<CpuContract.View, CpuCoolerResult> implements
        CpuContract.Presenter {

    private final static String TAG = CpuPresenter.class.getSimpleName();
    private final CpuInteractor interactor;
    /**
     * This is the same cooler instance handed to the interactor; it is kept here so
     * unsubscribeView can destroy it.
     */
    private final CpuCooler mCpuCooler;

    public CpuPresenter(CpuCooler cpuCooler) {
        mCpuCooler = cpuCooler;
        interactor = new CpuInteractor(cpuCooler);
    }

    @Override
    public void subscribeInteractor() {
        subscribeInteractor(interactor, this);
    }

    @Override
    public void onError(Throwable t) {
        // Only the message string reaches the view, and Throwable.getMessage can be null.
        getViewContract().onGetCpuUsageError(t.getMessage());
    }

    @Override
    public void getAllRunningApplications() {
        Logger.d("CPU","getttingall cpu presenter");
        // There is no return value; the outcome reaches the view only through the
        // onGetAllRunningApplications callbacks below.
        interactor.getAllCpuConsumers();
    }

    @Override
    public void refreshCpu(List<ApplicationInformation> applicationList) {
        // A null list is passed through unchanged, which is what the activity's one-tap cool
        // relies on.
        interactor.refreshCpu(applicationList);
    }

    @Override
    public void onGetAllRunningApplicationsStarted() {
        getViewContract().onGetCpuUsageStart();
    }

    @Override
    public void onGetAllRunningApplicationsCompleted(CpuCoolerResult cpuCoolerResult) {
        getViewContract().onGetCpuUsageComplete(cpuCoolerResult);
    }

    @Override
    public void onRefreshStarted() {
        getViewContract().onCpuRefreshStarted();
    }

    @Override
    public void onRefreshFinished(CpuCoolerResult result) {
        getViewContract().onCpuRefreshFinished(result);
    }

    @Override
    public void unsubscribeView(CpuContract.View view) {
        super.unsubscribeView(view);
        // Destroying the cooler here ties its lifetime to the view subscription, and the activity
        // makes this call only when wasSubscribed is true.
        mCpuCooler.onDestroy();
    }

    @Override
    public void onNetworkError(Throwable t) {

    }

    /**
     * Builds one selected row per resolvable non-game package, keeping input order; for example,
     * three entries where one is a game and one is uninstalled give a single row.
     */
    public List<RamEaterApplication> getParsedRamEaterObject(List<ApplicationInformation> applicationList, Config config) {
        List<RamEaterApplication> list = new ArrayList<>();
        // OBB directories are read once before the loop and reused for every isGame check.
        File[] obbDirs = config.getApplication().getApplicationContext().getObbDirs();
        for (ApplicationInformation applicationInformation : applicationList) {
            ApplicationInfo info;
            try {
                // A package that is no longer installed throws NameNotFoundException; it is logged
                // and skipped, so the result can be shorter than the input.
                info = config.getApplication().getPackageManager().getApplicationInfo(applicationInformation.getPkg(), PackageManager.GET_META_DATA);
                if (!Utils.isGame(info, obbDirs, config)) {
                    RamEaterApplication application = new RamEaterApplication();
                    application.setApplicationInformation(applicationInformation);
                    // Rows start selected, so a boost with no user changes covers every listed
                    // app.
                    application.setSelected(true);
                    list.add(application);
                }
            } catch (PackageManager.NameNotFoundException e) {
                InternalLogger.error(TAG, e.getMessage());
            }

        }
        return list;
    }
}
