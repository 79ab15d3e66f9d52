package com.miterio.optimizer.client.features.applock.presenter;

import android.content.Context;

import com.andrognito.patternlockview.Dot;
import com.miterio.optimizer.client.features.applock.contract.PinPatternValidatorContract;
import com.miterio.optimizer.client.support.view.PinValidatorView;

import java.util.List;

/**
 * Collects the digits of a 4-digit PIN into the indicator views and checks the PIN, or a drawn
 * pattern, against the secrets of {@link LockTypeProvider}.
 */
public final class PinPatternLockValidatorPresenter {

    public static final int PIN_LENGTH = 4;

    private final LockTypeProvider mLockTypeProvider;
    private final StringBuilder mInput = new StringBuilder();
    private List<PinValidatorView> mPinViews;
    private PinPatternValidatorContract.View mView;

    public PinPatternLockValidatorPresenter(Context context) {
        mLockTypeProvider = new LockTypeProvider(context);
    }

    public void subscribeView(PinPatternValidatorContract.View view) {
        mView = view;
    }

    public void unsubscribeView(PinPatternValidatorContract.View view) {
        if (mView == view) {
            mView = null;
        }
    }

    public boolean wasSubscribed(PinPatternValidatorContract.View view) {
        return view != null && mView == view;
    }

    /**
     * Adds a digit, fills its indicator and moves the focus to the next one. Digits beyond the
     * fourth are ignored.
     */
    public void addPin(List<PinValidatorView> pinViews, String key) {
        mPinViews = pinViews;
        if (key == null || mInput.length() >= PIN_LENGTH) {
            return;
        }
        pinViews.get(mInput.length()).setFilled(true);
        mInput.append(key);
        if (mInput.length() < PIN_LENGTH) {
            pinViews.get(mInput.length()).focusNext();
        }
    }

    public void deletePin(List<PinValidatorView> pinViews) {
        mPinViews = pinViews;
        if (mInput.length() == 0) {
            return;
        }
        mInput.deleteCharAt(mInput.length() - 1);
        pinViews.get(mInput.length()).setFilled(false);
        pinViews.get(mInput.length()).focusNext();
    }

    /**
     * Once four digits are in, compares them with the PIN secret and clears the entry.
     */
    public void onPinEntered() {
        if (mInput.length() < PIN_LENGTH) {
            return;
        }
        boolean matches = mInput.toString().equals(mLockTypeProvider.getPinSecret());
        mInput.setLength(0);
        if (mPinViews != null) {
            for (PinValidatorView view : mPinViews) {
                view.setFilled(false);
            }
            mPinViews.get(0).focusNext();
        }
        if (mView == null) {
            return;
        }
        if (matches) {
            mView.onPinSuccess();
        } else {
            mView.onPinFailure();
        }
    }

    public void validatePattern(List<Dot> pattern) {
        if (mView == null) {
            return;
        }
        if (patternToString(pattern).equals(mLockTypeProvider.getPatternSecret())) {
            mView.onPatternSuccess();
        } else {
            mView.onPatternFailure();
        }
    }

    /**
     * The dot ids in drawing order, the form the pattern secret is stored in.
     */
    public static String patternToString(List<Dot> pattern) {
        StringBuilder builder = new StringBuilder();
        for (Dot dot : pattern) {
            builder.append(dot.getId());
        }
        return builder.toString();
    }
}
