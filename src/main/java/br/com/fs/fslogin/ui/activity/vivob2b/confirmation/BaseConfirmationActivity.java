/*
 * Base for confirmation screens. onCreate reads the "landing_login" extra, sets the subclass
 * layout and then calls initViews. Subclasses hand an outcome back to the caller through
 * returnPhoneNumber (result code 100) or returnCustomToken (result code 200), and each of these
 * also finishes the activity.
 */
package br.com.fs.fslogin.ui.activity.vivob2b.confirmation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseConfirmationActivity extends AppCompatActivity {
    /**
     * Filled by readLandingLogin before initViews runs, so subclasses can unbox it in initViews
     * without meeting null.
     */
    Boolean landingLogin;

    private void readLandingLogin() {
        // An intent without extras reads as false, like a missing flag.
        landingLogin = getIntent().getBooleanExtra("landing_login", false);
    }

    /**
     * The bundle's extras are copied onto the intent, so a "landing_login" entry in it decides the
     * flag the new screen reads.
     */
    public static Intent createIntent(Context context, Bundle bundle,
                                      Class<? extends BaseConfirmationActivity> klass) {
        Intent intent = new Intent(context, klass);
        intent.putExtras(bundle);

        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before initViews, because subclasses branch on landingLogin there.
        readLandingLogin();

        setContentView(getLayoutId());

        initViews();
    }

    protected void returnPhoneNumber(String phoneNumber) {
        Intent intent = new Intent();
        intent.putExtra("phone_number", phoneNumber);
        // The caller tells the two outcomes apart by result code: 100 carries "phone_number" and
        // 200 carries "custom_token".
        super.setResult(100, intent);
        finish();
    }

    protected void returnCustomToken(String customToken) {
        Intent intent = new Intent();
        intent.putExtra("custom_token", customToken);
        super.setResult(200, intent);
        finish();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void openMerge();
}
