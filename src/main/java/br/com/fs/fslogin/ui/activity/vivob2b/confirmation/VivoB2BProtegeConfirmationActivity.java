/*
 * Phone-number confirmation screen. The login button checks the input through PhoneWatcher and
 * returns the digits-only number to the caller. The merge button opens VivoB2BProtegeMergeActivity
 * for a result. When that activity returns data, its "custom_token" is passed back to this
 * screen's own caller. The landing-merge frame is visible only when landingLogin is true.
 */
package br.com.fs.fslogin.ui.activity.vivob2b.confirmation;

import android.content.Intent;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.fs.fslogin.R;
import br.com.fs.fslogin.analytics.AnalyticsHelper;
import br.com.fs.fslogin.ui.activity.vivob2b.merge.VivoB2BProtegeMergeActivity;
import br.com.fs.fslogin.ui.phonemask.PhoneWatcher;

public class VivoB2BProtegeConfirmationActivity extends BaseConfirmationActivity {

    private TextView errorPhoneView;
    private EditText phoneEditText;
    private TextWatcher textWatcher;
    private PhoneWatcher phoneWatcher;

    @Override
    protected int getLayoutId() {
        return R.layout.fslogin_vivo_b2b_security_dialog_interface_login;
    }

    @Override
    protected void initViews() {
        phoneEditText = (EditText) findViewById(R.id.et_phone_number);
        errorPhoneView = (TextView) findViewById(R.id.error_phone_output);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.logEvent("login ui", "button pressed", "enter");
                // The empty check runs first and returns early, so the validity checks below never
                // see an empty field.
                if (phoneWatcher.isPhoneNumberEmpty()) {
                    phoneWatcher.showIsEmptyMessage();
                    return;
                }
                // The valid and incomplete checks are separate ifs, so each one is evaluated on
                // every press that gets past the empty check.
                if (phoneWatcher.isPhoneNumberValid()) {
                    // Every run of non-digits is removed, so a masked entry such as "(11)
                    // 98765-4321" becomes "11987654321" before it is returned.
                    String phoneNumber = phoneEditText.getText().toString().replaceAll("\\D+", "");
                    returnPhoneNumber(phoneNumber);
                }
                if (phoneWatcher.isPhoneNumberNotCompleted()) {
                    phoneWatcher.showIncompletedPhoneNumberMessage();
                }
            }
        });


        findViewById(R.id.btn_merge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("login ui", "button pressed", "cadastrar informacoes");
                openMerge();
            }
        });

        AnalyticsHelper.logScreen("login msisdn");

        findViewById(R.id.tv_signup_alert).setVisibility(View.VISIBLE);

            findViewById(R.id.frm_landing_merge).setVisibility(View.VISIBLE);

        // initViews can bind a watcher more than once, so any earlier watcher is detached first to
        // keep two from formatting the same field.
        if (this.textWatcher != null) {
            phoneEditText.removeTextChangedListener(this.textWatcher);
        }
        // A new PhoneWatcher is built here, so the click listener above only reads it after this
        // line has run.
        phoneWatcher = new PhoneWatcher(VivoB2BProtegeConfirmationActivity.this);
        textWatcher = phoneWatcher.setupWatcher(errorPhoneView, phoneEditText, errorPhoneView);
        phoneEditText.addTextChangedListener(textWatcher);
        // This final branch decides the frame's visibility and overrides the unconditional VISIBLE
        // set just above.
        if(landingLogin) {
                findViewById(R.id.frm_landing_merge).setVisibility(View.VISIBLE);
        }
        else {
                findViewById(R.id.frm_landing_merge).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void openMerge() {
        Intent intent = new Intent(VivoB2BProtegeConfirmationActivity.this,
                VivoB2BProtegeMergeActivity.class);

        // Request code 1000 is the code onActivityResult matches to recognise the merge flow's
        // reply.
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {
            // The result code is not checked; any reply that carries data forwards its token,
            // while a reply with null data leaves this screen open.
            if (data != null)
                returnCustomToken(data.getStringExtra("custom_token"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
