/*
 * Checks the lock flag and type from LockTypeProvider and tells one subscribed view which check to
 * show first. At most one view is held, and validate does nothing without it.
 */
package com.miterio.optimizer.client.features.applock.presenter;

import android.content.Context;

import com.miterio.optimizer.client.features.applock.contract.LockValidationContract;

/**
 * Tells the view which secret to confirm: none while the lock is off, else the PIN or the pattern.
 */
public final class LockValidationPresenter {

    private final LockTypeProvider mLockTypeProvider;
    private LockValidationContract.View mView;

    public LockValidationPresenter(Context context) {
        mLockTypeProvider = new LockTypeProvider(context);
    }

    public void subscribeView(LockValidationContract.View view) {
        mView = view;
    }

    public void unsubscribeView(LockValidationContract.View view) {
        if (mView == view) {
            mView = null;
        }
    }

    public boolean wasSubscribed(LockValidationContract.View view) {
        return view != null && mView == view;
    }

    public void validate() {
        if (mView == null) {
            return;
        }
        // The enabled flag is checked first, so a stored type counts only while the lock is on.
        if (!mLockTypeProvider.isLockEnabled()) {
            mView.onLockTypeNone();
        } else if (mLockTypeProvider.getCurrentLockType() == LockTypeProvider.LOCK_TYPE_PATTERN) {
            mView.onLockTypePattern();
        } else if (mLockTypeProvider.getCurrentLockType() == LockTypeProvider.LOCK_TYPE_PIN) {
            mView.onLockTypePin();
        } else {
            mView.onLockTypeNone();
        }
    }
}
