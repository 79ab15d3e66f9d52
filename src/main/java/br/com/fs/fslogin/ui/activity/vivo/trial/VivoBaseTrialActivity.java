/*
 * Loads a trial web page for a phone number and reports success once the WebView reaches the
 * trial's finished URL. onCreate inflates the layout, gets the AuthHelper, reads the phone number
 * and the landing flag from the extras, and creates AppPref before callTrial starts loading. The
 * landing flag selects both the start URL and the finished URL, so the two always come from the
 * same pair. On success the activity stores a preference flag and ends with result code 300 and no
 * data.
 */
package br.com.fs.fslogin.ui.activity.vivo.trial;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import br.com.fs.fslogin.R;
import br.com.fs.fslogin.login.auth.AuthHelper;
import br.com.fs.fslogin.login.auth.AuthHelperFactory;
import br.com.fs.fslogin.pref.AppPref;

public abstract class VivoBaseTrialActivity extends AppCompatActivity {

    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String EXTRA_TOKEN = "token";
    /**
     * Result code sent when a trial finishes; no Intent is attached to it.
     */
    public static final int RESULT_CODE_TRIAL_SUCCESSFUL = 300;

    public static final String TAG = "LoginTrialVivoBaseDlg";

    private WebView webView;

    protected AuthHelper authHelper;

    private String phonNumber;
    private boolean isLandingPhone;
    private AppPref appPref;

    public static Intent newIntent(Context packageContext, Bundle extras, Class<? extends VivoBaseTrialActivity> activityClass) {
        Intent intent = new Intent(packageContext, activityClass);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fslogin_vivo_dialog_trial);

        // The order matters: callTrial needs authHelper, the extras values and appPref, and all of
        // them are set before it runs.
        injectObjects();
        handleExtras();
        appPref = new AppPref(this);

        setupView();
        callTrial();
    }

    private void injectObjects() {
        authHelper = AuthHelperFactory.providesAuthHelper();
    }

    private void handleExtras() {
        Bundle extras = getIntent().getExtras();
        // A missing phone number becomes "" and a missing landing flag becomes false.
        phonNumber = extras.getString(PHONE_NUMBER, "");
        isLandingPhone = extras.getBoolean("isLandingPhone", false);
    }

    private void setupView() {
        webView = findViewById(R.id.wv_trial);
    }

    abstract int getWebViewColor();

    private void callTrial() {
        webView.setBackgroundColor(getWebViewColor());
        webView.clearCache(true);
        // String.replace puts the phone number literally in place of every "{$msisdn}" in the
        // trial URL.
        webView.loadUrl(getUrlTrial().replace("{$msisdn}", phonNumber));
        Log.w(TAG, "callTrial:DEFAULT: "+webView.getUrl());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted (WebView view, String url, Bitmap favicon){
                super.onPageStarted(view, url, favicon);
                Log.w(TAG, "onPageStarted:url: "+url);
                // The finished URL is trimmed before the prefix check, so stray spaces around it
                // in the configuration still match.
                if (url.startsWith(getUrlTrialFinished().trim())) {
                    trialCompletedSuccessfully();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
    }

    private String getUrlTrial() {
        // A true landing flag selects the landing-phone URL pair, and false selects the default
        // pair.
        if (isLandingPhone) {
            return authHelper.getConfigurations().getUrlTrialLandingPhone();
        } else {
            return authHelper.getConfigurations().getUrlTrial();
        }
    }

    private String getUrlTrialFinished() {
        if (isLandingPhone) {
            return authHelper.getConfigurations().getUrlTrialLandingPhoneFinished();
        } else {
            return authHelper.getConfigurations().getUrlTrialFinished();
        }
    }

    private void trialCompletedSuccessfully() {
        // Records the success under "finishedSuccessful" before the result is set and the activity
        // finishes.
        appPref.setBoolPreference("finishedSuccessful", true);
        finishActivityWithTrialSuccessful();
    }

    protected void finishActivityWithTrialSuccessful() {
        setResult(RESULT_CODE_TRIAL_SUCCESSFUL);
        finish();
    }

}
