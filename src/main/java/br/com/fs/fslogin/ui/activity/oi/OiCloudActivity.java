/*
 * Manual phone-login screen for the oi carrier, following the same flow as the hero screen: a
 * masked number is validated and sent to PIN confirmation, a help link opens chat, and trial
 * authorization is requested for "oi". The activity itself is the login button's click listener.
 * Failures go through triggerErrorResult with code 201 for configuration and 203 for provisioning.
 */
package br.com.fs.fslogin.ui.activity.oi;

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
import br.com.fs.fslogin.ui.activity.oi.automatic.AutomaticLoginOiCloudActivity;
import br.com.fs.fslogin.ui.phonemask.PhoneWatcher;
import br.com.fs.fslogin.ui.support.views.GothamTextView;
import br.com.fs.fslogin.ui.validation.SupportedProductCarrier;

public class OiCloudActivity extends LoginBaseActivity implements View.OnClickListener {

    private EditText phoneEditText;
    private PhoneWatcher phoneWatcher;
    
    private Button loginButton;
    private FrameLayout componentsFrame;
    private FrameLayout progressFrame;

    @Override
    protected void initView() {
        setContentView(R.layout.fslogin_oi_cloud_activity_mainsdk);
        
        phoneEditText = (EditText) findViewById(R.id.fslogin_oi_cloud_edt_phone_number);
        loginButton = (Button) findViewById(R.id.fslogin_oi_cloud_btn_login);
        componentsFrame = (FrameLayout) findViewById(R.id.fslogin_oi_cloud_components_frame);
        progressFrame = (FrameLayout) findViewById(R.id.fslogin_oi_cloud_progress_frame);

        TextView errorPhoneField = findViewById(R.id.fslogin_oi_cloud_error_phone_field);

        GothamTextView doubtButton = findViewById(R.id.fslogin_oi_cloud_doubts);

        phoneWatcher = new PhoneWatcher(getApplicationContext());
        // The error label is passed in both the container and the error-text positions, unlike the
        // hero screen, which passes a separate frame as the container.
        TextWatcher phoneTextWatcher = phoneWatcher.setupWatcher(errorPhoneField, phoneEditText, errorPhoneField);
        phoneEditText.addTextChangedListener(phoneTextWatcher);

        // The activity's own onClick handles this button and ignores clicks from any other view
        // id.
        loginButton.setOnClickListener(this);

        doubtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ChatActivity.newIntent(OiCloudActivity.this));
            }
        });
    }

    @Override
    protected void callTrial(String phoneNumber, boolean isLandline) {
        // Requests a trial for the "oi" carrier. TRIAL_SUCCESS continues via checkUserLogin, and
        // any other state counts as a provisioning error.
        repository.getTrialAuthorization(phoneNumber, "oi", isLandline).observe(this,
                new Observer() {
                    @Override
                    public void onChanged(Object obj) {
                        handleResult((LoginFlowResult) obj);
                    }

                    public void handleResult(LoginFlowResult result) {
                        if (result.getState() == LoginState.TRIAL_SUCCESS) {
                            checkUserLogin();
                            return;
                        }

                        // This means that the error occurred as part of the provisioning process.
                        handleTrialError();
                    }
                });
    }

    @Override
    protected void handleTrialError(){
        // Code 203 marks a provisioning failure, and the user is signed out after the error is
        // reported.
        triggerErrorResult(getApplicationContext().getString(R.string.error_message_provisioning_user),
                203);

        authHelper.signOut();
    }

    @Override
    protected boolean hasValidConfiguration() {
        Config config = authHelper.getConfigurations();
        String carrier = config.getCarrier();
        String product = config.getProduct();

        // The carrier must be supported and equal "oi" ignoring case, so "OI" passes and "hero"
        // fails with code 201 even if it is supported. The carrier is checked before the product.
        if (!SupportedProductCarrier.isCarrierSupported(carrier)
                || !"oi".equalsIgnoreCase(carrier)) {
            triggerErrorResult("Carrier not supported", 201);
            return false;
        }

        // The product must be supported and equal "funambol" ignoring case.
        if (!SupportedProductCarrier.isProductSupported(product)
                || !"funambol".equalsIgnoreCase(product)) {
            triggerErrorResult("Product not supported", 201);
            return false;
        }

        return true;
    }

    @Override
    protected Intent getAutomaticLoginIntent() {
        // Automatic login from this screen goes to AutomaticLoginOiCloudActivity.
        return AutomaticLoginOiCloudActivity.newIntent(this);
    }

    @Override
    protected void handleConfirmationActivityResult(Intent data, int requestCode, int resultCode) {
        //No implementation required.
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.fslogin_oi_cloud_btn_login) {
            return;
        }
        // Non-digits are removed, so "(21) 98765-4321" becomes "21987654321".
        String phoneNumber = phoneEditText.getText().toString().replaceAll("\\D+", "");

        // Empty, incomplete and valid are checked in that order; if none holds, nothing happens.
        if (phoneWatcher.isPhoneNumberEmpty()) {
            phoneWatcher.showIsEmptyMessage();
        } else if (phoneWatcher.isPhoneNumberNotCompleted()) {
            phoneWatcher.showIncompletedPhoneNumberMessage();
        } else if (phoneWatcher.isPhoneNumberValid()) {
            startPINConfirmationFlow(phoneNumber);
        }
    }

    @Override
    protected void handleLoginProgress(boolean isLoading) {
        // Loading hides the form and shows the progress frame, and finishing reverses both, so
        // exactly one of the two is visible.
        if (isLoading) {
            componentsFrame.setVisibility(View.GONE);
            progressFrame.setVisibility(View.VISIBLE);
        } else {
            componentsFrame.setVisibility(View.VISIBLE);
            progressFrame.setVisibility(View.GONE);
        }
    }

}
