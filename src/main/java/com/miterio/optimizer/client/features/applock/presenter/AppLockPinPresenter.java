/*
 * Checks a typed PIN and, if it is valid, writes it through LockTypeProvider as the lock secret,
 * sets the lock type to PIN and turns the lock on. The result goes to the subscribed view as
 * onSuccess or onError. The view is looked up on each call and may be absent, so every callback is
 * guarded. Nothing here talks to an interactor, so the BasePresenter hooks are empty apart from
 * onError.
 */
package com.miterio.optimizer.client.features.applock.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.miterio.optimizer.client.features.applock.contract.AppLockPinContract;

import yml.com.baselibrary.BasePresenter;

/**
 * Stores a confirmed PIN as the lock secret and makes PIN the lock type.
 */
public final class AppLockPinPresenter extends BasePresenter<AppLockPinContract.View, String>
        implements AppLockPinContract.Presenter {

    private final LockTypeProvider mLockTypeProvider;

    public AppLockPinPresenter(Context context) {
        mLockTypeProvider = new LockTypeProvider(context);
    }

    /**
     * A PIN that is not four digits is refused through onError.
     */
    @Override
    public void savePinCode(String pinCode) {
        // The PIN must be non-null, exactly PIN_LENGTH (4) characters and all digits: "0427"
        // passes, while "427", "04a7" and null are refused and nothing is written.
        if (pinCode == null || pinCode.length() != PinPatternLockValidatorPresenter.PIN_LENGTH
                || !TextUtils.isDigitsOnly(pinCode)) {
            if (getViewContract() != null) {
                getViewContract().onError();
            }
            return;
        }
        // The secret is written before the type and the enabled flag, so once the lock reads as on
        // with type PIN, a PIN secret is already stored.
        mLockTypeProvider.setPinSecret(pinCode);
        mLockTypeProvider.setCurrentLockType(LockTypeProvider.LOCK_TYPE_PIN);
        mLockTypeProvider.setLockEnabled(true);
        if (getViewContract() != null) {
            getViewContract().onSuccess();
        }
    }

    @Override
    public void subscribeInteractor() {
    }

    @Override
    public void onError(Throwable throwable) {
        if (getViewContract() != null) {
            getViewContract().onError();
        }
    }

    @Override
    public void onNetworkError(Throwable throwable) {
    }
}
