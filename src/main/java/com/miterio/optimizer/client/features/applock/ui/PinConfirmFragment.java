/*
 * Runs a four-digit PIN confirmation screen that compares the typed digits with the value from
 * LockTypeProvider.getPinSecret and reports the outcome to the host activity as a numeric callback
 * code. onViewCreated calls initViewsAndInstances first to bind views and read the mode argument,
 * then setupViewListeners to attach handlers to the bound buttons. Each digit tap fills the next
 * display field, appends to mInputCode and advances index, and the fourth digit triggers
 * checkPinCode. Backspace undoes the last digit and restores the normal borders. Analytics events
 * are sent for the page view, a wrong PIN and the toolbar back arrow.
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

import com.miterio.optimizer.client.AbstractInterface;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.analytics.AnalyticsManager;
import com.miterio.optimizer.client.features.applock.presenter.LockTypeProvider;
import com.miterio.optimizer.client.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yml.com.baselibrary.BaseFragment;

public class PinConfirmFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key for the int mode that checkPinCode uses to choose its success callback: 3, 4 and
     * 6 have their own branches and any other value sends 602.
     */
    public final static String ARGS_PARAM = "args";
    private final static String TITLE_PARAM = "title";
    /**
     * Matches the four display fields in mList, so index is always a valid position in that list
     * while it is below this value.
     */
    private final static int MAX_LENGTH = 4;
    /**
     * Lower bound for index, so backspace on an empty input does nothing.
     */
    private final static int MIN_LENGTH = 0;
    private LockTypeProvider mLockTypeProvider;
    private Toolbar mToolbar;
    /**
     * Set in onAttach only when the host implements AbstractInterface, and cleared in onDetach.
     */
    private AbstractInterface mActivity;
    /**
     * Each button's digit comes from its view tag, not from its position in this array.
     */
    private int[] mKeyInputBtnArray = new int[]{R.id.btn_confirm_0, R.id.btn_confirm_1,
            R.id.btn_confirm_2, R.id.btn_confirm_3, R.id.btn_confirm_4, R.id.btn_confirm_5,
            R.id.btn_confirm_6, R.id.btn_confirm_7, R.id.btn_confirm_8,
            R.id.btn_confirm_9};
    private Button[] mKeyBoardButton;
    private Button mBtnBackspace;
    private Button mBtnNext;
    /**
     * Number of digits entered so far, and also the position of the next field to fill, so it
     * stays equal to mInputCode.length().
     */
    private int index = 0;
    private StringBuilder mInputCode;
    private TextView mCodeField1, mCodeField2, mCodeField3, mCodeField4;
    private TextView mErrorText;
    private List<TextView> mList;
    private ImageView mIvNext;
    /**
     * Stays 0 when there is no arguments bundle, and becomes -1 when the bundle has no ARGS_PARAM
     * entry, so both cases take the default 602 branch.
     */
    private int mArgument;

    public static PinConfirmFragment newInstance(int argument) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PARAM, argument);
        PinConfirmFragment fragment = new PinConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The title is applied after the mode-3 title in initViewsAndInstances, so a non-empty title
     * here replaces it.
     */
    public static PinConfirmFragment newInstance(int argument, String title) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PARAM, argument);
        args.putString(TITLE_PARAM, title);
        PinConfirmFragment fragment = new PinConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViewsAndInstances(View view) {

        if (getArguments() != null) {
            mArgument = getArguments().getInt(ARGS_PARAM, -1);
        }
        mLockTypeProvider = new LockTypeProvider(getContext());
        mBtnBackspace = view.findViewById(R.id.btn_confirm_backspace);
        mToolbar = view.findViewById(R.id.toolbar_pin_confirm__lock);
        mCodeField1 = view.findViewById(R.id.tv_confirm_pin_1);
        mCodeField2 = view.findViewById(R.id.tv_confirm_pin_2);
        mCodeField3 = view.findViewById(R.id.tv_confirm_pin_3);
        mCodeField4 = view.findViewById(R.id.tv_confirm_pin_4);
        mErrorText = view.findViewById(R.id.tv_confirm_wrong_pwd);
        // A view recreated after going back gets a fresh buffer, and index is reset on the next
        // line so the two stay in step.
        mInputCode = new StringBuilder(MAX_LENGTH);
        index = 0;
        mBtnNext = view.findViewById(R.id.btn_confirm_next);
        mIvNext = view.findViewById(R.id.iv_confirm_next);
        mList = new ArrayList<>();
        mList.add(mCodeField1);
        mList.add(mCodeField2);
        mList.add(mCodeField3);
        mList.add(mCodeField4);
        final TextView mTitleTextView = view.findViewById(R.id.tv_confirm_secret_pin);

        // Mode 3 is the reset flow and uses its own heading. The argument title checked next is
        // applied after this one and wins when it is non-empty.
        if (mArgument == 3){
            mTitleTextView.setText(getString(R.string.applock_reset_applock_title_text));
        }
        if(getArguments() != null && !TextUtils.isEmpty(getArguments().getString(TITLE_PARAM, null))){
            mTitleTextView.setText(getArguments().getString(TITLE_PARAM));
        }
        // Parallel to mKeyInputBtnArray. setupViewListeners walks this array, so it must be filled
        // before listeners are attached.
        mKeyBoardButton = new Button[mKeyInputBtnArray.length];

        for (int i = 0; i < mKeyInputBtnArray.length; i++) {
            mKeyBoardButton[i] = view.findViewById(mKeyInputBtnArray[i]);
        }

        loadUIEvents(getString(R.string.key_optimizer_applock_locktype_pin_confirm_page_view),true);

    }
    /**
     * Wraps a single key/value pair in a map and sends it under the shared applock event name. For
     * example, ("pin error page view key", true) becomes {key=true}.
     */
    private void loadUIEvents(String event_name, Object value) {
        Map<String,Object> params = new HashMap<String,Object>();
        params.put(event_name,value);
        AnalyticsManager.getInstance(getActivity().getApplication()).sendLogEvent(getString(R.string.event_name_optimizer_applock),params);
    }

    @Override
    protected void setupViewListeners() {
        // mBtnNext is routed to onClick, but onClick has a case only for backspace.
        mBtnBackspace.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        for (Button button : mKeyBoardButton) {
            button.setOnClickListener(mKeyBoardItemClickListener);
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The event is logged even when no host activity is attached, and in that case the
                // back press is skipped.
                loadUIEvents(getString(R.string.key_optimizer_applock_pin_confirm_back_arrow_click),true);
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AbstractInterface) {
            mActivity = (AbstractInterface) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pin_confirm, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners use the buttons bound here, so this call must come before setupViewListeners.
        initViewsAndInstances(view);
        setupViewListeners();
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_confirm_backspace:
                // Once a digit is removed fewer than four remain, so the next icon goes back to
                // disabled and the error state is cleared before the digit is removed.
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
            // A new digit hides any earlier wrong-PIN message. The red borders stay until
            // backspace.
            if (mErrorText.getVisibility() == View.VISIBLE) {
                mErrorText.setVisibility(View.INVISIBLE);
            }
            String keyValue = (String) v.getTag();
            // Taps after the fourth digit are ignored, so the input never grows past MAX_LENGTH.
            if (index < MAX_LENGTH) {
                mList.get(index).setText(keyValue);
                mInputCode.append(keyValue);
                index++;
            }

            // This is still true on extra taps once the input is full. For example, after a wrong
            // "1234", pressing 5 leaves the input unchanged and runs the check again, so the error
            // shows again.
            if (index == MAX_LENGTH) {
                mIvNext.setImageDrawable(ContextCompat.getDrawable(mIvNext.getContext(), R.drawable.ic_next_enabled));
                checkPinCode();
            }
        }
    };

    /**
     * @description: Validating entered PIN code
     */
    private void checkPinCode() {
        // On a match the mode chooses the callback: 3 sends 601, 4 turns off the lock and sets
        // type none before sending 614, 6 sends 616, and anything else sends 602. A mismatch keeps
        // the typed digits, so the user has to backspace to retry.
        if (index == MAX_LENGTH) {
            if (mInputCode.toString().equals(mLockTypeProvider.getPinSecret())) {
                if (mArgument == 3) {
                    mActivity.onActivityCallback(601, null);
                } else if (mArgument == 4) {
                    // The lock state is written before the 614 callback is sent.
                    mLockTypeProvider.setLockEnabled(false);
                    mLockTypeProvider.setCurrentLockType(LockTypeProvider.LOCK_TYPE_NONE);
                    mActivity.onActivityCallback(614, null);
                } else if (mArgument == 6) {
                    mActivity.onActivityCallback(616, null);

                } else {
                    mActivity.onActivityCallback(602, null);

                }

            } else {
                mErrorText.setVisibility(View.VISIBLE);
                setErrorTextViewBorder();

            }
        }
    }

    /**
     * @description: Remove the last entered character form the list
     */
    private void removePinCode() {
        // index is decremented before use, so it points at the last filled field. For example,
        // with 3 digits index becomes 2, mList.get(2) (the third field) is blanked to a single
        // space, and the last character is removed from mInputCode.
        if (index > MIN_LENGTH) {
            index--;
            mList.get(index).setText(" ");
            mInputCode.deleteCharAt(mInputCode.length() - 1);
        }

    }

    private void setDefaultTextViewBorder() {
        AndroidUtils.setTextViewBackground(mCodeField1, R.drawable.pin_enter_textview);
        AndroidUtils.setTextViewBackground(mCodeField2, R.drawable.pin_enter_textview);
        AndroidUtils.setTextViewBackground(mCodeField3, R.drawable.pin_enter_textview);
        AndroidUtils.setTextViewBackground(mCodeField4, R.drawable.pin_enter_textview);
    }

    /**
     * Each application of the error border also logs a PIN error page-view event.
     */
    private void setErrorTextViewBorder() {
        AndroidUtils.setTextViewBackground(mCodeField1, R.drawable.pin_error_textview);
        AndroidUtils.setTextViewBackground(mCodeField2, R.drawable.pin_error_textview);
        AndroidUtils.setTextViewBackground(mCodeField3, R.drawable.pin_error_textview);
        AndroidUtils.setTextViewBackground(mCodeField4, R.drawable.pin_error_textview);
        loadUIEvents(getString(R.string.key_optimizer_applock_locktype_pin_error_page_view),true);
    }
}
