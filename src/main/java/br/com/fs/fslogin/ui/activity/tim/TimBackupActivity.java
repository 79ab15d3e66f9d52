/*
 * Login screen for the "tim" carrier with the "funambol" product, built on hooks from
 * LoginBaseActivity. The user types a phone number, and PhoneWatcher checks it and shows errors. A
 * complete, valid number starts the PIN confirmation flow. The trial authorization comes from the
 * repository: TRIAL_SUCCESS continues with checkUserLogin, and any other state reports error 203
 * and signs out. hasValidConfiguration rejects other carriers or products with code 201, and
 * handleLoginProgress swaps the form for a progress view.
 */
package br.com.fs.fslogin.ui.activity.tim;

import android.content.Intent;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import br.com.fs.fslogin.R;
import br.com.fs.fslogin.config.Config;
import br.com.fs.fslogin.login.auth.LoginFlowResult;
import br.com.fs.fslogin.login.auth.LoginState;
import br.com.fs.fslogin.ui.activity.ChatActivity;
import br.com.fs.fslogin.ui.activity.LoginBaseActivity;
import br.com.fs.fslogin.ui.activity.tim.automatic.AutomaticLoginTimBackupActivity;
import br.com.fs.fslogin.ui.phonemask.PhoneWatcher;
import br.com.fs.fslogin.ui.support.views.GothamTextView;
import br.com.fs.fslogin.ui.validation.SupportedProductCarrier;

public class TimBackupActivity extends LoginBaseActivity {

    private EditText phoneNumberField;
    private PhoneWatcher phoneWatcher;
    /**
     * Digits only, filled when the login button is pressed.
     */
    private String phoneNumber;

    private FrameLayout componentsFrame;
    private FrameLayout progressFrame;


    @Override
    protected void initView() {
        setContentView(R.layout.fslogin_tim_protect_backup_activity_mainsdk);

        phoneNumberField = (EditText) findViewById(R.id.fslogin_tim_protect_edt_phone_number);
        View messageContainerView = findViewById(R.id.fslogin_tim_protect_backup_lyt_error_phone_field_lyt_error_phone_field);
        TextView messageView = (TextView) findViewById(R.id.fslogin_tim_protect_backup_error_phone_field);
        Button loginButton = (Button) findViewById(R.id.fslogin_tim_protect_backup_btn_login);
        componentsFrame = (FrameLayout) findViewById(R.id.fslogin_oi_cloud_components_frame);
        progressFrame = (FrameLayout) findViewById(R.id.fslogin_oi_cloud_progress_frame);
        GothamTextView doubts = (GothamTextView) findViewById(R.id.fslogin_tim_protect_doubts);

        phoneWatcher = new PhoneWatcher(getApplicationContext());
        // The watcher receives the error container and text views, so it can show or hide its own
        // messages while the user types.
        TextWatcher watcher = phoneWatcher.setupWatcher(messageContainerView, phoneNumberField, messageView);
        phoneNumberField.addTextChangedListener(watcher);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every non-digit is removed, for example "(11) 91234-5678" becomes "11912345678".
                phoneNumber = phoneNumberField.getText().toString().replaceAll("\\D+", "");

                // The checks run in this order and use the watcher's state, not phoneNumber. If
                // the number is neither empty, incomplete nor valid, the click does nothing.
                if (phoneWatcher.isPhoneNumberEmpty()) {
                    phoneWatcher.showIsEmptyMessage();
                } else if (phoneWatcher.isPhoneNumberNotCompleted()) {
                    phoneWatcher.showIncompletedPhoneNumberMessage();
                } else if (phoneWatcher.isPhoneNumberValid()) {
                    startPINConfirmationFlow(phoneNumber);
                }
            }
        });

        doubts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ChatActivity.newIntent(TimBackupActivity.this));
            }
        });

    }

    @Override
    protected void handleTrialError() {
        // Reports error 203 with the provisioning message, then signs the user out.
        triggerErrorResult(getApplicationContext().getString(R.string.error_message_provisioning_user), 203);
        authHelper.signOut();
    }

    @Override
    protected Intent getAutomaticLoginIntent() {
        return AutomaticLoginTimBackupActivity.newIntent(this);
    }

    @Override
    protected void callTrial(String customToken, boolean isLandingPhone) {
        // "tim" is passed as the carrier identifier with the custom token and the landline flag.
        repository.getTrialAuthorization(customToken, "tim", isLandingPhone)
                .observe(this, new Observer<LoginFlowResult>() {
                    @Override
                    public void onChanged(LoginFlowResult loginFlowResult) {
                        handleTrialResult(loginFlowResult);
                    }

                    private void handleTrialResult(LoginFlowResult loginFlowResult) {
                        // Any state other than TRIAL_SUCCESS counts as a failure.
                        if (loginFlowResult.getState() == LoginState.TRIAL_SUCCESS) {
                            checkUserLogin();
                        } else {
                            handleTrialError();
                        }
                    }
                });
    }

    @Override
    protected boolean hasValidConfiguration() {
        Config config = authHelper.getConfigurations();
        String carrier = config.getCarrier();
        String product = config.getProduct();

        // The carrier must be both supported and equal to "tim", ignoring case, so "TIM" passes.
        // The product is checked only after the carrier passes, so a bad carrier always reports
        // "Carrier not supported".
        if (SupportedProductCarrier.isCarrierSupported(carrier) && "tim".equalsIgnoreCase(carrier)) {
            if (SupportedProductCarrier.isProductSupported(product) && "funambol".equalsIgnoreCase(product)) {
                return true;
            } else {
                triggerErrorResult("Product not supported", 201);
                return false;
            }
        } else {
            triggerErrorResult("Carrier not supported", 201);

            return false;
        }
    }

    /**
     * Confirmation results are ignored on this screen.
     */
    @Override
    protected void handleConfirmationActivityResult(Intent data, int requestCode, int resultCode) {
        // Do nothing
    }

    @Override
    protected void handleLoginProgress(boolean inProgress) {
        // Only one of the two frames is visible at any time.
        if (inProgress) {
            componentsFrame.setVisibility(View.GONE);
            progressFrame.setVisibility(View.VISIBLE);
        } else {
            componentsFrame.setVisibility(View.VISIBLE);
            progressFrame.setVisibility(View.GONE);
        }
    }


}
