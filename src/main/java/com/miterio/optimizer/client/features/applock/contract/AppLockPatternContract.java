package com.miterio.optimizer.client.features.applock.contract;

import com.andrognito.patternlockview.Dot;

import java.util.ArrayList;
import java.util.List;

import yml.com.baselibrary.BasePresenterContract;
import yml.com.baselibrary.BaseView;

/**
 * Setting a new pattern: drawn once, then confirmed by drawing it again.
 */
public interface AppLockPatternContract {

    interface View extends BaseView {

        void onSuccess();

        void onFailure();
    }

    interface Presenter extends BasePresenterContract {

        void setPattern(List<Dot> pattern);

        void setConfirmPattern(ArrayList<Dot> pattern);
    }
}
