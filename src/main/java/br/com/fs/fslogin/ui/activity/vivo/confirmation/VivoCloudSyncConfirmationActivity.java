/*
 * Lets the user enter a phone number or open the merge web flow, then reports either outcome to
 * the caller. initViews shows the landing or the mobile root, binds the input and error views
 * inside whichever one is visible, and attaches a TextWatcher made by PhoneWatcher to the input.
 * onClick checks the number through that watcher. onActivityResult turns a token from the merge
 * screen into this screen's own result.
 */
package br.com.fs.fslogin.ui.activity.vivo.confirmation;

import android.content.Intent;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.com.fs.fslogin.R;
import br.com.fs.fslogin.ui.activity.vivo.merge.VivoCloudSyncMergeActivity;
import br.com.fs.fslogin.ui.phonemask.PhoneWatcher;

public class VivoCloudSyncConfirmationActivity extends VivoBaseConfirmationActivity implements View.OnClickListener {

    private EditText phoneInput;
    private FrameLayout errorPhoneLayout;
    private TextView errorPhoneOutput;
    private PhoneWatcher phoneWatcher;
    private TextWatcher textWatcher;

    @Override
    public void onClick(View view) {
        // The checks run in order: empty, then incomplete, then valid. Only a valid number
        // finishes the screen, with every non-digit removed, so "(12) 3456-7890" is returned as
        // "1234567890".
        if (view.getId() == R.id.btn_login) {
            if (phoneWatcher.isPhoneNumberEmpty()) {

                phoneWatcher.showIsEmptyMessage();

            } else if (phoneWatcher.isPhoneNumberNotCompleted()) {

                phoneWatcher.showIncompletedPhoneNumberMessage();

            } else if (phoneWatcher.isPhoneNumberValid()) {
                finishWithPhoneNumber(phoneInput.getText().toString().replaceAll("[^\\d]+", ""));
            }
        } else if (view.getId() == R.id.btn_merge) {
            openMergeScreen();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fslogin_vivo_cloud_sync_dialog_interface_login;
    }

    @Override
    protected void initViews() {
        View mobileRootView = findViewById(R.id.mobile_root_view);
        View landingRootView = findViewById(R.id.landing_root_view);

        if (isLandingLogin) {
            mobileRootView.setVisibility(View.GONE);
            landingRootView.setVisibility(View.VISIBLE);
            phoneInput = landingRootView.findViewById(R.id.et_phone_number);
            errorPhoneLayout = landingRootView.findViewById(R.id.dialog_error_phone);
            errorPhoneOutput = landingRootView.findViewById(R.id.error_phone_output);

        } else {
            mobileRootView.setVisibility(View.VISIBLE);
            landingRootView.setVisibility(View.GONE);
            phoneInput = mobileRootView.findViewById(R.id.et_phone_number);
            errorPhoneLayout = mobileRootView.findViewById(R.id.dialog_error_phone);
            errorPhoneOutput = mobileRootView.findViewById(R.id.error_phone_output);
        }

        // Both login buttons get this listener, but only the fields bound from the visible root
        // are read.
        mobileRootView.findViewById(R.id.btn_login).setOnClickListener(this);
        landingRootView.findViewById(R.id.btn_login).setOnClickListener(this);
        landingRootView.findViewById(R.id.btn_merge).setOnClickListener(this);

        // Detaches a watcher left by an earlier initViews call so the input never runs two of
        // them.
        if (textWatcher != null)
            phoneInput.removeTextChangedListener(textWatcher);

        phoneWatcher = new PhoneWatcher(this);
        textWatcher = phoneWatcher.setupWatcher(errorPhoneLayout, phoneInput, errorPhoneOutput);
        phoneInput.addTextChangedListener(textWatcher);
    }

    @Override
    protected void openMergeScreen() {
        Intent intent = new Intent(this, VivoCloudSyncMergeActivity.class);
        startActivityForResult(intent, MERGE_RESULT_CODE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-null reply from the merge screen finishes this screen with its custom token,
        // whatever the result code. A null Intent leaves the screen open.
        if (requestCode == MERGE_RESULT_CODE_REQUEST) {
            if (data != null) {
                String token = data.getStringExtra(CUSTOM_TOKEN);

                finishWithCustomToken(token);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }



}
