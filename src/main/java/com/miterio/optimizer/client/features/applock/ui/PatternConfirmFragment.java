/*
 * Asks the user to draw the saved pattern and, on a match, reports an outcome to the host that
 * depends on the integer argument. Drawn patterns go to PinPatternLockValidatorPresenter, which
 * answers through onPatternSuccess or onPatternFailure; the PIN callbacks of the shared contract
 * do nothing. On success it waits 500 ms, clears the view and sends an event code. An optional
 * title replaces the status text.
 */
package com.miterio.optimizer.client.features.applock.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.andrognito.patternlockview.Dot;
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.miterio.optimizer.client.AbstractInterface;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.analytics.AnalyticsManager;
import com.miterio.optimizer.client.features.applock.contract.PinPatternValidatorContract;
import com.miterio.optimizer.client.features.applock.presenter.LockTypeProvider;
import com.miterio.optimizer.client.features.applock.presenter.PinPatternLockValidatorPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yml.com.baselibrary.BaseFragment;

public final class PatternConfirmFragment extends BaseFragment implements PinPatternValidatorContract.View,
        PatternLockViewListener {

    /**
     * Bundle keys for the mode argument and the optional status title.
     */
    private static final String ARGS_PARAM = "args";
    private static final String TITLE_PARAM = "title";

    private PinPatternLockValidatorPresenter mValidatorPresenter;
    /**
     * Held only while attached to a context that implements AbstractInterface and null otherwise;
     * each use checks for null.
     */
    private AbstractInterface mActivity;
    private PatternLockView mPatterLockView;
    /**
     * Mode read from the arguments: -1 when arguments exist without the key, and 0 when there are
     * no arguments. The values 3, 4 and 7 select special outcomes, and any other value takes the
     * default branch.
     */
    private int mArgument;
    private LockTypeProvider mLockTypeProvider;
    private Toolbar mToolbar;

    public static PatternConfirmFragment newInstance(int param) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PARAM, param);
        PatternConfirmFragment fragment = new PatternConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the one-argument form, plus a title shown instead of the default status text.
     */
    public static PatternConfirmFragment newInstance(int param, String title) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PARAM, param);
        args.putString(TITLE_PARAM, title);
        PatternConfirmFragment fragment = new PatternConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AbstractInterface) {
            mActivity = (AbstractInterface) context;
        }
    }

    @Override
    protected void initViewsAndInstances(View view) {
        // A new presenter is made and subscribed for each view. Both onDestroyView and onDestroy
        // unsubscribe only if the view is still subscribed, so whichever runs second does nothing.
        mValidatorPresenter = new PinPatternLockValidatorPresenter(getContext());
        mValidatorPresenter.subscribeView(this);
        mLockTypeProvider = new LockTypeProvider(getContext());
        mPatterLockView = view.findViewById(R.id.patter_lock_view);
        if (getArguments() != null) {
            mArgument = getArguments().getInt(ARGS_PARAM, -1);
        }
        TextView txtStatus = view.findViewById(R.id.txt_pattern_status);
        // The title argument is applied next and so wins over the reset text for mode 3; an empty
        // or missing title leaves the earlier text in place.
        if (mArgument == 3) {
            txtStatus.setText(getString(R.string.pattern_reset_applock_title_text));
        }
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString(TITLE_PARAM, null))) {
            txtStatus.setText(getArguments().getString(TITLE_PARAM));
        }
        mToolbar = view.findViewById(R.id.toolbar_pattern_lock);
        logUIEvents();
    }

    private void logUIEvents() {

        // Logs one page view per view creation, and skips it while no host interface is attached.
        if (mActivity != null) {
            Map<String, Object> map = new HashMap<>();
            map.put(getString(R.string.key_optimizer_applock_lock_type_pattern_confirm_page_view), true);
            AnalyticsManager.getInstance(getActivity().getApplication()).sendLogEvent(getString(R.string.event_name_optimizer_applock), map);
        }
    }

    @Override
    protected void setupViewListeners() {
        mPatterLockView.addPatternLockListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_pattern_confirmation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndInstances(view);
        setupViewListeners();
    }

    @Override
    public void onDestroy() {
        if (mValidatorPresenter.wasSubscribed(this)) {
            mValidatorPresenter.unsubscribeView(this);
        }
        super.onDestroy();
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onProgress(List<Dot> progressPattern) {

    }

    @Override
    public void onComplete(List<Dot> pattern) {
        // The view stays disabled while the presenter checks the pattern, so no second pattern can
        // be drawn until a success or failure callback re-enables it.
        mPatterLockView.setEnabled(false);
        mValidatorPresenter.validatePattern(pattern);
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void onPinSuccess() {
        // Do nothing.
    }

    @Override
    public void onPatternSuccess() {
        // Input stays disabled for 500 ms so the result remains visible; then the view is cleared
        // and re-enabled before the host is told.
        mPatterLockView.setEnabled(false);
        mPatterLockView.setViewMode(0);
        mPatterLockView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPatterLockView.clearPattern();
                mPatterLockView.setEnabled(true);
                if (mActivity != null) {
                    // Mode 3 sends 602 with 5 as data. Mode 4 first records the lock as disabled
                    // with type NONE, then sends 614. Mode 7 sends 616. Any other mode, including
                    // -1 or 0, sends 601. Nothing is sent if the host detached during the delay.
                    if (mArgument == 3) {
                        mActivity.onActivityCallback(602, 5);
                    } else if (mArgument == 4) {
                        mLockTypeProvider.setLockEnabled(false);
                        mLockTypeProvider.setCurrentLockType(LockTypeProvider.LOCK_TYPE_NONE);
                        mActivity.onActivityCallback(614, null);
                    } else if (mArgument == 7) {
                        mActivity.onActivityCallback(616, null);
                    } else {
                        mActivity.onActivityCallback(601, null);
                    }

                }
            }
        }, 500L);
    }

    @Override
    public void onPinFailure() {
        // Do nothing.
    }

    @Override
    public void onPatternFailure() {
        // Failure only resets the view after 1000 ms so the user can try again; nothing is
        // reported to the host.
        mPatterLockView.setEnabled(false);
        mPatterLockView.setViewMode(2);
        mPatterLockView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPatterLockView.clearPattern();
                mPatterLockView.setEnabled(true);
            }
        }, 1000L);
    }

    @Override
    public void onDetach() {
        // Clearing the host here makes callbacks that fire after detach, such as the delayed
        // success runnable, skip reporting.
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        if (mValidatorPresenter.wasSubscribed(this)) {
            mValidatorPresenter.unsubscribeView(this);
        }
        super.onDestroyView();
    }
}
