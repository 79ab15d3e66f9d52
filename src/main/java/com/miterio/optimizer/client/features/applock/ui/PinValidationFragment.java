/*
 * Runs a PIN unlock screen for a locked app. Digit taps are handed to
 * PinPatternLockValidatorPresenter, which updates four PinValidatorView indicators and reports
 * back through onPinSuccess or onPinFailure of PinPatternValidatorContract.View. The locked app's
 * icon and label come from the package name passed in the arguments under Intent.EXTRA_TEXT. The
 * view subscribes to the presenter during initViewsAndInstances and unsubscribes in onDestroy. A
 * correct PIN sends callback 617 to the host activity.
 */
package com.miterio.optimizer.client.features.applock.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.miterio.optimizer.client.AbstractActivity;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.features.applock.contract.PinPatternValidatorContract;
import com.miterio.optimizer.client.features.applock.presenter.PinPatternLockValidatorPresenter;
import com.miterio.optimizer.client.support.view.PinValidatorView;
import com.miterio.optimizer.client.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

import yml.com.baselibrary.BaseFragment;

public final class PinValidationFragment extends BaseFragment implements
        PinPatternValidatorContract.View {

    private PinPatternLockValidatorPresenter mPinValidatorPresenter;
    private List<PinValidatorView> mImageViewList;
    private TextView mTvErrorText;
    private Button mBtnBackspace;
    private Button[] mKeyBoardButton;
    private int[] mKeyInputBtnArray = new int[]{R.id.btn_unlock_0, R.id.btn_unlock_1,
            R.id.btn_unlock_2, R.id.btn_unlock_3, R.id.btn_unlock_4, R.id.btn_unlock_5,
            R.id.btn_unlock_6, R.id.btn_unlock_7, R.id.btn_unlock_8,
            R.id.btn_unlock_9};


    @Override
    protected void initViewsAndInstances(View view) {

        // The fragment subscribes before any listener is attached, so presenter callbacks from the
        // first tap reach this view.
        mPinValidatorPresenter = new PinPatternLockValidatorPresenter(getContext());
        mPinValidatorPresenter.subscribeView(this);
        mBtnBackspace = view.findViewById(R.id.btn_unlock_backspace);
        mTvErrorText = view.findViewById(R.id.tv_error_text);
        final PinValidatorView imageView1 = view.findViewById(R.id.pinview_1);
        final PinValidatorView imageView2 = view.findViewById(R.id.pinview_2);
        final PinValidatorView imageView3 = view.findViewById(R.id.pinview_3);
        final PinValidatorView imageView4 = view.findViewById(R.id.pinview_4);
        mImageViewList = new ArrayList<>();
        mImageViewList.add(imageView1);
        mImageViewList.add(imageView2);
        mImageViewList.add(imageView3);
        mImageViewList.add(imageView4);
        mKeyBoardButton = new Button[mKeyInputBtnArray.length];

        for (int i = 0; i < mKeyInputBtnArray.length; i++) {
            mKeyBoardButton[i] = view.findViewById(mKeyInputBtnArray[i]);
        }
        // Puts the first indicator into its focused state before any digit is entered.
        mImageViewList.get(0).focusNext();

        // Show icon and label of the locked app whose package name was passed in
        final ImageView lockedAppImageView = view.findViewById(R.id.iv_locked_app);
        final TextView lockedAppNameTextView = view.findViewById(R.id.tv_locked_app);
        // All three checks must pass before the icon and label are replaced, and otherwise the
        // views keep whatever the layout gives them.
        if (getContext() != null && getArguments() != null
                && getArguments().getString(Intent.EXTRA_TEXT) != null) {
            PackageInfo androidAppInfo = AndroidUtils.getAndroidAppInfo(getContext(),
                    getArguments().getString(Intent.EXTRA_TEXT));
            // A null PackageInfo leaves both views unchanged.
            if (androidAppInfo != null) {
                PackageManager packageManager = getContext().getPackageManager();
                lockedAppImageView.setImageDrawable(androidAppInfo.applicationInfo.loadIcon(packageManager));
                lockedAppNameTextView.setText(androidAppInfo.applicationInfo.loadLabel(packageManager));
            }
        }

    }

    @Override
    protected void setupViewListeners() {
        for (Button button : mKeyBoardButton) {
            button.setOnClickListener(mKeyBoardItemClickListener);
        }


        mBtnBackspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the failure message before the presenter removes the last digit from the
                // indicators.
                mTvErrorText.setVisibility(View.INVISIBLE);
                mPinValidatorPresenter.deletePin(mImageViewList);

            }
        });
    }


    private final View.OnClickListener mKeyBoardItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the digit as a string. Each tap first adds the digit and then asks the
            // presenter to evaluate, so the presenter decides when the input is complete and which
            // callback to make.
            String keyValue = (String) v.getTag();
            mPinValidatorPresenter.addPin(mImageViewList, keyValue);
            mPinValidatorPresenter.onPinEntered();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pin_unlock_block_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViewsAndInstances(view);
        setupViewListeners();
    }


    @Override
    public void onDestroy() {
        // The presenter is only unsubscribed if this view is still subscribed, and this happens
        // before super.onDestroy.
        if (mPinValidatorPresenter.wasSubscribed(this)) {
            mPinValidatorPresenter.unsubscribeView(this);
        }
        super.onDestroy();
    }

    /**
     * Casts the host to AbstractActivity and sends 617. This is skipped when the fragment has no
     * activity.
     */
    @Override
    public void onPinSuccess() {
        if (getActivity() != null) {
            ((AbstractActivity) getActivity()).onActivityCallback(
                    617, null);
        }
    }

    /**
     * This screen takes only PIN input, so the pattern callbacks of the shared contract do
     * nothing.
     */
    @Override
    public void onPatternSuccess() {
    }

    @Override
    public void onPatternFailure() {
    }

    /**
     * Only shows the message. Resetting the indicators is left to the presenter or to backspace.
     */
    @Override
    public void onPinFailure() {
        mTvErrorText.setVisibility(View.VISIBLE);
    }
}
