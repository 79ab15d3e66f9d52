/*
 * Manual phone-login screen for the hero carrier: the user types a masked number, which is
 * validated and handed to the PIN confirmation flow, while a help link opens a chat screen. It
 * fills in the hooks of LoginBaseActivity. It requests a trial authorization for the "hero"
 * carrier and swaps the form for a progress frame while loading. Configuration failures are
 * reported through triggerErrorResult with code 201, provisioning failures with code 203.
 */
package br.com.fs.fslogin.ui.activity.hero;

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
import br.com.fs.fslogin.ui.activity.hero.automatic.AutomaticHeroCloudActivity;
import br.com.fs.fslogin.ui.phonemask.PhoneWatcher;
import br.com.fs.fslogin.ui.support.views.GothamTextView;
import br.com.fs.fslogin.ui.validation.SupportedProductCarrier;

public class HeroCloudActivity extends LoginBaseActivity {

    private EditText phoneEditText;
    private PhoneWatcher phoneWatcher;

    private FrameLayout componentsFrame;
    private FrameLayout progressFrame;

    @Override
    protected void initView() {
        setContentView(R.layout.fslogin_hero_cloud_activity_mainsdk);

        phoneEditText = (EditText) findViewById(R.id.fslogin_hero_cloud_edt_phone_number);
        componentsFrame = (FrameLayout) findViewById(R.id.fslogin_hero_cloud_components_frame);
        progressFrame = (FrameLayout) findViewById(R.id.fslogin_hero_cloud_progress_frame);

        TextView errorPhoneField = findViewById(R.id.fslogin_hero_cloud_error_phone_field);
        FrameLayout phoneFieldContainer = findViewById(R.id.fslogin_hero_cloud_lyt_error_phone_field);

        Button authPhoneNumberButton = findViewById(R.id.fslogin_hero_cloud_btn_login);
        GothamTextView doubtButton = findViewById(R.id.fslogin_hero_cloud_doubts);

        phoneWatcher = new PhoneWatcher(getApplicationContext());
        // The click handler below queries this same phoneWatcher instance for the state of the
        // field.
        TextWatcher phoneTextWatcher = phoneWatcher.setupWatcher(phoneFieldContainer, phoneEditText, errorPhoneField);
        phoneEditText.addTextChangedListener(phoneTextWatcher);

        authPhoneNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Strips every non-digit, so a masked "(21) 98765-4321" is sent as "21987654321".
                String phoneNumber = phoneEditText.getText().toString().replaceAll("\\D+", "");

                // Checks run in the order empty, incomplete, valid; if none matches, the click
                // does nothing.
                if (phoneWatcher.isPhoneNumberEmpty()) {
                    phoneWatcher.showIsEmptyMessage();
                } else if (phoneWatcher.isPhoneNumberNotCompleted()) {
                    phoneWatcher.showIncompletedPhoneNumberMessage();
                } else if (phoneWatcher.isPhoneNumberValid()) {
                    startPINConfirmationFlow(phoneNumber);
                }
            }
        });

        doubtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ChatActivity.newIntent(HeroCloudActivity.this));
            }
        });
    }

    @Override
    protected void handleTrialError() {
        // Provisioning failures are reported with code 203 and the localized message, and the user
        // is signed out after the error is reported.
        triggerErrorResult(getApplicationContext().getString(R.string.error_message_provisioning_user),
                203);

        authHelper.signOut();
    }

    @Override
    protected Intent getAutomaticLoginIntent() {
        return AutomaticHeroCloudActivity.newIntent(this);
    }

    @Override
    protected void handleConfirmationActivityResult(Intent data, int requestCode, int resultCode) {
        //No implementation required.
    }

    @Override
    protected void callTrial(String phoneNumber, boolean isLandline) {
        // The trial is requested for the "hero" carrier. A TRIAL_SUCCESS state continues via
        // checkUserLogin, and any other state is treated as a provisioning error.
        repository.getTrialAuthorization(phoneNumber, "hero", isLandline).observe(this,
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
    protected boolean hasValidConfiguration() {
        // Carrier is checked before product, so only the first failure is reported; both failures
        // use code 201.
        Config config = authHelper.getConfigurations();
        String carrier = config.getCarrier();
        String product = config.getProduct();

        // The carrier must both be in the supported list and equal "hero" ignoring case, so "HERO"
        // passes while any other supported carrier is rejected.
        if (!SupportedProductCarrier.isCarrierSupported(carrier)
                || !"hero".equalsIgnoreCase(carrier)) {
            triggerErrorResult("Carrier not supported", 201);
            return false;
        }

        // The product must likewise be supported and equal "funambol" ignoring case.
        if (!SupportedProductCarrier.isProductSupported(product)
                || !"funambol".equalsIgnoreCase(product)) {
            triggerErrorResult("Product not supported", 201);
            return false;
        }

        return true;
    }

    @Override
    protected void handleLoginProgress(boolean isLoading) {
        // Exactly one of the two frames is visible: loading hides the form and shows the progress
        // frame, and finishing reverses both.
        if (isLoading) {
            componentsFrame.setVisibility(View.GONE);
            progressFrame.setVisibility(View.VISIBLE);
        } else {
            componentsFrame.setVisibility(View.VISIBLE);
            progressFrame.setVisibility(View.GONE);
        }
    }

}
