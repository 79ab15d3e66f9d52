/*
 * Shows a remote page, a remote PDF or a bundled help-desk page in a WebView, but only after
 * checking the browser component and the network. onCreate resolves the default help-desk asset
 * and binds the views. On Android N and above it then runs an asynchronous version check on the
 * Chrome package. If an update is needed, a dialog sends the user to the store or closes the
 * screen; otherwise checkingConnection runs, which calls initView directly or after the
 * no-connection flow reports success. initView reads the intent extras, picks the URL and attaches
 * one of two client setups that show and hide the shared progress dialog. The static
 * LOCAL_CHAT_FILE is shared by every instance and read by the nested chrome client.
 */
package br.com.oblavo.ui.settings.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.fs.core.utils.AndroidUtils;
import br.com.fs.core.utils.Logger;
import br.com.fs.fsuicomponents.base.NoConnectionProvider;
import br.com.fs.fsuicomponents.feature.noconnection.IValidateInternetCallback;
import br.com.oblavo.R;
import br.com.oblavo.ui.AbstractActivity;
import br.com.oblavo.ui.dialogs.FsConfirmDialog;
import br.com.oblavo.ui.dialogs.FsProgressDialog;
import br.com.oblavo.ui.listeners.OnDialogClickListener;
import br.com.oblavo.ui.support.views.GothamTextView;
import br.com.oblavo.utils.FlavorsUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.ref.WeakReference;
import java.util.Locale;

public final class WebActivity extends AbstractActivity {

    private static final String TAG = WebActivity.class.getSimpleName();
    /**
     * Used by LocalChatFileWebViewClient to spot mail links and to strip the scheme before
     * building the email intent.
     */
    private static final String MAIL_TO = "mailto:";

    @BindView(R.id.toolbar_title_prim)
    GothamTextView mToolBarTitle;

    @BindView(R.id.web_page)
    WebView mWebView;

    /**
     * Prefix for a remote PDF viewer. The PDF URL is appended encoded as a query value.
     */
    private static String PDF_VIEW = "http://drive.google.com/viewerng/viewer?embedded=true&url=";
    /**
     * Static, so the last value written by any instance is what LocalWebChromeClient reloads.
     * initView may replace it with the Spanish asset or the url_help_desk string resource.
     */
    private static String LOCAL_CHAT_FILE;
    /**
     * Created in checkBrowserCompatibility on N and above, and again on each initView call. It
     * stays null until then, which showDialog, hideDialog and onPause all check for.
     */
    private FsProgressDialog mProgressDialog;
    /**
     * Set once checkingConnection has been reached, meaning the browser check passed or was
     * skipped; it gates the reload in onResume.
     */
    private boolean mBrowserChecked;
    /**
     * Stays false through the first onResume after onCreate, so that resume doesn't start a second
     * connection check next to the one onCreate starts.
     */
    private boolean mResumedOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default help-desk asset is set before anything can read the static field.
        initLocalChatFile();
        setContentView(R.layout.activity_web);
        // Views must be bound before checkBrowserCompatibility, because its success path ends in
        // initView, which uses mToolBarTitle and mWebView.
        ButterKnife.bind(this);
        checkBrowserCompatibility();
    }

    private void initLocalChatFile() {
        LOCAL_CHAT_FILE = getHelpDeskFile();
    }

    /**
     * On Android N and above, loading waits for the asynchronous version check on the Chrome
     * package; below N it goes straight to the connection check.
     */
    private void checkBrowserCompatibility() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The progress dialog covers the screen while the version check runs; hideDialog
            // removes it in onComplete.
            mProgressDialog = new FsProgressDialog(this, false);
            showDialog();
            AndroidUtils.VersionChecker versionChecker = new AndroidUtils.VersionChecker(
                    new WeakReference<>(this), new WeakReference<>("com.android.chrome"));
            versionChecker.execute();
            versionChecker.setListener(new AndroidUtils.VersionChecker.VersionCheckListener() {

                @Override
                public void onComplete(boolean needUpdate, String packageName) {
                    hideDialog();
                    if (needUpdate) {
                        String message;
                        // The reported package chooses the message: Chrome gets the Chrome text,
                        // and any other package gets the WebView text.
                        if (packageName.equalsIgnoreCase("com.android.chrome")) {
                            message = getString(R.string.error_update_web_view_description_chrome);
                        } else {
                            message = getString(R.string.error_update_web_view_description_web_view);
                        }
                        final FsConfirmDialog confirmDialog = new FsConfirmDialog(WebActivity.this,
                                getString(R.string.error_update_web_view_title), message,
                                getString(R.string.ok), getString(R.string.cancel));
                        confirmDialog.setDialogClickListener(new OnDialogClickListener() {

                            @Override
                            public void onActionSelected(int position) {
                                confirmDialog.cancel();
                                // Position 0 opens the store page for the reported package; any
                                // other position just closes the screen.
                                if (position == 0) {
                                    Intent intent;
                                    // The market: scheme needs a store app. Without one,
                                    // ActivityNotFoundException is thrown and the same package is
                                    // opened through the store's https page instead.
                                    try {
                                        intent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=" + packageName));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException error) {
                                        Logger.error(TAG, error.getMessage(), error);
                                        intent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                    // The activity finishes after launching the store, so no page
                                    // is loaded in this session.
                                    finish();
                                } else {
                                    finish();
                                }
                            }

                            @Override
                            public void onActionSelected(int position, String message) {
                                confirmDialog.cancel();
                            }
                        });
                        // The result arrives asynchronously and may come after the user has left,
                        // so the dialog is skipped if the activity is already finishing.
                        if (!isFinishing()) {
                            confirmDialog.show();
                        }
                    } else {
                        // No update is needed, so the flow continues to the network check and page
                        // load.
                        checkingConnection();
                    }
                }
            });
        } else {
            checkingConnection();
        }
    }

    @Override
    protected void onResume() {
        // Every later resume re-runs the connection check once the browser check has passed. Each
        // successful pass rebuilds the progress dialog and reloads the page.
        super.onResume();
        if (mBrowserChecked && mResumedOnce) {
            checkingConnection();
        }
        mResumedOnce = true;
    }

    /**
     * Builds the page from the intent extras "toolbar_title", "page_url" and "file_name". A PDF
     * URL is wrapped in the viewer prefix. Otherwise a non-empty file_name replaces the URL with a
     * help-desk page, and failing both, page_url loads as given. initView runs on every successful
     * checkingConnection, so it can run several times per activity.
     */
    private void initView() {
        // A fresh dialog is made on each call, replacing the one from the version check.
        mProgressDialog = new FsProgressDialog(this, false);
        mProgressDialog.setCancelable(true);
        Intent intent = this.getIntent();
        if (intent != null) {
            String title = intent.getExtras().getString("toolbar_title");
            if (title != null) {
                mToolBarTitle.setText(title);
            }
            String url = intent.getExtras().getString("page_url");
            String fileName = intent.getExtras().getString("file_name");
            // Only an all-lower or all-upper extension matches, e.g. "a.pdf" or "A.PDF" but not
            // "a.Pdf". A matched URL is encoded and appended to PDF_VIEW.
            if (!TextUtils.isEmpty(url) && (url.contains(".pdf") || url.contains(".PDF"))) {
                url = PDF_VIEW + Uri.encode(url);
                mWebView.getSettings().setSupportZoom(true);
                mWebView.getSettings().setDisplayZoomControls(true);

            } else if (!TextUtils.isEmpty(fileName)) {
                Locale locale = null;
                if (this.getResources() != null) {
                    // From N the first entry of the locale list is used; earlier releases expose a
                    // single locale.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        locale = this.getResources().getConfiguration().getLocales().get(0);
                    } else {
                        locale = this.getResources().getConfiguration().locale;
                    }
                }
                // The Spanish asset is used only for the Hero flavor with language "es": a locale
                // es-AR on Hero loads help_desk_es.html. Non-Hero always gets help_desk.html, and
                // Hero in any other language gets the url_help_desk resource.
                if (locale != null && FlavorsUtil.Companion.isHero() && locale.getLanguage().equalsIgnoreCase("es")) {
                    LOCAL_CHAT_FILE = getHelpDeskEsFile();
                } else if (!FlavorsUtil.Companion.isHero()) {
                    LOCAL_CHAT_FILE = getHelpDeskFile();
                } else {
                    LOCAL_CHAT_FILE = getString(R.string.url_help_desk);
                }
                url = LOCAL_CHAT_FILE;
            }

            // JavaScript, DOM storage and script-opened windows are enabled for every URL, not
            // only the help-desk page.
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            // The local clients are attached whenever the URL equals LOCAL_CHAT_FILE. That covers
            // the file_name branch, and also a page_url that happens to match.
            if (TextUtils.equals(url, LOCAL_CHAT_FILE)) {
                mWebView.setWebChromeClient(new LocalWebChromeClient(
                        new WeakReference<WebView>(mWebView), new WeakReference<>(url)));
                mWebView.setWebViewClient(new LocalChatFileWebViewClient(new WeakReference<>(this)));
            } else {
                // Other pages get an inline client that shows the dialog when a page starts and
                // hides it when the page finishes, with no link handling.
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        showDialog();
                    }

                    @Override
                    public void onPageFinished(WebView webView, String url) {
                        super.onPageFinished(webView, url);
                        hideDialog();
                    }
                });
            }
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected String getToolbarPrimaryTitle() {
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is cancelled so it doesn't stay over a paused screen; the next page start
        // shows it again.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }

    @Override
    protected void showDialog() {
        // The dialog is shown only if it exists, isn't already showing and the activity isn't
        // finishing. It is made cancelable each time, so the user can dismiss it during a load.
        boolean defaultCancelable = true;
        if (mProgressDialog != null && !mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.setCancelable(defaultCancelable);
            mProgressDialog.show();
        }
    }

    @Override
    protected void hideDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    @Override
    public void onActivityCallback(int resultCode, Object data) {
        //Do nothing for now
    }

    /**
     * Marks the browser check as passed. If the network is up the page loads now; if not, the
     * no-connection screen takes over and the page loads after it reports success. On error
     * nothing loads.
     */
    private void checkingConnection() {
        mBrowserChecked = true;
        if (!isNetworkAvailable()) {
            NoConnectionProvider.Companion.get().startNoConnection(this, new IValidateInternetCallback() {
                @Override
                public void onSuccessConnection() {
                    initView();
                }

                @Override
                public void onErrorConnection() {
                }
            });
        } else {
            initView();
        }
    }

    private String getHelpDeskEsFile() {
        return "file:///android_asset/help_desk_es.html";
    }

    private String getHelpDeskFile() {
        return "file:///android_asset/help_desk.html";
    }

    /**
     * Keeps the help-desk page loaded when its script closes or tries to close the window. It
     * holds the WebView weakly, so the client doesn't keep the view alive.
     */
    private static final class LocalWebChromeClient extends WebChromeClient {

        private final WeakReference<WebView> mReference;
        private final WeakReference<String> mUrl;

        LocalWebChromeClient(WeakReference<WebView> reference, WeakReference<String> url) {
            super();
            mReference = reference;
            mUrl = url;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // A console message containing this text is taken to mean the page tried to close its
            // window. The static LOCAL_CHAT_FILE is reloaded, and returning true stops default
            // console handling.
            if (consoleMessage.message().contains("may close only the windows that were opened by it")) {
                if (mReference.get() != null) {
                    mReference.get().loadUrl(LOCAL_CHAT_FILE);
                }
                return true;
            }
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            if (mReference.get() != null) {
                // This reloads the URL the client was built with, not the current static field.
                mReference.get().loadUrl(mUrl.get());
            }
        }
    }

    /**
     * Shows and hides the progress dialog for help-desk pages, and hands mailto: links to an email
     * app instead of loading them.
     */
    private static final class LocalChatFileWebViewClient extends WebViewClient {

        private WeakReference<WebActivity> mReference;

        LocalChatFileWebViewClient(WeakReference<WebActivity> reference) {
            super();
            mReference = reference;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mReference.get() != null && !mReference.get().isFinishing()) {
                mReference.get().showDialog();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mReference.get() != null) {
                mReference.get().hideDialog();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // In this request-based variant, mailto links are diverted only when
            // isLollipopAndAbove holds; otherwise default handling applies.
            if (AndroidUtils.isLollipopAndAbove() && request.getUrl() != null &&
                    request.getUrl().toString().startsWith(MAIL_TO)) {
                startEmailIntent(request.getUrl().toString());
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug(TAG, "URL: " + url);
            // The String variant applies the same mailto diversion, with no version check.
            if (url.startsWith(MAIL_TO)) {
                startEmailIntent(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Drops the mailto: prefix and passes the rest, including any query, to newEmailIntent.
         * The activity then finishes, closing the help-desk page.
         */
        private void startEmailIntent(String url) {
            if (mReference.get() != null) {
                mReference.get().startActivity(
                        AndroidUtils.newEmailIntent(url.substring(MAIL_TO.length(), url.length())));
                mReference.get().finish();
            }
        }
    }
}
