/*
 * Base screen for automatic phone login: it reads a token from the launching intent, decodes it to
 * show the embedded phone number in a masked input, and returns the user's choice to the caller.
 * onCreate fixes the order: layout, preferences, token, then views. Every exit goes through
 * finishWithResult, which packs the decision, the token and a stored landline flag into a
 * RESULT_OK intent.
 */
package br.com.fs.fslogin.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import br.com.fs.fslogin.R;
import br.com.fs.fslogin.pref.AppPref;
import br.com.fs.fslogin.rest.TokenModel;
import br.com.fs.fslogin.ui.phonemask.PhoneWatcher;
import br.com.fs.fslogin.utils.FirebaseTokenUtils;

import com.google.gson.Gson;

public abstract class PhoneLoginBaseActivity extends AppCompatActivity {

    String phoneNumber;
    String token;

    private PhoneWatcher phoneWatcher;
    private TextWatcher phoneTextWatcher;
    private EditText phoneEditText;
    private AppPref appPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Preferences must exist before loadToken, because a missing token finishes at once and
        // finishWithResult reads appPref.
        initPref();
        loadToken();
        setupViews();
    }

    protected abstract int getLayoutResId();

    private void initPref() {
        appPref = new AppPref(this);
    }

    private void loadToken() {
        // A missing extras bundle and a missing key both give an empty token, which is treated as
        // failure below.
        token = getIntent().getExtras() != null ? getIntent().getExtras().getString("EXTRA_TOKEN", "") : "";

        if (token != null && token.length() > 0) {
            phoneNumber = extractPhoneNumber(FirebaseTokenUtils.decodeToken(token));
        } else {
            finishWithResult(false);
        }
    }

    private void setupViews() {
        phoneEditText = findViewById(R.id.et_phone_number);
        phoneWatcher = new PhoneWatcher(this);
        phoneTextWatcher = phoneWatcher.setupWatcher(phoneEditText);
        phoneEditText.addTextChangedListener(phoneTextWatcher);
        phoneEditText.setText(phoneNumber); //Autofill the phone number input
        findViewById(R.id.btn_login).setOnClickListener(view -> finishWithResult(true));
        findViewById(R.id.text_view_login_with_different_number).setOnClickListener(view -> finishWithResult(false));
    }

    /**
     * The result code is RESULT_OK in every case, so the caller must read EXTRA_LOGGED_IN to tell
     * a login from declining this number.
     */
    private void finishWithResult(boolean loggedWithThisNumber) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_LOGGED_IN", loggedWithThisNumber);
        intent.putExtra("EXTRA_TOKEN", token);
        intent.putExtra("EXTRA_LANDLINE_PHONE", appPref.getBoolPreference("isLandingPhone"));
        super.setResult(Activity.RESULT_OK, intent);
        finish();
    }

    // The phone number needs to be extracted from the JWT in order to display it in the dialog/activity
    private String extractPhoneNumber(String token) {
        Gson gson = new Gson();
        TokenModel tokenModel  = gson.fromJson(token, TokenModel.class);

        String phoneNumber = tokenModel.getPhoneNumber();
        // For example "xyz1234" becomes "1234"; a value shorter than three characters makes
        // substring throw StringIndexOutOfBoundsException.
        phoneNumber = phoneNumber.substring(3); //Removes the three-character prefix from the string

        return phoneNumber;
    }
}
