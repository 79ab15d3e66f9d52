/*
 * Screen where the user confirms a PIN code sent for a phone number. onCreate sets the theme,
 * binds views, starts the resend countdown and the SMS retriever. onResume then asks the view
 * model to send a PIN. The submit button, the keyboard done action and SMS autofill all route the
 * code into verifyPin. Each request to the view model returns a LiveData that is observed once and
 * then detached, and it only runs after NoConnectionProvider reports a connection. showError turns
 * the resulting PinState into an inline message, a dialog or the Vivo trial screen, and
 * SUCCESS_AUTHENTICATED ends the screen with RESULT_OK.
 */
package br.com.fs.fslogin.ui.activity.pin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import br.com.fs.fslogin.R;
import br.com.fs.fslogin.analytics.AnalyticsHelper;
import br.com.fs.fslogin.login.auth.AuthHelper;
import br.com.fs.fslogin.login.auth.AuthHelperFactory;
import br.com.fs.fslogin.login.pin.PinFlowResult;
import br.com.fs.fslogin.login.pin.PinState;
import br.com.fs.fslogin.pref.AppPref;
import br.com.fs.fslogin.provider.timer.RetryCountDown;
import br.com.fs.fslogin.ui.activity.ChatActivity;
import br.com.fs.fslogin.ui.activity.pin.viewmodel.PinConfirmationViewModel;
import br.com.fs.fslogin.ui.activity.pin.viewmodel.PinConfirmationViewModelFactory;
import br.com.fs.fslogin.ui.activity.vivo.trial.VivoBaseTrialActivity;
import br.com.fs.fslogin.ui.activity.vivo.trial.VivoProtegeTrialActivity;
import br.com.fs.fslogin.ui.listener.pinlistener.PinConfirmationImeListener;
import br.com.fs.fslogin.ui.listener.pinlistener.PinConfirmationSpacedEditTextListener;
import br.com.fs.fslogin.ui.theme.DynamicStyleFactory;
import br.com.fs.fslogin.ui.theme.DynamicTheme;
import br.com.fs.fslogin.utils.AppSignatureHelper;
import br.com.fs.fslogin.utils.DialogHelper;
import br.com.fs.fslogin.utils.SmsAutoFill;
import br.com.fs.fslogin.utils.SpacedEditText;
import br.com.fs.fsuicomponents.base.NoConnectionProvider;
import br.com.fs.fsuicomponents.feature.noconnection.IValidateInternetCallback;

import java.util.Locale;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class PinConfirmationActivity extends AppCompatActivity {

    /**
     * Created in initViewModel; it supplies the PIN request, validation, resend and countdown
     * LiveData used throughout this class.
     */
    private PinConfirmationViewModel viewModel;

    TextView countDownText;

    /**
     * Nullable because it is only looked up in bindViews when the intent carries an app_version
     * extra; otherwise it stays null.
     */
    @Nullable
    TextView appVersionView;

    TextView sdkVersionView;

    TextView resendCodeView;

    SpacedEditText codeInput;

    MaterialProgressBar progressBar;

    Button submitButton;

    TextView errorView;

    TextView talkToUsView;

    /**
     * Read from the intent with "+" stripped; sent to getPin and forwarded to the Vivo trial
     * screen.
     */
    private String phoneNumber;
    private String pin;
    private AppPref appPref;
    private AuthHelper authHelper;
    private Locale locale;
    private DynamicTheme theme;
    /**
     * Loaded from the isLandingPhone preference; passed to validatePin and forwarded to the Vivo
     * trial screen.
     */
    private boolean landingPhone;

    /**
     * The app_version extra is only written when non-null, so bindViews can skip the version
     * label. The phone_number extra is required, because readPhoneNumber calls replace on it.
     */
    public static Intent newIntent(Context context, String phoneNumber, String appVersion) {
        Bundle bundle = new Bundle();

        bundle.putString("phone_number", phoneNumber);
        if (appVersion != null) {
            bundle.putString("app_version", appVersion);
        }

        Intent intent = new Intent(context, PinConfirmationActivity.class);
        intent.putExtras(bundle);

        return intent;
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        // These calls must run before super.onCreate and setContentView so that the theme applies
        // to the inflated views. applyTheme reads authHelper, so initAuthHelper has to come first.
        initAuthHelper();
        applyTheme();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fslogin_pin_confirmation_activity);

        AnalyticsHelper.logScreen("login_pincode");

        // Order matters. The view model must exist before observeCountDown, and preferences must
        // be loaded before any verifyPin. bindViews must precede showLoading, which touches
        // progressBar, submitButton and resendCodeView. showLoading leaves both actions disabled
        // until the first PIN request result calls hideLoading.
        initViewModel();
        loadPreferences();
        bindViews();
        showLoading();
        elevateProgressBar();
        readPhoneNumber();
        setupCodeInput();
        observeCountDown();
        readLocale();
        startSmsRetriever();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SmsAutoFill.Companion.unregisterSMSBroadcast(this);
    }

    /**
     * The callback writes the received code into the input and reads it back without separators.
     * It then validates at once, so no button press is needed. This method also runs again before
     * each resend.
     */
    private void startSmsRetriever() {

        SmsAutoFill.Companion.initSmsRetriever(this, new SmsAutoFill.setOnPinReceived() {

            @Override
            public void onPinReceived(String code) {
                codeInput.setText(code);
                pin = codeInput.getUnspacedText().toString();
                verifyPin(pin);
                AnalyticsHelper.logEvent("login_ui", "button_pressed", "receive_pincode");
            }

        });
    }

    private void initAuthHelper() {
        this.authHelper = AuthHelperFactory.providesAuthHelper();
    }

    private void applyTheme() {
        // The theme is chosen from the carrier and product in the auth helper configuration.
        theme = DynamicStyleFactory.getStyle(
                authHelper.getConfigurations().getCarrier(),
                authHelper.getConfigurations().getProduct());
        setTheme(theme.getTheme());
    }

    private void initViewModel() {
        viewModel = ViewModelProviders
                .of(
                        this,
                        new PinConfirmationViewModelFactory()
                ).get(PinConfirmationViewModel.class);
    }

    private void readPhoneNumber() {
        // Strips every "+" from the number, for example "+123" becomes "123".
        phoneNumber = getIntent().getStringExtra("phone_number").replace("+", "");
    }

    private void readLocale() {
        // Its toString form, such as "pt_BR", is sent with the PIN request.
        locale = getResources().getConfiguration().locale;
    }

    private void loadPreferences() {
        appPref = new AppPref(this);

        landingPhone = appPref.getBoolPreference("isLandingPhone");
    }

    /**
     * Shows loading and rereads the isClaro preference on every call. It then validates the PIN
     * once connectivity is confirmed. A new LiveData is created for each call.
     */
    public void verifyPin(final String pinCode) {

            showLoading();

        final boolean isClaro = appPref.getBoolPreference("isClaro");

        NoConnectionProvider.Companion.get().startNoConnection(this, new IValidateInternetCallback() {
            @Override
            public void onSuccessConnection() {
                final LiveData<PinFlowResult> data = viewModel.validatePin(pinCode, isClaro, landingPhone);
                AnalyticsHelper.logEvent("login_ui", "button_pressed", "loading_pincode");
                data.observe(PinConfirmationActivity.this, new Observer<PinFlowResult>() {
                    @Override
                    public void onChanged(PinFlowResult pinFlowResult) {
                        onPinFlowResult(pinFlowResult);
                    }

                    public void onPinFlowResult(@Nullable PinFlowResult result) {
                        // Detaching on the first value makes each LiveData single-use, so repeated
                        // submissions do not accumulate observers.
                        data.removeObserver(this);
                        hideLoading();

                        if (result != null) {
                            // Called for every state, including success. States without a message
                            // case leave errorMsg null, which hides the error view before the
                            // screen finishes.
                            showError(result.getState());

                            if (result.getState() == PinState.SUCCESS_AUTHENTICATED) {
                                finishWithSuccess();
                            }
                        }

                    }
                });

            }

            @Override
            public void onErrorConnection() {

            }
        });

    }

    private void bindViews() {
        codeInput = findViewById(R.id.confirmation_code);
        progressBar = findViewById(R.id.top_progress_bar);
        errorView = findViewById(R.id.error_view);
        talkToUsView = findViewById(R.id.talkToUs);
        resendCodeView = findViewById(R.id.resend_code);
        submitButton = findViewById(R.id.submit_confirmation_code);
        countDownText = findViewById(R.id.tv_count_down_retry);

        resendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retriever restarts before the resend request, so the new SMS can be
                // autofilled.
                startSmsRetriever();
                resendCode();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("login_ui", "button_pressed", "confirm");
                pin = codeInput.getUnspacedText().toString();
                verifyPin(pin);
            }
        });

        talkToUsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ChatActivity.newIntent(getBaseContext()));
            }
        });

        final Intent intent = getIntent();

        if (intent != null) {
            final String appVersion = intent.getStringExtra("app_version");

            // The version label is set only when the launching intent supplied a version.
            if (appVersion != null) {
                appVersionView = findViewById(R.id.app_version_code);
                final String appVersionText = getString(R.string.app_version_text, appVersion);
                appVersionView.setText(appVersionText);
            }
        }

        sdkVersionView = findViewById(R.id.sdk_version_code);
        // The SDK label is built from the LIBRARY_VERSION string resource rather than an intent
        // extra.
        final String sdkVersionText = getString(R.string.sdk_version_text, getString(R.string.LIBRARY_VERSION));
        sdkVersionView.setText(sdkVersionText);
    }

    private void elevateProgressBar() {
        // Raises the progress bar's Z translation by 5 pixels so it draws above siblings with a
        // lower elevation.
        ViewCompat.setTranslationZ(progressBar, 5);
    }

    private void setupCodeInput() {
        // The placeholder text is set first. The listener then formats the input as 6 digits with
        // "-" as the separator, and both of its callbacks are empty.
        codeInput.setText(getString(R.string.confirmation_place_holder));
        codeInput.addTextChangedListener(
                new PinConfirmationSpacedEditTextListener(codeInput, 6, "-", new PinConfirmationSpacedEditTextListener.ContentChangeCallback() {
                    @Override
                    public void whileIncomplete() {

                    }

                    @Override
                    public void whileComplete() {

                    }
                }));

        // The keyboard done action submits the code in the same way as the submit button.
        PinConfirmationImeListener.setImeOnDoneListener(codeInput, new PinConfirmationImeListener.DonePressedListener() {
            @Override
            public void onDonePressed() {
                pin = codeInput.getUnspacedText().toString();
                verifyPin(pin);
            }
        });

        // Moving the cursor to the start is posted with a 100 ms delay instead of being done
        // inline during onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                codeInput.setSelection(0);
            }
        }, 100);

    }

    /**
     * The countdown text and the resend link are mutually exclusive: true shows the resend link
     * and hides the countdown.
     */
    private void setResendVisible(boolean show) {
        countDownText.setVisibility(show ? View.GONE : View.VISIBLE);
        resendCodeView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void updateCountDown(long millis) {
        // Adding 1 keeps the display from reaching 0 while time remains. For example, 4500 ms
        // gives 4 + 1 = 5, and 999 ms gives 1.
        final int seconds = (int) (millis / 1000) + 1;
        countDownText.setText(String.format(getString(R.string.resend_code_in), seconds));
    }

    /**
     * Hides the resend link and observes the countdown. resendCode calls this again to restart the
     * countdown display.
     */
    private void observeCountDown() {
        setResendVisible(false);
        viewModel.countDownRetry().observe(this, new Observer<RetryCountDown>() {
            @Override
            public void onChanged(RetryCountDown retryCountDown) {
                onCountDownResult(retryCountDown);
            }

            public void onCountDownResult(@Nullable RetryCountDown retry) {
                onCountDownChanged(retry);
            }
        });
    }

    /**
     * TICK only refreshes the text. FINISH refreshes it once more and swaps in the resend link. A
     * null value is ignored.
     */
    private void onCountDownChanged(RetryCountDown retry) {

        if (retry != null) {
            switch (retry.getState()) {
                case TICK:
                    updateCountDown(retry.getValue());
                    break;
                case FINISH:
                    updateCountDown(retry.getValue());
                    setResendVisible(true);
                    break;
            }
        }
    }

    /**
     * Restarts the countdown and requests a new PIN after connectivity is confirmed. Any returned
     * state goes to showError, but a resend never finishes the screen.
     */
    private void resendCode() {
        AnalyticsHelper.logEvent("login_ui", "button_pressed", "resend");
        showLoading();
        NoConnectionProvider.Companion.get().startNoConnection(this, new IValidateInternetCallback() {
            @Override
            public void onSuccessConnection() {
                observeCountDown();

                final LiveData<PinFlowResult> data = viewModel.resendPin();
                data.observe(PinConfirmationActivity.this, new Observer<PinFlowResult>() {
                    @Override
                    public void onChanged(PinFlowResult pinFlowResult) {
                        onPinFlowResult(pinFlowResult);
                    }

                    public void onPinFlowResult(@Nullable PinFlowResult result) {
                        data.removeObserver(this);
                        hideLoading();

                        if (result != null) {
                            showError(result.getState());
                        }
                    }
                });
            }

            @Override
            public void onErrorConnection() {

            }
        });
    }

    /**
     * Runs on every resume, so returning from ChatActivity or the trial screen also requests a PIN
     * again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestPin();
    }

    private void requestPin() {
        final AppSignatureHelper appSignatureHelper = new AppSignatureHelper(this);
        // Only the first signature returned by AppSignatureHelper is sent with the PIN request.
        final String appSignature = appSignatureHelper.getAppSignatures().get(0);
        NoConnectionProvider.Companion.get().startNoConnection(this, new IValidateInternetCallback() {
            @Override
            public void onSuccessConnection() {

                final LiveData<PinFlowResult> data = viewModel.getPin(phoneNumber, locale.toString(), appSignature);

                data.observe(PinConfirmationActivity.this, new Observer<PinFlowResult>() {
                    @Override
                    public void onChanged(PinFlowResult pinFlowResult) {
                        onPinFlowResult(pinFlowResult);
                    }

                    public void onPinFlowResult(@Nullable PinFlowResult result) {
                        data.removeObserver(this);
                        hideLoading();

                        if (result != null) {

                            final PinState state = result.getState();

                            // SUCCESS_REQUEST_PIN is logged as granted without touching the error
                            // view. Every other state is logged as denied and passed to showError.
                            if (state == PinState.SUCCESS_REQUEST_PIN) {
                                AnalyticsHelper.logEvent("login_ui", "request_permission", "granted");
                            } else {
                                AnalyticsHelper.logEvent("login_ui", "request_permission", "denied");
                                showError(result.getState());
                            }
                        }

                    }
                });
            }

            @Override
            public void onErrorConnection() {

            }
        });
    }

    /**
     * Nine states map to an inline message. ERROR_AUTHORIZATION, LOGIN_NOT_AUTHORIZED and
     * LOGIN_NOT_AUTHORIZED_VIVO open a dialog or another screen and leave errorMsg null. Those
     * states, and any state without a case, hide the error view.
     */
    private void showError(PinState state) {
        String errorMsg = null;

        switch (state) {
            case ERROR_MSISDN:
                errorMsg = getString(R.string.error_msisdn);
                break;
            case ERROR_TOKEN:
                errorMsg = getString(R.string.error_token);
                break;
            case ERROR_INVALID_TRANSACTION_ID:
                errorMsg = getString(R.string.error_invalid_transaction_id);
                break;
            case ERROR_EXPIRED_TRANSACTION_ID:
                errorMsg = getString(R.string.error_expired_transaction_id);
                break;
            case ERROR_INVALID_TRANSACTION_ID_PINCODE:
                errorMsg = getString(R.string.error_invalid_transaction_id_pincode);
                break;
            case ERROR_AUTHENTICATION_FAILED:
                errorMsg = getString(R.string.error_authentication_failed);
                break;
            case ERROR_SERVER:
                errorMsg = getString(R.string.error_server);
                break;
            case UNKNOWN_STATE:
                errorMsg = getString(R.string.unknown_state);
                break;
            case INVALID_COUNT_PINCODE:
                errorMsg = getString(R.string.incomplete_pincode);
                break;
            case ERROR_AUTHORIZATION:
                DialogHelper.Companion.showDialog(this);
                break;
            case LOGIN_NOT_AUTHORIZED:
                showNotAuthorized();
                break;
            case LOGIN_NOT_AUTHORIZED_VIVO:
                openVivoTrial();
                break;
        }
        if (errorMsg != null) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(errorMsg);
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Disables the submit button and the resend link while a request is pending. The keyboard done
     * action and SMS autofill can still call verifyPin.
     */
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
        resendCodeView.setEnabled(false);
    }

    /**
     * Called from each result observer once its single value arrives, whatever the state.
     */
    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
        submitButton.setEnabled(true);
        resendCodeView.setEnabled(true);
    }

    /**
     * Confirming the dialog finishes this screen without setting a result.
     */
    private void showNotAuthorized() {
        DialogHelper.Companion.showNotAuthorizedDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    private void openVivoTrial() {
        // The phone number and landing flag are passed to the trial screen, which is started with
        // request code 100.
        final Bundle args = new Bundle();
        args.putString("phoneNumber", phoneNumber);
        args.putBoolean("isLandingPhone", landingPhone);
        startActivityForResult(VivoBaseTrialActivity.newIntent(this, args, VivoProtegeTrialActivity.class), 100);
    }

    private void finishWithSuccess() {
        // RESULT_OK tells the calling activity that authentication succeeded.
        setResult(RESULT_OK);
        finish();
    }

}
