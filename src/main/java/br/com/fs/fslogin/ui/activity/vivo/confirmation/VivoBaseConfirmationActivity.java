/*
 * Shares the setup and the two ways a phone-login confirmation screen hands a result back to its
 * caller. onCreate reads the landing flag from the launching Intent, inflates the subclass layout
 * and then calls initViews, so subclasses can read isLandingLogin there. A subclass finishes
 * either with a phone number under result code 100 or with a custom token under result code 200.
 */
package br.com.fs.fslogin.ui.activity.vivo.confirmation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class VivoBaseConfirmationActivity extends AppCompatActivity {

    public static final String CUSTOM_TOKEN = "custom_token";
    /**
     * Request code that subclasses pass when starting a merge screen and match again in their
     * onActivityResult.
     */
    protected static final int MERGE_RESULT_CODE_REQUEST = 1000;
    protected static final int RESULT_CODE_LOGIN_SUCCESSFUL = 200;
    private static final int RESULT_CODE_SUCCESSFUL = 100;
    private static final String PHONE_NUMBER = "phone_number";
    private static final String LANDING_LOGIN = "landing_login";

    /**
     * Set in onCreate before initViews runs; subclasses use it to choose the landing or the mobile
     * layout.
     */
    Boolean isLandingLogin;

    /**
     * Puts the given extras on an Intent aimed at the chosen concrete subclass.
     */
    public static Intent newIntent(Context packageContext, Bundle extras, Class<? extends VivoBaseConfirmationActivity> activityClass) {
        Intent intent = new Intent(packageContext, activityClass);
        intent.putExtras(extras);
        return intent;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    abstract protected void openMergeScreen();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLandingFlag();
        setContentView(getLayoutId());
        initViews();
    }



    private void loadLandingFlag(){
        // An Intent without extras reads as false, like a missing flag.
        isLandingLogin = getIntent().getBooleanExtra(LANDING_LOGIN, false);
    }

    protected void finishWithPhoneNumber(String phoneNumber) {
        Intent intent = new Intent();
        intent.putExtra(PHONE_NUMBER, phoneNumber);
        setResult(RESULT_CODE_SUCCESSFUL, intent);
        finish();
    }

    protected void finishWithCustomToken(String customToken) {
        Intent intent = new Intent();
        intent.putExtra(CUSTOM_TOKEN, customToken);
        setResult(RESULT_CODE_LOGIN_SUCCESSFUL, intent);
        finish();
    }

}
