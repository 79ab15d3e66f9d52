/*
 * Collects a four-digit PIN twice, the second time as confirmation, and saves it through
 * AppLockPinPresenter when both entries match. Digit buttons fill four TextViews through
 * mKeyBoardItemClickListener, and a single StringBuilder holds the current entry. The tag on the
 * next icon decides the step: while it equals the "next" string, digits belong to the first entry.
 * After the fourth digit, a delayed runnable clears the fields and switches the tag to the "done"
 * string. The presenter reports a save through onSuccess, which hands code 603 and a message to
 * the host activity.
 */
package com.miterio.optimizer.client.features.applock.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.miterio.optimizer.client.AbstractActivity;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.analytics.AnalyticsManager;
import com.miterio.optimizer.client.features.applock.contract.AppLockPinContract;
import com.miterio.optimizer.client.features.applock.presenter.AppLockPinPresenter;
import com.miterio.optimizer.client.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yml.com.baselibrary.BaseFragment;

/**
 * Pin code validation fragment which implements Four digit pin compare.
 */
public final class PinCodeFragment extends BaseFragment implements AppLockPinContract.View, View.OnClickListener {

    private static final String TAG = PinCodeFragment.class.getSimpleName();

    /**
     * Bundle key written by newInstance and read back in initViewsAndInstances.
     */
    public static final String ARGS_PARAM = "args";

    /**
     * The entry holds between MIN_LENGTH and MAX_LENGTH digits. MIN_LENGTH is also the start
     * offset used to empty the buffer in clearFields.
     */
    private static final int MIN_LENGTH = 0;

    private static final int MAX_LENGTH = 4;

    /**
     * onAttach throws unless the host is an AbstractActivity, so this is set whenever the fragment
     * is attached. It is cleared in onDetach.
     */
    private AbstractActivity mActivity;

    private Button mBtnBackspace;

    /**
     * Holds the digits of whichever entry is in progress, and is reused for both entries.
     */
    private StringBuilder mInputCode;

    private TextView mCodeField1;
    private TextView mCodeField2;
    private TextView mCodeField3;
    private TextView mCodeField4;
    /**
     * Count of digits entered, which is also the position of the next field to fill.
     */
    private int index = 0;

    private List<TextView> mList;
    private TextView mTitle;
    private Button mBtnNext;
    /**
     * After the first key press, mConfirmCode and mEnterCode are made to reference mInputCode
     * itself. The strings compared are the snapshots held in mPinCode and mConfirmCodeString.
     */
    private StringBuilder mConfirmCode;
    private ImageView mIvNext;
    private StringBuilder mEnterCode;
    private String mPinCode;
    private String mConfirmCodeString;

    private Button[] mKeyBoardButton;
    private TextView mErrorText;
    private int mArgument;

    private Toolbar mToolbar;
    private AppLockPinPresenter mPresenter;
    /**
     * IDs of the ten digit buttons. The digit a button enters comes from its tag, not from its
     * position in this array.
     */
    private int[] mKeyInputBtnArray = new int[] {R.id.btn_0, R.id.btn_1, R.id.btn_2,
            R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};
    private int mClickCount = 0;

    /**
     * Gets an instance of  {@link PinCodeFragment}.
     */
    public static PinCodeFragment newInstance(int args) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARGS_PARAM, args);
        PinCodeFragment fragment = new PinCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof AbstractActivity) {
            mActivity = (AbstractActivity) context;
        } else {
            throw new IllegalStateException("This fragment must belong to Abstract Activity");
        }
    }

    /**
     * This method is responsible for initialising the views and instance objects
     *
     * @param view indicates inflated view
     */
    @Override
    protected void initViewsAndInstances(View view) {
        if(getArguments() != null) {
            // -1 when the key is missing; stays 0 when there are no arguments. Only the value 5
            // selects the settings title.
            mArgument = getArguments().getInt(ARGS_PARAM, -1);
        }
        mPresenter = new AppLockPinPresenter(getContext());
        mPresenter.subscribeView(this);
        mTitle = view.findViewById(R.id.tv_secret_pin);
        mBtnBackspace = view.findViewById(R.id.btn_backspace);
        mToolbar= view.findViewById(R.id.toolbar_pin_lock);

        mCodeField1 = view.findViewById(R.id.tv_pin_1);
        mCodeField2 = view.findViewById(R.id.tv_pin_2);
        mCodeField3 = view.findViewById(R.id.tv_pin_3);
        mCodeField4 = view.findViewById(R.id.tv_pin_4);
        mErrorText = view.findViewById(R.id.tv_wrong_pwd);

        // Sized for the four digits.
        mInputCode = new StringBuilder(MAX_LENGTH);

        mConfirmCode = new StringBuilder();
        mEnterCode = new StringBuilder();

        mIvNext = view.findViewById(R.id.iv_next);
        mBtnNext = view.findViewById(R.id.btn_next);

        mList = new ArrayList<>();
        mList.add(mCodeField1);
        mList.add(mCodeField2);
        mList.add(mCodeField3);
        mList.add(mCodeField4);
        // The Button array is filled in the same order as the ID array.
        mKeyBoardButton = new Button[mKeyInputBtnArray.length];
        for (int i = 0; i < mKeyInputBtnArray.length; i++) {
            mKeyBoardButton[i] = view.findViewById(mKeyInputBtnArray[i]);
        }

        // Mode 5: pin is being set from the settings screen
        if (mArgument == 5) {
            mTitle.setText(getString(R.string.applock_new_setting_title));
        } else {
            mTitle.setText(getString(R.string.enter_your_secret_pin_code));
        }

        logUiShownEvent(getString(R.string.key_optimizer_applock_locktype_pincode_page_view), true);
    }

    /**
     * This method is responsible for logging the view shown.
     * @param eventKey
     */
    private void logUiShownEvent(String eventKey, Object value) {
        // Skipped while detached, because the analytics manager is obtained from the activity's
        // application.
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
        // Both buttons share onClick, which acts only on the backspace ID.
        mBtnBackspace.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        for (Button button : mKeyBoardButton) {
            button.setOnClickListener(mKeyBoardItemClickListener);
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logUiShownEvent(getString(R.string.key_optimizer_applock_locktype_pincode_back_arrowclick), true);
                if(mActivity != null) {
                    mActivity.onBackPressed();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndInstances(view);
        setupViewListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pin_code, container, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_backspace:
                // Backspace also undoes the full-entry and mismatch states: the next icon goes
                // back to disabled, the error text is hidden and the default borders return.
                mIvNext.setImageDrawable(ContextCompat.getDrawable(mIvNext.getContext(), R.drawable.ic_next_disabled));
                mErrorText.setVisibility(View.INVISIBLE);
                setDefaultTextViewBorder();
                removePinCode();
                break;
        }
    }

    private final View.OnClickListener mKeyBoardItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag must be a String, or this cast fails.
            String keyNumber = (String) v.getTag();
            // Presses after the fourth digit are ignored, but checkPinCode still runs below.
            if (index < MAX_LENGTH) {
                mList.get(index).setText(keyNumber);
                mInputCode.append(keyNumber);
                index++;
                // The tag selects the step: while it reads "next", the snapshot goes to
                // mConfirmCodeString, otherwise to mPinCode. The snapshot is retaken on every
                // press, so digits corrected with backspace are picked up by the next press.
                if (TextUtils.equals(mIvNext.getTag().toString(), getString(R.string.next))) {
                    mConfirmCode = mInputCode;
                    mConfirmCodeString = mConfirmCode.toString();
                } else {
                    mEnterCode = mInputCode;
                    mPinCode = mEnterCode.toString();
                }
            }
            // At four digits the icon is enabled. The 700 ms delay lets the fourth digit stay
            // visible. Only in the first step does the runnable clear the fields and switch the
            // tag to "done". isAdded guards against the fragment having been detached in the
            // meantime.
            if (index == MAX_LENGTH) {
                mIvNext.setImageDrawable(ContextCompat.getDrawable(mIvNext.getContext(), R.drawable.ic_next_enabled));
                mClickCount += 1;
                mIvNext.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        if (TextUtils.equals(mIvNext.getTag().toString(), getString(R.string.next))) {
                            clearFields();
                            mTitle.setText(getString(R.string.applock_confirm_title));
                            mIvNext.setTag(getString(R.string.done));
                        }
                    }
                }, 700);
            }
            // On the first entry's fourth digit the tag still reads "next", so this check does
            // nothing.
            checkPinCode();
        }
    };

    private void checkPinCode() {
        // Example: a first entry of 1234 and a confirmation of 1234 are saved. A confirmation of
        // 1243 shows the error text and red borders, and the user corrects it with backspace.
        if (TextUtils.equals(mIvNext.getTag().toString(), getString(R.string.done)) && index == MAX_LENGTH) {
            if (mPinCode.equals(mConfirmCodeString)) {
               mPresenter.savePinCode(mConfirmCodeString);
            } else {
                mErrorText.setVisibility(View.VISIBLE);
                setErrorTextViewBorder();
                mBtnBackspace.setOnClickListener(this);
            }
        }
    }

    private void removePinCode() {
        // Does nothing on an empty entry. Example: index 4 and buffer 1234 become a blank fourth
        // field, buffer 123 and index 3.
        if (index > MIN_LENGTH) {
            mList.get(--index).setText(" ");
            mInputCode.deleteCharAt(mInputCode.length() - 1);
        }
    }

    private void setDefaultTextViewBorder() {
        AndroidUtils.setTextViewBackground(mCodeField1, R.drawable.pin_enter_textview);
        AndroidUtils.setTextViewBackground(mCodeField2, R.drawable.pin_enter_textview);
        AndroidUtils.setTextViewBackground(mCodeField3, R.drawable.pin_enter_textview);
        AndroidUtils.setTextViewBackground(mCodeField4, R.drawable.pin_enter_textview);
    }

    private void setErrorTextViewBorder() {
        AndroidUtils.setTextViewBackground(mCodeField1, R.drawable.pin_error_textview);
        AndroidUtils.setTextViewBackground(mCodeField2, R.drawable.pin_error_textview);
        AndroidUtils.setTextViewBackground(mCodeField3, R.drawable.pin_error_textview);
        AndroidUtils.setTextViewBackground(mCodeField4, R.drawable.pin_error_textview);
    }

    private void clearFields() {
        for (TextView textView : mList) {
            textView.setText("");
        }
        mIvNext.setImageDrawable(ContextCompat.getDrawable(mIvNext.getContext(), R.drawable.ic_next_disabled));
        // Deleting from 0 to 4 empties the buffer, because it never holds more than four digits.
        mInputCode.delete(MIN_LENGTH, MAX_LENGTH);
        index = MIN_LENGTH;
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onSuccess() {
        // Runs only while attached, since mActivity is cleared in onDetach.
        mActivity.onActivityCallback(603, getString(R.string.applock_secret_pin_added_succesfully));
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
    public void onError() {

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
