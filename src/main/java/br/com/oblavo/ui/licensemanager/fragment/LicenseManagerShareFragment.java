/*
 * Lets the user share a license by phone number or e-mail. The two radio buttons switch which
 * input is visible. Text watchers keep the phone field formatted as "NN - rest" and enable the
 * share button only while the active input looks complete. The share click builds a
 * LicenseShareRequest and hands it to the injected presenter, which reports back through the
 * LicenseManagerView callbacks. Only the submit, complete, share-success and share-failure
 * callbacks act here. Views are bound in onViewCreated before initView runs, and the presenter is
 * injected afterwards, so it is only available to later clicks.
 */
package br.com.oblavo.ui.licensemanager.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.fs.core.views.FontUtils;
import br.com.fs.fslogin.login.provider.LoginProvider;
import br.com.fs.fslogin.login.provider.callback.LoginFirebaseTokenResponse;
import br.com.fs.nps.rules.NpsRules;
import br.com.oblavo.OblaVo;
import br.com.oblavo.R;
import br.com.oblavo.di.component.DaggerLicenseManagerComponent;
import br.com.oblavo.di.modules.LicenseManagerModule;
import br.com.oblavo.mvp.presenter.LicenseManagerPresenter;
import br.com.oblavo.mvp.views.LicenseManagerView;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.request.LicenseShareRequest;
import br.com.oblavo.rest.response.fs.License;
import br.com.oblavo.rest.response.fs.LicenseResponseData;
import br.com.oblavo.ui.AbstractFragment;
import br.com.oblavo.ui.dialogs.FsDialog;
import br.com.oblavo.ui.dialogs.FsShareLicenseDialog;
import br.com.oblavo.ui.licensemanager.activity.LicenseManagerActivity;
import br.com.oblavo.ui.listeners.OnDialogClickListener;
import br.com.oblavo.ui.support.views.FsRadioButton;
import br.com.oblavo.ui.support.views.GothamButton;
import br.com.oblavo.ui.support.views.GothamEditText;
import br.com.oblavo.utils.UiUtils;
import br.com.oblavo.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public final class LicenseManagerShareFragment extends AbstractFragment implements LicenseManagerView {

    /**
     * Separator placed after the second digit of the phone number; shareLicense strips this exact
     * text before sending, so both uses must stay identical.
     */
    private static final String HYPHEN = " - ";
    private static final String SMS = "sms";
    private static final String EMAIL = "email";
    /**
     * Variable to temporarily save value.
     */
    private int mTextCount;

    /**
     * The view binding class assigns these fields directly, which is why they are package-private
     * rather than private.
     */
    @BindView(R.id.lyt_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.rb_sms)
    FsRadioButton mRbSms;

    @BindView(R.id.rb_email)
    FsRadioButton mRbEmail;

    @BindView(R.id.et_sms)
    GothamEditText mEdtTxtSms;

    @BindView(R.id.et_email)
    GothamEditText mEdtTxtEmail;

    @BindView(R.id.btn_license_share)
    GothamButton mBtnLicenseShare;

    /**
     * Set by the members injector when the component injects in onViewCreated; null until then.
     */
    @Inject
    LicenseManagerPresenter mLicenseManagerPresenter;

    @Inject
    AppPref mPref;

    // Alpha
    private static final float ALPHA_100 = 1.0f;
    /**
     * The disabled share button is drawn at half opacity, and ALPHA_100 restores it when enabled.
     */
    private static final float ALPHA_50 = 0.5f;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_license_share, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView, which dereferences every bound view.
        ButterKnife.bind(this, view);

        initView();

        // Builds the component from the hosting activity's security component, so
        // getCurrentActivity() must be attached here; the fragment reaches the module only through
        // a WeakReference to itself.
        DaggerLicenseManagerComponent.builder()
                .fsSecurityComponent(getCurrentActivity().getFsSecurityComponent())
                .licenseManagerModule(new LicenseManagerModule(new WeakReference<LicenseManagerView>(this)))
                .build().inject(this);
    }

    /**
     * Initializes the views.
     */
    private void initView() {

        // Set toolbar icon and text.
        mToolbar.setNavigationIcon(UiUtils.getBackArrow(getContext()));
        ((TextView) mToolbar.findViewById(R.id.toolbar_title_prim)).setText(R.string.license_share_title);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before going back so it does not stay open over the
                // previous screen.
                UiUtils.hideKeyboard(getCurrentActivity(), v);
                getCurrentActivity().onBackPressed();
            }
        });

        // Disable share button.
        disableShareBtn();

        // Reset both radio buttons.
        mRbSms.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_radio_unchecked, 0, 0, 0);
        mRbSms.setCompoundDrawablePadding(FontUtils.convertToPx(getCurrentActivity(), 16));
        mRbEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_radio_unchecked, 0, 0, 0);
        mRbEmail.setCompoundDrawablePadding(FontUtils.convertToPx(getCurrentActivity(), 16));

        // Enable Sms Field.
        enableSms();
    }

    /**
     * Click listener.
     */
    @OnClick(R.id.rb_sms)
    public void enableSmsField() {
        enableSms();
    }

    /**
     * Enable sms field.
     */
    private void enableSms() {
        mRbSms.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_radio_checked, 0, 0, 0);
        mRbSms.setCompoundDrawablePadding(FontUtils.convertToPx(getCurrentActivity(), 16));
        mRbEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_radio_unchecked, 0, 0, 0);
        mRbEmail.setCompoundDrawablePadding(FontUtils.convertToPx(getCurrentActivity(), 16));
        // Clearing the hidden e-mail field fires checkEmail, which disables the button until the
        // SMS field is long enough, and keeps shareLicense from sending an address typed earlier.
        mEdtTxtEmail.setText("");
        mEdtTxtEmail.setVisibility(View.GONE);
        mEdtTxtSms.setVisibility(View.VISIBLE);
        mEdtTxtSms.requestFocus();
        UiUtils.showKeyboard(getCurrentActivity(), mEdtTxtSms);
    }

    /**
     * Click listener.
     */
    @OnClick(R.id.rb_email)
    public void enableEmailField() {
        mRbSms.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_radio_unchecked, 0, 0, 0);
        mRbSms.setCompoundDrawablePadding(FontUtils.convertToPx(getCurrentActivity(), 16));
        mRbEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_radio_checked, 0, 0, 0);
        mRbEmail.setCompoundDrawablePadding(FontUtils.convertToPx(getCurrentActivity(), 16));
        // Clearing the SMS field matters because shareLicense checks it first and would otherwise
        // send an old number while e-mail is selected; the clear also fires checkSms, which
        // disables the button.
        mEdtTxtSms.setText("");
        mEdtTxtSms.setVisibility(View.GONE);
        mEdtTxtEmail.setVisibility(View.VISIBLE);
        mEdtTxtEmail.requestFocus();
        UiUtils.showKeyboard(getCurrentActivity(), mEdtTxtEmail);
    }

    /**
     * Disable share button.
     */
    private void disableShareBtn() {
        mBtnLicenseShare.setAlpha(ALPHA_50);
        mBtnLicenseShare.setEnabled(false);
    }


    /**
     * Text change listener.
     */
    @OnTextChanged(R.id.et_email)
    public void checkEmail() {
        // An empty field never matches Android's EMAIL_ADDRESS pattern, so clearing the field
        // always disables the button.
        if (Patterns.EMAIL_ADDRESS.matcher(mEdtTxtEmail.getText().toString()).matches()) {
            enableShareBtn();
        } else {
            disableShareBtn();
        }
    }

    /**
     * Runs from the watcher's onTextChanged while mTextCount still holds the length recorded by
     * beforeEditTextChanged, so comparing the two tells an insertion from a deletion. Each setText
     * below re-enters the watcher, and that inner pass does nothing because the new length is no
     * longer the 2, 3 or 5 that triggered it.
     */
    @OnTextChanged(value = R.id.et_sms,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    protected void afterEditTextChanged(CharSequence charSequence,
                                        int start,
                                        int before,
                                        int count) {
        // for insertion, i.e. new count greater than older.
        if (mTextCount < mEdtTxtSms.getText().length()) {
            // for 3rd character.
            if (mEdtTxtSms.getText().length() == 2) {
                // When the second digit is typed, "12" becomes "12 - " (length 5), and the cursor
                // is moved to the end.
                mEdtTxtSms.setText(mEdtTxtSms.getText().toString().concat(HYPHEN));
                mEdtTxtSms.setSelection(mEdtTxtSms.getText().toString().length());
                return;
            }
            // for 6th character.
            if (charSequence.toString().length() == 3) {
                StringBuffer buffer = new StringBuffer(charSequence);
                buffer.insert(2, HYPHEN);
                mEdtTxtSms.setText(buffer.toString());
                mEdtTxtSms.setSelection(mEdtTxtSms.getText().toString().length());
                return;
            }
        }
        // for backspace. i.e, deletion.
        else if (mTextCount > mEdtTxtSms.getText().length()) {
            // for 6th character.
            if (charSequence.toString().length() == 5) {
                // Backspacing "12 - 3" to "12 - " (length 5) removes the separator, leaving "12";
                // the next digit is then handled by the length-3 case.
                mEdtTxtSms.setText(charSequence.toString().replace(HYPHEN, ""));
                mEdtTxtSms.setSelection(mEdtTxtSms.getText().toString().length());
                return;
            }
        }
    }

    @OnTextChanged(value = R.id.et_sms,
            callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    protected void beforeEditTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Stores the length before the edit so afterEditTextChanged can compare against it.
        mTextCount = mEdtTxtSms.getText().toString().length();
    }

    /**
     * Text change listener.
     */
    @OnTextChanged(R.id.et_sms)
    public void checkSms() {
        // More than 13 characters are required. With the separator present, "12 - 345678901" (2 +
        // 3 + 9 = 14) is the shortest text that enables sharing, which is 11 digits.
        if (!TextUtils.isEmpty(mEdtTxtSms.getText()) && mEdtTxtSms.getText().toString().length() > 13) {
            enableShareBtn();
        } else {
            disableShareBtn();
        }
    }

    /**
     * Enable share button.
     */
    private void enableShareBtn() {
        mBtnLicenseShare.setAlpha(ALPHA_100);
        mBtnLicenseShare.setEnabled(true);
    }

    /**
     * Click listener.
     */
    @OnClick(R.id.btn_license_share)
    public void shareLicense() {
        // The click can arrive after the fragment is detached, so the activity is checked before
        // use.
        if (getCurrentActivity() != null) {
            if (getCurrentActivity().isNetworkAvailable()) {
                // The SMS field wins when both have text, although the radio handlers clear the
                // hidden field. The separator is stripped, so "12 - 345678901" is sent as
                // "12345678901".
                if (!TextUtils.isEmpty(mEdtTxtSms.getText())) {
                    callShareApi(SMS,
                            mEdtTxtSms.getText().toString().replace(HYPHEN, ""));
                } else if (!TextUtils.isEmpty(mEdtTxtEmail.getText())) {
                    callShareApi(EMAIL,
                            mEdtTxtEmail.getText().toString());
                }
                // Both fields are cleared whatever was sent; the text watchers then disable the
                // share button until new input is entered.
                mEdtTxtSms.setText("");
                mEdtTxtEmail.setText("");
            } else {
                getCurrentActivity().showNoInternetDialog();
            }
        }
    }

    /**
     * Hides the keyboard, then fills the request with the chosen method and contact value, which
     * may be an e-mail address despite the parameter name. It adds the fixed carrier and profile
     * and the upper-cased V3 API version name before passing it to the presenter.
     */
    private void callShareApi(String method, String msisdn) {
        UiUtils.hideKeyboard(getCurrentActivity(), mEdtTxtSms);
        LicenseShareRequest licenseShareRequest = new LicenseShareRequest(method, msisdn);
        licenseShareRequest.setCarrier("hero");
        licenseShareRequest.setVersion(OblaVo.getApiVersionV3Name().toUpperCase());
        licenseShareRequest.setProfile("regular");
        mLicenseManagerPresenter.shareLicense(licenseShareRequest);
    }

    @Override
    public void onRequestSubmit() {
        // Shows the progress dialog, which is paired with hideDialog in onRequestComplete.
        showDialog();
    }

    @Override
    public void onRequestError(final String errMsg) {
    }

    @Override
    public void onRequestComplete(String requestType) {
        hideDialog();
    }

    @Override
    public void onCreateSuccess(final License license) {

    }

    @Override
    public void onCreateFailure(final int errorCode) {

    }

    @Override
    public void onReadAllSuccess(final LicenseResponseData licenseResponseData) {

    }

    @Override
    public void onReadAllFailure(final int errorCode) {

    }

    @Override
    public void onReadUserSuccess(LicenseResponseData licenseResponseData) {

    }

    @Override
    public void onReadUserFailure() {

    }

    @Override
    public void onUpdateSuccess(final LicenseResponseData licenseResponseData) {

    }

    @Override
    public void onUpdateFailure(final int errorCode) {

    }

    @Override
    public void onDeleteSuccess(final LicenseResponseData licenseResponseData) {

    }

    @Override
    public void onDeleteFailure(final int errorCode) {

    }

    @Override
    public void onShareSuccess() {
        // The result can arrive after the user has left, so the dialog is shown only while the
        // activity exists and is not finishing.
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            FsShareLicenseDialog fsShareLicenseDialog =
                    new FsShareLicenseDialog(getCurrentActivity(),
                            getString(R.string.license_share_success));
            fsShareLicenseDialog.setCancelable(false);
            fsShareLicenseDialog.setDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onActionSelected(int button) {
                    // Only button 0 acts; any other value leaves the dialog's result ignored.
                    if (button == 0) {
                        if (LicenseManagerShareFragment.this.getCurrentActivity() != null) {

                            // Used to launch NPS for the share action.
                            final LicenseManagerActivity activity =
                                    (LicenseManagerActivity) LicenseManagerShareFragment.this.getCurrentActivity();
                            // Records the license share as the last successful feature before the
                            // token is requested.
                            mPref.setIntPreference("nps_last_success_feature",
                                    NpsRules.Features.LICENSE_SHARE.getValue());
                            // The token request is asynchronous, and the back press below does not
                            // wait for it. On success the activity receives the token for the NPS
                            // check; token errors are ignored.
                            LoginProvider.getTokenForCurrentUser(false, new LoginFirebaseTokenResponse() {
                                @Override
                                public void tokenSuccess(String token, String msisdn) {
                                    activity.shouldLaunchNps(token, 1);
                                }

                                @Override
                                public void tokenError(String error, int code) {

                                }
                            });

                            LicenseManagerShareFragment.this.getCurrentActivity().onBackPressed();
                        }
                    }
                }

                @Override
                public void onActionSelected(int button, String userInput) {

                }
            });
            fsShareLicenseDialog.show();
        }
    }

    @Override
    public void onShareFailure() {
        // Uses the same guard as onShareSuccess; the failure dialog cannot be dismissed by
        // cancelling, only by its OK button.
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            FsDialog fsDialog = new FsDialog(getCurrentActivity(),
                    getString(R.string.title_unknown),
                    getString(R.string.license_share_failure),
                    getString(R.string.ok));
            fsDialog.setCancelable(false);
            fsDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the presenter's hold on this view before the fragment's own teardown.
        Utils.destroyPresenterView(mLicenseManagerPresenter);
        super.onDestroy();
    }

}
