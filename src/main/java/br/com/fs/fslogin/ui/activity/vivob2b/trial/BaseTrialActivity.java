/*
 * Shows a trial page in a WebView and finishes with result code 300 once the page reaches a
 * configured "finished" URL. onCreate gets the AuthHelper and reads the "token" and
 * "isLandingPhone" extras before loading, because both choose the URL. isLandingPhone picks
 * between the landing-phone URL pair and the default pair for both the trial and finished URLs. A
 * persisted "finishedSuccessful" preference, set when a trial ends, changes later launches. If
 * that flag is set and authHelper.hasExtRef reports no external reference, the "{$msisdn}"
 * placeholder is filled with "sac" instead of the token.
 */
package br.com.fs.fslogin.ui.activity.vivob2b.trial;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import br.com.fs.fslogin.R;
import br.com.fs.fslogin.login.auth.AuthHelper;
import br.com.fs.fslogin.login.auth.AuthHelperFactory;
import br.com.fs.fslogin.pref.AppPref;

public abstract class BaseTrialActivity extends AppCompatActivity {
    private AppPref appPref;
    /**
     * Stands in for the "{$msisdn}" placeholder in the trial URL and is also passed to hasExtRef.
     */
    private String token;
    private WebView webView;
    private boolean isLandingPhone;
    protected AuthHelper authHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fslogin_vivo_dialog_trial);

        setupAuthHelper();
        readIntentExtras();

        appPref = new AppPref(this);
        bindWebView();
        loadTrialPage();
    }

    private void setupAuthHelper() {
        authHelper = AuthHelperFactory.providesAuthHelper();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();

        // getExtras is null when the intent has no extras, so launchers must always supply a
        // bundle. A missing "isLandingPhone" reads as false.
        token = bundle.getString("token");
        isLandingPhone = bundle.getBoolean("isLandingPhone", false);
    }

    private void bindWebView() {
        webView = findViewById(R.id.wv_trial);
    }

    private void loadTrialPage() {
        webView.setBackgroundColor(getBackgroundColor());
        webView.clearCache(true);

        final String logTag = "LoginTrialVivoBaseDlg";

        // This flag outlives the activity: onTrialFinished stores true, so every later launch
        // where hasExtRef fails goes to the "sac" variant.
        boolean successful = appPref.getBoolPreference("finishedSuccessful");

        // A finished trial without an external reference is sent to the SAC page
        if (successful && !authHelper.hasExtRef(token, isLandingPhone)) {
            // String.replace substitutes every "{$msisdn}" occurrence, and a template without the
            // placeholder is loaded unchanged.
            webView.loadUrl(getTrialUrl().replace("{$msisdn}", "sac"));
            Log.w(logTag, "callTrial:SAC: " + webView.getUrl());
        }
        else {
            webView.loadUrl(getTrialUrl().replace("{$msisdn}", token));
            Log.w(logTag, "callTrial:DEFAULT: " + webView.getUrl());
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.w(logTag, "onPageStarted:url: " + url);

                // getFinishedUrl is read again on each page start and trimmed, so stray whitespace
                // in the configured value does not block the prefix match.
                if (url.startsWith(getFinishedUrl().trim())) {
                    onTrialFinished();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @TargetApi(Build.VERSION_CODES.N)
            @RequiresApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
    }

    /**
     * isLandingPhone picks the landing-phone trial URL when true and the default trial URL
     * otherwise; getFinishedUrl below pairs with it the same way.
     */
    private String getTrialUrl() {
        if (isLandingPhone) {
            return authHelper.getConfigurations().getUrlTrialLandingPhone();
        }

        return authHelper.getConfigurations().getUrlTrial();
    }

    private String getFinishedUrl() {
        if (isLandingPhone) {
            return authHelper.getConfigurations().getUrlTrialLandingPhoneFinished();
        }

        return authHelper.getConfigurations().getUrlTrialFinished();
    }

    abstract int getBackgroundColor();

    /**
     * The flag is stored before finishing, so the next launch already sees it.
     */
    private void onTrialFinished() {
        appPref.setBoolPreference("finishedSuccessful", true);
        finishWithSuccess();
    }

    protected void finishWithSuccess() {
        // Result code 300 is returned with no data intent, so callers can rely only on the code.
        super.setResult(300);
        finish();
    }
}
