/*
 * Login screen for the "vivo" carrier with the "funambol" product. Two buttons choose landline or
 * mobile login: each records the choice and opens VivoCloudSyncConfirmationActivity with request
 * code 3001. Confirmation results reach handleConfirmationActivityResult, which either starts PIN
 * confirmation with a +55 prefix or logs in with a custom token. The trial runs in
 * VivoCloudSyncTrialActivity under request code 100, and onActivityResult sends result 300 to
 * checkUserLogin and anything else to the trial error.
 */
package br.com.fs.fslogin.ui.activity.vivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import br.com.fs.fslogin.R;
import br.com.fs.fslogin.config.Config;
import br.com.fs.fslogin.ui.activity.ChatActivity;
import br.com.fs.fslogin.ui.activity.LoginBaseActivity;
import br.com.fs.fslogin.ui.activity.vivo.automatic.AutomaticLoginVivoSyncActivity;
import br.com.fs.fslogin.ui.activity.vivo.confirmation.VivoBaseConfirmationActivity;
import br.com.fs.fslogin.ui.activity.vivo.confirmation.VivoCloudSyncConfirmationActivity;
import br.com.fs.fslogin.ui.activity.vivo.trial.VivoBaseTrialActivity;
import br.com.fs.fslogin.ui.activity.vivo.trial.VivoCloudSyncTrialActivity;
import br.com.fs.fslogin.ui.support.views.GothamTextView;
import br.com.fs.fslogin.ui.validation.SupportedProductCarrier;

public class VivoCloudSyncActivity extends LoginBaseActivity {

    private FrameLayout componentsFrame;
    private FrameLayout progressFrame;

    @Override
    protected void initView() {
        setContentView(R.layout.fslogin_vivo_cloud_sync_activity_mainsdk);

        Button btnLandingLogin = (Button) findViewById(R.id.btn_landing_login);
        Button btnMobileLogin = (Button) findViewById(R.id.btn_mobile_login);
        componentsFrame = (FrameLayout) findViewById(R.id.fslogin_vivo_cloud_components_frame);
        progressFrame = (FrameLayout) findViewById(R.id.fslogin_vivo_cloud_progress_frame);
        GothamTextView doubts = (GothamTextView) findViewById(R.id.fslogin_vivo_cloud_doubts);

        btnLandingLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The landline choice travels in two places: in the bundle for the confirmation
                // screen, and persisted in preferences under "isLandingPhone".
                bundle.putBoolean("landing_login", true);
                appPref.setBoolPreference("isLandingPhone", true);
                startActivityForResult(createConfirmationIntent(bundle), 3001);
            }
        });

        btnMobileLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("landing_login", false);
                appPref.setBoolPreference("isLandingPhone", false);
                // Same request code as the landline button. The two are told apart only by the
                // bundle flag and the stored preference.
                startActivityForResult(createConfirmationIntent(bundle), 3001);
            }
        });

        doubts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ChatActivity.newIntent(VivoCloudSyncActivity.this));
            }
        });
    }

    @Override
    protected void handleTrialError() {
        triggerErrorResult(getApplicationContext().getString(R.string.error_message_provisioning_user), 203);
        authHelper.signOut();
    }

    @Override
    protected Intent getAutomaticLoginIntent() {
        return AutomaticLoginVivoSyncActivity.newIntent(this);
    }

    @Override
    protected void callTrial(String customToken, boolean isLandingPhone) {
        // The token and landline flag are handed to the trial screen in a bundle, and its result
        // comes back to onActivityResult under request code 100.
        Bundle bundle = new Bundle();
        bundle.putString("token", customToken);
        bundle.putBoolean("isLandingPhone", isLandingPhone);
        startActivityForResult(VivoBaseTrialActivity.newIntent(this, bundle, VivoCloudSyncTrialActivity.class), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 100 is handled here. Result 300 means the trial succeeded, and any other
        // result code, including a cancelled screen, reports the trial error. super is called
        // afterwards for every request, so the parent class still receives each result.
        switch (requestCode) {
            case 100:
                switch (resultCode) {
                    case 300:
                        checkUserLogin();
                        break;
                    default:
                        handleTrialError();
                        break;
                }
                break;
            default:
                // Do nothing
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void handleConfirmationActivityResult(Intent data, int requestCode, int resultCode) {
        // Code 100 carries a phone number and code 200 carries a custom token. Any other code is
        // ignored.
        switch (requestCode) {
            case 100:
                String phoneNumber = data.getStringExtra("phone_number");
                // An empty number is passed on without the prefix. Otherwise "+55" is prepended,
                // so "11912345678" becomes "+5511912345678".
                if (phoneNumber.length() == 0) {
                    startPINConfirmationActivity(phoneNumber);
                } else {
                    startPINConfirmationActivity("+55" + phoneNumber);
                }
                break;
            case 200:
                String token = data.getStringExtra("custom_token");
                startLoginFlowWithCustomToken(token);
                break;
        }
    }

    @Override
    protected boolean hasValidConfiguration() {
        Config config = authHelper.getConfigurations();
        String carrier = config.getCarrier();
        String product = config.getProduct();

        // Same rule as the TIM screen, with "vivo" as the required carrier: a carrier failure is
        // reported before the product is checked, and both failures use code 201.
        if (SupportedProductCarrier.isCarrierSupported(carrier) && "vivo".equalsIgnoreCase(carrier)) {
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

    private Intent createConfirmationIntent(Bundle bundle) {
        // The bundle carries the landline flag, and the concrete confirmation class is passed to
        // the shared base-class builder.
        return VivoBaseConfirmationActivity.newIntent(getApplicationContext(), bundle, VivoCloudSyncConfirmationActivity.class);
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
