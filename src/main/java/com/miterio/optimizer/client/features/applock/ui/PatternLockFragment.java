/*
 * Runs the two-step flow for setting a new unlock pattern: the user draws a pattern, then draws it
 * again to confirm it. The PatternLockView reports strokes through onProgress and onComplete. The
 * two sequence fields record which step is active: both null means the first drawing, and only the
 * first set means the confirmation. The first accepted pattern and the confirmation are handed to
 * PatternLockPresenter in that order. The presenter's contract callbacks onSuccess and onFailure
 * then either hand a result to the host activity or send the user back to redraw the confirmation.
 * Several steps use delayed runnables posted on the view, so a wrong or accepted drawing stays
 * visible for 500 ms before it is cleared.
 */
package com.miterio.optimizer.client.features.applock.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.andrognito.patternlockview.Dot;
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.miterio.optimizer.client.AbstractActivity;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.analytics.AnalyticsManager;
import com.miterio.optimizer.client.features.applock.contract.AppLockPatternContract;
import com.miterio.optimizer.client.features.applock.presenter.PatternLockPresenter;
import com.miterio.optimizer.utils.InternalLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yml.com.baselibrary.BaseFragment;

/**
 * Pattern Fragment to handle both type of creation
 */
public final class PatternLockFragment extends BaseFragment implements PatternLockViewListener, AppLockPatternContract.View {

    /**
     * Tag for the debug log line written in onSuccess.
     */
    private static final String TAG = PatternLockFragment.class.getSimpleName();

    /**
     * Applies only to the first drawing: a 3-dot first pattern is rejected, while the confirmation
     * drawing goes to the presenter whatever its length.
     */
    private static final int PATTERN_MIN_LENGTH = 4;

    /**
     * Bundle key written by newInstance and read back in initViewsAndInstances.
     */
    private static final String ARGS_PARAM = "args";

    /**
     * Mode from the arguments: -1 when the bundle lacks the key, 0 when there are no arguments at
     * all. Only the value 5 changes the status text.
     */
    private int mArgument;

    private Toolbar mToolbar;

    private PatternLockView mPatterLockView;

    private PatternLockPresenter mPresenter;

    private TextView mTxtPatternStatus;

    /**
     * Set only when the host is an AbstractActivity and cleared in onDetach, so toolbar back
     * navigation does nothing while it is null.
     */
    private AbstractActivity mActivity;

    /**
     * First accepted drawing. It stays null until a drawing of at least PATTERN_MIN_LENGTH dots
     * completes, and nothing in this class resets it.
     */
    private List<Dot> mFirstPatternSequence;

    /**
     * Confirmation drawing. onFailure resets it to null, so the next completed drawing is treated
     * as a confirmation again while the first pattern is kept.
     */
    private List<Dot> mSecondPatternSequence;

    /**
     * Gets an instance of  {@link PatternLockFragment}.
     */
    public static PatternLockFragment newInstance(int args) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARGS_PARAM, args);
        PatternLockFragment fragment = new PatternLockFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pattern_lock, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndInstances(view);
        setupViewListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AbstractActivity) {
            mActivity = (AbstractActivity) context;
        }

    }

    /**
     * This method is responsible for initialising the views and instance objects
     *
     * @param view indicates inflated view
     */
    @Override
    protected void initViewsAndInstances(View view) {
        // The presenter is created and this view subscribes to it before the pattern listener is
        // registered in setupViewListeners, so no drawing can reach the presenter first.
        mPresenter = new PatternLockPresenter(getContext());
        mPresenter.subscribeView(this);
        mPatterLockView = view.findViewById(R.id.patter_lock_view);
        mTxtPatternStatus = view.findViewById(R.id.txt_pattern_status);
        mToolbar = view.findViewById(R.id.toolbar_pattern_lock);

        if(getArguments() != null) {
            // A missing key yields -1, which is not treated as mode 5.
            mArgument = getArguments().getInt(ARGS_PARAM, -1);
        }

        // Mode 5: pattern is being set from the settings screen
        if (mArgument == 5) {
            mTxtPatternStatus.setText(getString(R.string.pattern_new_setting_title));
        }
        logUIEvents(getString(R.string.key_optimizer_applock_set_pattern_back_arrow_click), true);
    }

    /**
     * This method is responsible for logging view shown and click events.
     * @param eventKey
     * @param value is true always.
     */
    private void logUIEvents(String eventKey, Object value) {
        // Nothing is logged while detached, because the analytics manager is obtained from the
        // activity's application.
        if(getActivity() != null) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put(eventKey, value);
            AnalyticsManager.getInstance(getActivity().getApplication()).sendLogEvent(getString(R.string.event_name_optimizer_applock), paramsMap);
        }
    }

    /**
     * This method is responsible for registering the views click listeners
     */
    @Override
    protected void setupViewListeners() {
        mPatterLockView.addPatternLockListener(this);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation is delegated to the host only while it is attached.
                if(mActivity != null) {
                    mActivity.onBackPressed();
                }
            }
        });

        logUIEvents(getString(R.string.key_optimizer_applock_set_pattern_page_view), true);
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onProgress(List<Dot> pattern) {
        // Each new stroke resets the colour, undoing the error colour left by a rejected or
        // mismatched drawing.
        clearErrorColor();

        // The prompt follows the current step. Once both sequences are set, the text is left
        // unchanged.
        if (mFirstPatternSequence == null) {
            mTxtPatternStatus.setText(getString(R.string.applock_pattern_unlock_title));
        } else if (mSecondPatternSequence == null) {
            mTxtPatternStatus.setText(getString(R.string.pattern_confirm_your_unlock_pattern));
        }
    }

    private void clearErrorColor() {
        if (getContext() != null) {
            mTxtPatternStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_4a4));
        }
    }

    private void setErrorColor() {
        if (getContext() != null) {
            mTxtPatternStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.error_message_color));
        }
        logUIEvents(getString(R.string.key_optimizer_applock_set_pattern_error_page_view), true);
    }

    @Override
    public void onComplete(List<Dot> pattern) {
        // Example: a first drawing of 3 dots shows the wrong mode and the length message, and is
        // cleared after 500 ms. The first sequence stays null, so the next drawing is again
        // treated as the first.
        if (mFirstPatternSequence == null && pattern.size() < PATTERN_MIN_LENGTH) {
            // Set the pattern is incorrect
            mPatterLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
            mTxtPatternStatus.setText(getString(R.string.applock_pattern_length_error));
            setErrorColor();
            // And clear after 500ms
            mPatterLockView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPatterLockView.clearPattern();
                }
            }, 500);
        } else {
            if (mFirstPatternSequence == null) {
                // Keeps a separate ArrayList of the dots rather than the list object passed by the
                // view.
                mFirstPatternSequence = new ArrayList<>(pattern);
                clearErrorColor();
                mTxtPatternStatus.setText(getString(R.string.applock_secret_pattern_confirm_your_unlock_pattern));
                // The presenter receives the first pattern before any confirmation is drawn.
                mPresenter.setPattern(mFirstPatternSequence);
                // Clear it and refresh

                disableTouchAndRefresh();
            } else if (mSecondPatternSequence == null) {
                mSecondPatternSequence = new ArrayList<>(pattern);
                // The cast holds because the field was assigned an ArrayList on the line above.
                mPresenter.setConfirmPattern((ArrayList<Dot>) mSecondPatternSequence);
            }
        }
    }

    /**
     * This method will disable user touch and clear the pattern after delay.
     */
    private void disableTouchAndRefresh() {
        // Touch stays off for 500 ms, so a new drawing cannot begin before the old one is cleared.
        // Setting the mode back to CORRECT keeps the next stroke from being drawn in the wrong
        // style.
        mPatterLockView.setEnabled(false);
        mPatterLockView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPatterLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                mPatterLockView.clearPattern();
                mPatterLockView.setEnabled(true);
            }
        }, 500);
    }

    @Override
    public void onSuccess() {
        InternalLogger.debug(TAG, "OnSuccess all is well!!");
        mPatterLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        clearErrorColor();
        mTxtPatternStatus.setText(getString(R.string.pattern_added_successfully));

        // Two timers follow: the view is cleared and re-enabled at 500 ms. At 1000 ms the result
        // is handed to the host, but only when the host is an AppLockTypeSelectionActivity.
        disableTouchAndRefresh();
        mPatterLockView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity() != null && getActivity() instanceof AppLockTypeSelectionActivity) {
                    ((AppLockTypeSelectionActivity)getActivity()).onActivityCallback(606, getString(R.string.applock_secret_pattern_added_successfully));
                }
            }
        }, 1000);
    }

    @Override
    public void onFailure() {
        // Only the confirmation is discarded, so the first pattern is kept and the user just
        // redraws the confirmation.
        mSecondPatternSequence = null;
        setErrorColor();
        mPatterLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);

        mTxtPatternStatus.setText(getString(R.string.applock_pattern_does_not_match_error));

        // The view stays enabled; the mismatched drawing is shown in the wrong mode for 500 ms,
        // then cleared.
        mPatterLockView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPatterLockView.clearPattern();
            }
        }, 500);
    }

    @Override
    public void cancelProgress() {

    }

    @Override
    public void serverError() {

    }

    @Override
    public void networkError() {

    }

    @Override
    public void onCleared() {

    }

    @Override
    public void onDetach() {
        // Cleared before the superclass call, so back clicks after detach do nothing.
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Unsubscribes only if the subscription from initViewsAndInstances is still present.
        if (mPresenter.wasSubscribed(this)) {
            mPresenter.unsubscribeView(this);
        }
        super.onDestroy();
    }

    @Override
    public void showProgress() {

    }
}
