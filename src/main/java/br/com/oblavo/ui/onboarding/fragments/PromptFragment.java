/*
 * Asks the user for either a person's name or a device name during onboarding and saves the answer
 * to preferences. getInstance stores the prompt type in the arguments, onCreate reads it back and
 * injects the preference, analytics and cache objects, and onViewCreated binds the views before
 * initViews sets up whichever input that type calls for. The text-change callbacks enable submit
 * only for input longer than three trimmed characters. submitDetails checks a device name against
 * the cached license list, saves the value, and hands the prompt type to the host activity through
 * OnUserDetailsSubmitListener.
 */
package br.com.oblavo.ui.onboarding.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.core.utils.Logger;
import br.com.oblavo.R;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.response.fs.LicenseResponseData;
import br.com.oblavo.ui.AbstractFragment;
import br.com.oblavo.ui.onboarding.activities.OnBoardingActivity;
import br.com.oblavo.utils.FlavorsUtil;
import br.com.oblavo.utils.UiUtils;
import br.com.oblavo.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputLayout;

import javax.inject.Inject;

public class PromptFragment extends AbstractFragment {

    /**
     * Prompt types passed to getInstance; any other value, including the 0 that onCreate falls
     * back to, matches neither branch in initViews or submitDetails.
     */
    public static final int USER = 1;
    public static final int DEVICE = 2;
    private static final String TAG = PromptFragment.class.getSimpleName();
    private static final String ANALYTICS_CATEGORY = "login_ui";
    private static final String ANALYTICS_ACTION = "button_pressed";
    private static final String ANALYTICS_SCREEN_DEVICE_NAME = "login_device_name";
    private static final String ANALYTICS_SCREEN_USER_NAME = "login_user_name";
    private static final String ANALYTICS_LABEL_CONFIRM = "confirm";
    /**
     * Views are assigned by ButterKnife in onViewCreated and stay null until then.
     */
    @BindView(R.id.txtview_user_detail)
    TextView mTxtViewHeader;
    @BindView(R.id.btn_submit_detail)
    Button mBtnSubmit;
    @BindView(R.id.txtLayout_user_detail)
    TextInputLayout mTxtUserLayout;
    @BindView(R.id.edittext_user_detail)
    EditText mEditTxtUserInput;
    @BindView(R.id.txtLayout_device_detail)
    TextInputLayout mTxtDeviceLayout;
    @BindView(R.id.edittext_device_detail)
    EditText mEditTxtDeviceInput;
    /**
     * Filled in onCreate from the onboarding component, and only when the host is an
     * OnBoardingActivity; initViews and submitDetails use them without null checks.
     */
    @Inject
    AppPref mPref;
    @Inject
    AppAnalytics appAnalytics;
    @Inject
    ApiCache apiCache;

    /**
     * Set once in onCreate from the "fragment_type" argument and read by initViews, submitDetails
     * and the listener call.
     */
    private int mPromptType;

    /**
     * The "fragment_type" key written here must match the key onCreate reads, or every instance
     * falls back to type 0.
     */
    public static PromptFragment getInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("fragment_type", type);
        PromptFragment promptFragment = new PromptFragment();
        promptFragment.setArguments(args);
        return promptFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPromptType = getArguments().getInt("fragment_type", 0);
        // Injection has to run here, before onViewCreated, because initViews reads mPref and
        // appAnalytics straight away.
        if (getActivity() != null && getActivity() instanceof OnBoardingActivity) {
            ((OnBoardingActivity) getCurrentActivity()).getOnBoardingComponent().inject(this);
            Logger.debug(TAG, "Injecting here");
        } else
            Logger.debug(TAG, " Not Injecting here");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_prompt, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews, which reads every bound view.
        ButterKnife.bind(this, view);
        initViews();

    }

    private void initViews() {

        // Only the hero flavor swaps in the prompt background, and only when an activity is
        // available to load the drawable from.
        if (FlavorsUtil.Companion.isHero() && getCurrentActivity() != null) {

            mEditTxtUserInput.setBackground(
                    UiUtils.getDrawable(getCurrentActivity(), R.drawable.bg_prompt_edittext));
            mEditTxtDeviceInput.setBackground(
                    UiUtils.getDrawable(getCurrentActivity(), R.drawable.bg_prompt_edittext));
        }

        if (mPromptType == USER) {

            appAnalytics.logFsScreen(ANALYTICS_SCREEN_USER_NAME);

            mTxtViewHeader.setText(getString(R.string.title_user_name_type));

            mTxtUserLayout.setVisibility(View.VISIBLE);
            mTxtDeviceLayout.setVisibility(View.GONE);

            mTxtUserLayout.setHint(getString(R.string.msg_user_name_type));
            // The field gets focus first, so the keyboard that showKeyboard opens types into it.
            mEditTxtUserInput.requestFocus();
            if (getCurrentActivity() != null) {
                UiUtils.showKeyboard(getCurrentActivity(), mEditTxtUserInput);
            }

            // Prefills a name saved earlier; setText fires onUserDetailsEntered, so a saved name
            // such as "Maria" enables submit at once, and setSelection moves the cursor to the
            // end, index 5.
            String userName = mPref.getPreference("user_name");
            if (!TextUtils.isEmpty(userName)) {
                mEditTxtUserInput.setText(userName);
                mEditTxtUserInput.setSelection(mEditTxtUserInput.getText().length());
            }

        } else if (mPromptType == DEVICE) {

            appAnalytics.logFsScreen(ANALYTICS_SCREEN_DEVICE_NAME);

            mTxtViewHeader.setText(getString(R.string.title_device_name_type));

            mTxtUserLayout.setVisibility(View.GONE);
            mTxtDeviceLayout.setVisibility(View.VISIBLE);

            mTxtDeviceLayout.setHint(getString(R.string.msg_device_name_type));
            // append also fires onDeviceDetailsEntered, so a model name longer than three trimmed
            // characters enables submit with no typing.
            mEditTxtDeviceInput.append(Build.MODEL);
        }
    }

    @OnClick(R.id.btn_submit_detail)
    public void submitDetails() {
        // Disabled first so a second tap can't save twice; it is turned back on only when a device
        // name is rejected, and otherwise stays off after a successful submit.
        mBtnSubmit.setEnabled(false);
        if (mPromptType == DEVICE) {

            appAnalytics.logFsEvent(ANALYTICS_CATEGORY, ANALYTICS_ACTION,
                    ANALYTICS_LABEL_CONFIRM);

            String deviceName = mEditTxtDeviceInput.getText().toString();

            // When no license list is cached this stays null, the duplicate check is skipped and
            // any name is accepted.
            LicenseResponseData licenseResponseData =
                    (LicenseResponseData) apiCache.get(ApiCache.ApiName.Companion.getREAD_ALL_LICENSE(),
                            LicenseResponseData.class);

            if (licenseResponseData != null) {
                boolean isValid = Utils.isDeviceNameValid(deviceName, licenseResponseData.getLicenseDataList());
                // On rejection nothing is saved and the host isn't told; the error stays on the
                // layout until a later valid submit clears it.
                if(!isValid){
                    Logger.error(TAG, "Device name already in use: " + deviceName);
                    mTxtDeviceLayout.setError(getString(R.string.error_device_already_registered));
                    mBtnSubmit.setEnabled(true);
                    return;
                }
            }
            // Clears an error left by an earlier rejected attempt before the name is saved.
            mTxtDeviceLayout.setError(null);

            // The flag and the name are saved together so code reading "device_entered" finds
            // "device_name" set.
            mPref.setBoolPreference("device_entered", true);
            mPref.setPreference("device_name", deviceName);
            Logger.debug(TAG, "Saved for device");
            // Toggles the soft keyboard through the input method service before control passes to
            // the host.
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        } else if (mPromptType == USER) {

            appAnalytics.logFsEvent(ANALYTICS_CATEGORY, ANALYTICS_ACTION,
                    ANALYTICS_LABEL_CONFIRM);

            // The user name has no duplicate check and is stored as typed, with no trimming.
            mPref.setBoolPreference("name_entered", true);
            mPref.setPreference("user_name",
                    mEditTxtUserInput.getText().toString());
            Logger.debug(TAG, "Saved for user");
        }
        // The host activity must implement OnUserDetailsSubmitListener; if it doesn't, the cast
        // failure is only logged and the button stays disabled.
        try {
            ((OnUserDetailsSubmitListener) getActivity()).onUserDetailsSubmitted(mPromptType);
        } catch (ClassCastException exception) {
            Logger.error(TAG, "ClassCastException", exception);
        }
    }

    /**
     * Submit is enabled only when the trimmed text is longer than three characters: "Anna" enables
     * it, while " Ann " (three after trimming) keeps it disabled.
     */
    @OnTextChanged(value = R.id.edittext_user_detail, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onUserDetailsEntered(CharSequence text) {
        if (text.toString().trim().length() > 3) {
            mBtnSubmit.setEnabled(true);
        } else {
            mBtnSubmit.setEnabled(false);
        }
    }

    /**
     * Same rule as the user field; both callbacks set the one shared submit button.
     */
    @OnTextChanged(value = R.id.edittext_device_detail, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onDeviceDetailsEntered(CharSequence text) {
        if (text.toString().trim().length() > 3) {
            mBtnSubmit.setEnabled(true);
        } else {
            mBtnSubmit.setEnabled(false);
        }
    }


    /**
     * Implemented by the host activity, which gets USER or DEVICE after the value has been saved.
     */
    public interface OnUserDetailsSubmitListener {
        void onUserDetailsSubmitted(int promptType);
    }
}
