/*
 * Shows a chat page in a WebView whose URL comes from the shared AuthHelper configuration.
 * onCreate fetches the helper first because the theme is chosen from its carrier and product. The
 * theme is set before super.onCreate so it applies to the window. It then reads the URL, finds the
 * view and loads the page, keeping every followed link inside the same WebView.
 */
package br.com.fs.fslogin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import br.com.fs.fslogin.R;
import br.com.fs.fslogin.login.auth.AuthHelper;
import br.com.fs.fslogin.login.auth.AuthHelperFactory;
import br.com.fs.fslogin.ui.theme.DynamicStyleFactory;

public class ChatActivity extends AppCompatActivity {

    public static final String TAG = "ChatActivity";
    private String chatUrl;
    private WebView webView;

    private AuthHelper authHelper;

    public static Intent newIntent(Context context) {
        return new Intent(context, ChatActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initAuthHelper();
        loadTheme();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fslogin_chat_activity);
        initExtras();
        initViews();
        startDoubtsWebView();
    }

    private void initAuthHelper() {
        authHelper = AuthHelperFactory.providesAuthHelper();
    }

    private void loadTheme() {
        setTheme(DynamicStyleFactory.getStyle(authHelper.getConfigurations().getCarrier(),
                authHelper.getConfigurations().getProduct()).getTheme());
    }

    private void initViews() {
        webView = findViewById(R.id.fslogin_chat_webview);
    }

    private void initExtras() {
        chatUrl = authHelper.getConfigurations().getUrlChat();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    private void startDoubtsWebView() {
        webView.loadUrl(chatUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start is logged at warn level with its URL.
                Log.w(TAG, "onPageStarted:url: " + url);
            }

            // Older platform callback that takes a plain URL string; it loads the URL in this view
            // and returns true so the system does not open it elsewhere.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // Callback used on newer platform levels; it behaves the same, taking the URL from the
            // request.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }

        });
    }
}
