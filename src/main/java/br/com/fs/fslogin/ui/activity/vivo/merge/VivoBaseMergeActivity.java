/*
 * Runs the configured merge web page in a WebView and returns the token it produces. onCreate
 * inflates the layout, gets the AuthHelper and then loads the merge URL. Every page start is
 * checked for a token on the configured finished URL. When one is found, the activity ends with
 * RESULT_OK and the token under "custom_token", which is the key the confirmation screens read.
 */
package br.com.fs.fslogin.ui.activity.vivo.merge;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import br.com.fs.fslogin.R;
import br.com.fs.fslogin.login.auth.AuthHelper;
import br.com.fs.fslogin.login.auth.AuthHelperFactory;

public abstract class VivoBaseMergeActivity extends AppCompatActivity {

    protected AuthHelper authHelper;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fslogin_vivo_dialog_merge);

        initAuthHelper();
        initWebView();
        // Must follow initAuthHelper and initWebView, because it reads both the configuration and
        // the WebView that they set.
        setupWebView();
    }

    private void initAuthHelper() {
        authHelper = AuthHelperFactory.providesAuthHelper();
    }

    private void initWebView() {
        webView = findViewById(R.id.wv_trial);
    }

    private void setupWebView() {
        String urlMerge = authHelper.getConfigurations().getUrlMerge();
        String urlMergeFinished = authHelper.getConfigurations().getUrlMergeFinished();

        webView.setBackgroundColor(getBackgroundColor());
        // Clears the cached pages so the merge page is fetched fresh.
        webView.clearCache(true);
        webView.loadUrl(urlMerge);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted (WebView view, String url, Bitmap favicon){
                super.onPageStarted(view, url, favicon);

                // The merge flow ends on the "finished" URL carrying the custom token
                Uri uri = Uri.parse(url);
                String token = uri.getQueryParameter("token");

                // Both conditions must hold. A token on any other page leaves the screen open, and
                // so does the finished URL with a missing or empty token. For example, the
                // finished URL with "?token=abc" ends the screen with "abc".
                if (!TextUtils.isEmpty(token) && url.startsWith(urlMergeFinished)) {
                    finishWithToken(token);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every navigation inside this WebView, so each page goes through
                // onPageStarted.
                view.loadUrl(url);
                return true;
            }

            // Gives the same handling for the request-based callback, used from API 24 on.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
    }

    abstract int getBackgroundColor();

    private void finishWithToken(String token) {
        Intent intent = new Intent();
        intent.putExtra("custom_token", token);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
