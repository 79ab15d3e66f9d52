/*
 * Handles the two drawings needed to set a pattern. setPattern keeps the first drawing as a string
 * of dot ids. setConfirmPattern compares the second drawing with it, and only on a match stores
 * the pattern as the secret, sets the type to pattern and turns the lock on. setPattern must be
 * called before setConfirmPattern, and mPattern is the only state the two calls share.
 */
package com.miterio.optimizer.client.features.applock.presenter;

import android.content.Context;

import com.andrognito.patternlockview.Dot;
import com.miterio.optimizer.client.features.applock.contract.AppLockPatternContract;

import java.util.ArrayList;
import java.util.List;

import yml.com.baselibrary.BasePresenter;

/**
 * Keeps the first drawing of a new pattern; when the confirmation matches it, stores the pattern
 * as the lock secret and makes pattern the lock type.
 */
public final class PatternLockPresenter extends BasePresenter<AppLockPatternContract.View, String>
        implements AppLockPatternContract.Presenter {

    private final LockTypeProvider mLockTypeProvider;
    private String mPattern;

    public PatternLockPresenter(Context context) {
        mLockTypeProvider = new LockTypeProvider(context);
    }

    @Override
    public void setPattern(List<Dot> pattern) {
        // Only the id string is kept, in the same form validation later compares against, so a
        // drawing of dots 0, 1, 2, 5 becomes "0125".
        mPattern = PinPatternLockValidatorPresenter.patternToString(pattern);
    }

    @Override
    public void setConfirmPattern(ArrayList<Dot> pattern) {
        AppLockPatternContract.View view = getViewContract();
        // A confirmation without an earlier setPattern finds mPattern null and fails. The order of
        // dots counts, so "0125" against "5210" fails as well. mPattern is not cleared in either
        // case, so a new confirmation is checked against the same first drawing.
        if (mPattern != null && mPattern.equals(PinPatternLockValidatorPresenter.patternToString(pattern))) {
            mLockTypeProvider.setPatternSecret(mPattern);
            mLockTypeProvider.setCurrentLockType(LockTypeProvider.LOCK_TYPE_PATTERN);
            mLockTypeProvider.setLockEnabled(true);
            if (view != null) {
                view.onSuccess();
            }
        } else if (view != null) {
            view.onFailure();
        }
    }

    @Override
    public void subscribeInteractor() {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onNetworkError(Throwable throwable) {
    }
}
