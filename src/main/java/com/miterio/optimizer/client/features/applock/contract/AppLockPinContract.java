/*
 * Declares the two halves of saving a new PIN: the presenter gets the typed PIN, and the view
 * hears onSuccess or onError.
 */
package com.miterio.optimizer.client.features.applock.contract;

import yml.com.baselibrary.BasePresenterContract;
import yml.com.baselibrary.BaseView;

/**
 * Saving a new, confirmed 4-digit PIN.
 */
public interface AppLockPinContract {

    interface View extends BaseView {

        void onSuccess();

        void onError();
    }

    interface Presenter extends BasePresenterContract {

        void savePinCode(String pinCode);
    }
}
