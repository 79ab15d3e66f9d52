/*
 * Checks a drawn pattern against the stored app-lock pattern before a locked app can be opened.
 * Arguments may carry a package name, and the screen shows that app's icon and label. Each
 * completed drawing disables the view and is handed to PinPatternLockValidatorPresenter. The
 * result arrives through onPatternSuccess or onPatternFailure. Both show the outcome for 500 ms
 * and then clear and re-enable the view. Only success notifies the host activity.
 */
package com.miterio.optimizer.client.features.applock.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andrognito.patternlockview.Dot;
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.miterio.optimizer.client.AbstractActivity;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.features.applock.contract.PinPatternValidatorContract;
import com.miterio.optimizer.client.features.applock.presenter.PinPatternLockValidatorPresenter;
import com.miterio.optimizer.client.utils.AndroidUtils;

import java.util.List;

import yml.com.baselibrary.BaseFragment;

/**
 * Handles the Pattern validation of app lock validation.
 */
public final class PatternValidationFragment extends BaseFragment implements PinPatternValidatorContract.View, PatternLockViewListener {

    private PatternLockView mPatterLockView;

    private PinPatternLockValidatorPresenter mPinValidatorPresenter;

    @Override
    protected void initViewsAndInstances(View view) {
        // The view subscribes before setupViewListeners runs, so the presenter can answer the
        // first completed drawing through this view's callbacks.
        mPinValidatorPresenter = new PinPatternLockValidatorPresenter(getContext());
        mPinValidatorPresenter.subscribeView(this);
        mPatterLockView = view.findViewById(R.id.patter_lock_view);
        ImageView ivLockedApp = view.findViewById(R.id.iv_locked_app);
        TextView tvLockedApp = view.findViewById(R.id.tv_locked_app);

        // The package name is expected under Intent.EXTRA_TEXT. If it is absent or no package info
        // is found, the icon and label keep their layout defaults.
        if(getContext() != null && getArguments() != null && getArguments().getString(Intent.EXTRA_TEXT) != null) {
            PackageInfo installedAppInfo = AndroidUtils.getAndroidAppInfo(getContext(), getArguments().getString(Intent.EXTRA_TEXT));
            if(installedAppInfo != null) {
                PackageManager packageManager = getContext().getPackageManager();
                ivLockedApp.setImageDrawable(installedAppInfo.applicationInfo.loadIcon(packageManager));
                tvLockedApp.setText(installedAppInfo.applicationInfo.loadLabel(packageManager));
            }
        }
    }

    @Override
    protected void setupViewListeners() {
        mPatterLockView.addPatternLockListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pattern_validation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndInstances(view);
        setupViewListeners();
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onCleared() {

    }

    @Override
    public void onProgress(List<Dot> pattern) {

    }

    @Override
    public void onComplete(List<Dot> pattern) {
        // The view stays disabled until a result callback re-enables it, so a second drawing
        // cannot be sent while one is being validated.
        mPatterLockView.setEnabled(false);
        mPinValidatorPresenter.validatePattern(pattern);
    }

    @Override
    public void onPatternSuccess() {
        // Shows CORRECT for 500 ms, then resets the view and sends code 617 to the host. The cast
        // assumes the host is an AbstractActivity.
        mPatterLockView.setEnabled(false);
        mPatterLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        mPatterLockView.postDelayed(new Runnable() {
            @Override
            public void run() {
                clearAndEnablePattern();
                if(getActivity() != null) {
                    ((AbstractActivity)getActivity()).onActivityCallback(617, null);
                }
            }
        }, 500);
    }

    @Override
    public void onPatternFailure() {
        // On a mismatch, the wrong mode is shown for 500 ms, then the view is cleared and enabled
        // for another try.
        mPatterLockView.setEnabled(false);
        mPatterLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
        mPatterLockView.postDelayed(new Runnable() {
            @Override
            public void run() {
                clearAndEnablePattern();
            }
        }, 500);
    }

    /**
     * Shared reset used by both result paths. Clearing comes before enabling, so a re-enabled view
     * never still shows the old drawing.
     */
    private void clearAndEnablePattern() {
        mPatterLockView.clearPattern();
        mPatterLockView.setEnabled(true);
    }

    @Override
    public void onPinSuccess() {

    }

    @Override
    public void onPinFailure() {

    }

    /**
     * Cleanup when fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        // Unsubscribes only if still subscribed.
        if (mPinValidatorPresenter.wasSubscribed(this)) {
            mPinValidatorPresenter.unsubscribeView(this);
        }
        super.onDestroy();
    }
}
