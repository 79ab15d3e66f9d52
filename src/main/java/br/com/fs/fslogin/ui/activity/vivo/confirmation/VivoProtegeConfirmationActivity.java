/*
 * Collects a phone number and offers a merge web flow, a chat screen and a store page, then
 * reports the outcome to its caller. initViews binds the views and logs a screen view. It sets the
 * title, hint and merge controls according to the landing flag and attaches a TextWatcher made by
 * PhoneWatcher to the input. The login button and the Enter key both go through submitPhoneNumber.
 * A token returned by the merge screen is passed on through onActivityResult.
 */
package br.com.fs.fslogin.ui.activity.vivo.confirmation;

import android.content.Intent;
import android.net.Uri;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.fs.fslogin.R;
import br.com.fs.fslogin.analytics.AnalyticsHelper;
import br.com.fs.fslogin.ui.activity.ChatActivity;
import br.com.fs.fslogin.ui.activity.vivo.merge.VivoProtegeMergeActivity;
import br.com.fs.fslogin.ui.phonemask.PhoneWatcher;

public class VivoProtegeConfirmationActivity extends VivoBaseConfirmationActivity {

    private EditText phoneInput;
    private TextView errorPhoneOutput;
    private TextWatcher textWatcher;
    private PhoneWatcher phoneWatcher;
    private TextView doubtsView;
    /**
     * Digits-only copy of the input, refreshed on every submit.
     */
    private String phoneNumber;
    private TextView clickHereView;



    @Override
    protected int getLayoutId() {
        return R.layout.fslogin_vivo_security_dialog_interface_login;
    }

    @Override
    protected void initViews() {

        phoneInput = findViewById(R.id.et_phone_number);
        errorPhoneOutput = findViewById(R.id.error_phone_output);
        doubtsView = findViewById(R.id.fslogin_vivo_security_text_view_doubts);
        clickHereView = findViewById(R.id.clickHereTxt);

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPhoneNumber();
            }
        });

        findViewById(R.id.btn_merge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the press before the merge screen opens.
                AnalyticsHelper.logEvent("login ui", "button pressed","cadastrar informacoes");
                openMergeScreen();
            }
        });

        AnalyticsHelper.logScreen("login msisdn");

        // Each case has its own title and hint strings. The landing case shows the signup alert
        // and the merge frame. The mobile case removes the alert with GONE but keeps the merge
        // frame's space with INVISIBLE.
        if (isLandingLogin) {
            ((TextView)findViewById(R.id.tv_login_title)).setText(getString(R.string.hero_protege_login_title_landing));
            ((TextView)findViewById(R.id.tv_login_hint)).setText(getString(R.string.hero_protege_login_hint_landing));

            findViewById(R.id.tv_signup_alert).setVisibility(View.VISIBLE);
            findViewById(R.id.frm_landing_merge).setVisibility(View.VISIBLE);
        } else {
            ((TextView)findViewById(R.id.tv_login_title)).setText(getString(R.string.hero_protege_login_title_mobile));
            ((TextView)findViewById(R.id.tv_login_hint)).setText(getString(R.string.hero_protege_login_hint_mobile));

            findViewById(R.id.tv_signup_alert).setVisibility(View.GONE);
            findViewById(R.id.frm_landing_merge).setVisibility(View.INVISIBLE);
        }

        // Detaches a watcher left by an earlier initViews call so the input never runs two of
        // them.
        if (textWatcher != null)
            phoneInput.removeTextChangedListener(textWatcher);

        // The error text view doubles as the error container in this layout
        phoneWatcher =  new PhoneWatcher(this);
        textWatcher = phoneWatcher.setupWatcher(errorPhoneOutput, phoneInput, errorPhoneOutput);
        phoneInput.addTextChangedListener(textWatcher);

        doubtsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChat();
            }
        });

        setupClickHere();
    }

    private void openChat() {
        Intent intent = ChatActivity.newIntent(this);
        startActivity(intent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Enter submits the number and consumes the key. Every other key goes to the default
        // handling.
        if(keyCode == KeyEvent.KEYCODE_ENTER){
            submitPhoneNumber();
            return true;
        } else{
            return super.onKeyUp(keyCode, event);
        }
    }

    void submitPhoneNumber(){
        AnalyticsHelper.logEvent("login ui", "button pressed", "enter");

        // Non-digits are stripped, so "(12) 3456-7890" becomes "1234567890".
        phoneNumber = phoneInput.getText().toString().replaceAll("[^\\d]+", "");

        // An empty number shows its message and returns here, before the validity checks.
        if (phoneWatcher.isPhoneNumberEmpty()) {
            phoneWatcher.showIsEmptyMessage();
            return;
        }

        if (phoneWatcher.isPhoneNumberValid())
            finishWithPhoneNumber(phoneNumber);

        // This check is separate from the valid branch above and runs after it.
        if (phoneWatcher.isPhoneNumberNotCompleted()) {
            phoneWatcher.showIncompletedPhoneNumberMessage();
        }
    }

    void setupClickHere(){
        clickHereView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the fixed store page with a VIEW intent, which is handled by whichever app
                // accepts it.
                startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=br.com.vivo.protege.b2b")));
            }
        });
    }

    @Override
    protected void openMergeScreen() {
        Intent intent = new Intent(this, VivoProtegeMergeActivity.class);
        startActivityForResult(intent, MERGE_RESULT_CODE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-null reply from the merge screen finishes this screen with the token, whatever
        // the result code, and a null Intent leaves the screen open. The token is read under the
        // same key the merge screen writes.
        if (requestCode == MERGE_RESULT_CODE_REQUEST) {
            if (data != null) {
                String token = data.getStringExtra(CUSTOM_TOKEN);

                finishWithCustomToken(token);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


}
