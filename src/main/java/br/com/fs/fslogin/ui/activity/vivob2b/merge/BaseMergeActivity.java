/*
 * Runs a merge flow inside a WebView and ends once the flow reaches a configured "finished" URL.
 * onCreate obtains the AuthHelper, binds the WebView and then loads the merge URL, in that order,
 * because loading reads both URLs from the helper's configuration. The WebViewClient keeps every
 * navigation inside the WebView. It checks each page start for a non-empty "token" query parameter
 * on a URL that begins with the finished URL. When both hold, the activity finishes with RESULT_OK
 * and puts the token in the "custom_token" extra. Subclasses supply only the background colour.
 */
package br.com.fs.fslogin.ui.activity.vivob2b.merge;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import br.com.fs.fslogin.R;
import br.com.fs.fslogin.login.auth.AuthHelper;
import br.com.fs.fslogin.login.auth.AuthHelperFactory;

public abstract class BaseMergeActivity extends AppCompatActivity {
    private WebView webView;
    protected AuthHelper authHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fslogin_vivo_dialog_merge);

        setupAuthHelper();
        bindWebView();
        loadMergeUrl();
    }

    private void setupAuthHelper() {
        authHelper = AuthHelperFactory.providesAuthHelper();
    }

    private void bindWebView() {
        webView = (WebView) findViewById(R.id.wv_trial);
    }

    private void loadMergeUrl() {
        // Both URLs are read once here, and the client below captures finishedUrl for every later
        // page start.
        String urlMerge = authHelper.getConfigurations().getUrlMerge();
        String finishedUrl = authHelper.getConfigurations().getUrlMergeFinished();

        webView.setBackgroundColor(getBackgroundColor());
        webView.clearCache(true);
        webView.loadUrl(urlMerge);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Example: a page start at the finished URL with "?token=abc" gives customToken
                // "abc" and ends the flow. The same URL without a token, or with an empty one, is
                // ignored.
                Uri uri = Uri.parse(url);

                String customToken = uri.getQueryParameter("token");

                // The merge flow ends when the finished URL is reached carrying a token
                if (!TextUtils.isEmpty(customToken) && url.startsWith(finishedUrl)) {
                    finishWithToken(customToken);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            // Form used on API 24 and above; it routes the request's URL the same way as the
            // String overload.
            @TargetApi(Build.VERSION_CODES.N)
            @RequiresApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
    }

    private void finishWithToken(String customToken) {
        Intent intent = new Intent();
        intent.putExtra("custom_token", customToken);
        // This RESULT_OK reply with "custom_token" is what the confirmation screen's
        // onActivityResult forwards.
        super.setResult(RESULT_OK, intent);
        finish();
    }

    abstract int getBackgroundColor();
}
