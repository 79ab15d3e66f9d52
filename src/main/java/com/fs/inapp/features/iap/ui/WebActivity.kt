/*
 * Shows a page named in the intent extras inside a WebView, with a toolbar title and a progress
 * bar. On Android N and above, onCreate first runs an asynchronous browser version check. The page
 * is loaded only if that check reports no forced update. If it does, a dialog offers the store
 * listing for the reported package, and the activity then finishes. showDialog and hideDialog
 * drive the progress bar, both for the version check and for page loads that are not PDFs.
 */
package com.fs.inapp.features.iap.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import br.com.fs.core.dialogs.fsdialog.FsConfirmDialog
import br.com.fs.core.dialogs.fsdialog.OnDialogClickListener
import com.fs.inapp.R
import com.fs.inapp.features.iap.util.AndroidUtils
import java.lang.ref.WeakReference

class WebActivity : AbstractActivity() {

    private lateinit var mWebView: WebView
    private var mToolBarTitle: TextView? = null
    /**
     * This is set in initView when the URL points to a PDF. While true, the page callbacks leave
     * the progress bar alone.
     */
    private var isPDF = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_iap_web)

        mWebView = findViewById<WebView>(R.id.web_page)
        mToolBarTitle = findViewById<TextView>(R.id.toolbar_title_prim)

        checkBrowserCompatibility()
    }

    // On Android N and above the installed Chrome/WebView version is checked before loading the page
    private fun checkBrowserCompatibility() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The progress bar stays visible until the checker's onComplete hides it.
            showDialog()

            // The checker holds the activity and the Chrome package name only through weak
            // references.
            val versionChecker = AndroidUtils.VersionChecker(WeakReference(this), WeakReference(PKG_CHROME))
            versionChecker.execute()

            versionChecker.setListener(object : AndroidUtils.VersionChecker.VersionCheckListener {
                override fun onComplete(forceUpdate: Boolean, packageName: String) {
                    hideDialog()
                    if (forceUpdate) {
                        // The message names Chrome when the reported package equals PKG_CHROME,
                        // ignoring case; otherwise it names the system WebView.
                        val message = if (packageName.equals(PKG_CHROME, true))
                            getString(R.string.error_update_web_view_description_chrome)
                        else
                            getString(R.string.error_update_web_view_description_web_view)
                        val fsConfirmDialog = FsConfirmDialog(
                            this@WebActivity,
                            getString(R.string.error_update_web_view_title),
                            message,
                            getString(R.string.ok),
                            getString(R.string.cancel))
                        fsConfirmDialog.setDialogClickListener(object : OnDialogClickListener {
                            override fun onActionSelected(actionId: Int) {
                                fsConfirmDialog.cancel()
                                if (actionId == OnDialogClickListener.ACTION_OK) {
                                    try {
                                        // This first tries the store app's details link for the
                                        // package. If no activity handles that link, the catch
                                        // block opens the store's web page for the same package.
                                        val i = Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(OPEN_URL + packageName)
                                        )
                                        // The store opens in a new task that is cleared before it
                                        // starts.
                                        i.flags =
                                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        startActivity(i)
                                    } catch (anfe: ActivityNotFoundException) {
                                        val i = Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(INSTALL_URL + packageName)
                                        )
                                        i.flags =
                                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        startActivity(i)
                                    }

                                    // The activity finishes after either choice, so the page is
                                    // never loaded on this path.
                                    finish()
                                } else {
                                    finish()
                                }
                            }

                            // This overload only dismisses the dialog and leaves the activity
                            // running.
                            override fun onActionSelected(actionId: Int, string: String) {
                                fsConfirmDialog.cancel()
                            }
                        })
                        // The dialog is not shown if the activity is already finishing when the
                        // check completes.
                        if (!isFinishing) fsConfirmDialog.show()
                    } else initView()
                }
            })
        } else this.initView()
    }

    /**
     * Reads TOOLBAR_TITLE and PAGE_URL from the intent extras, configures the WebView and loads
     * the page. A missing URL becomes an empty string, and the title is left unchanged when none
     * is given.
     */
    fun initView() {
        val extras = intent

        if (extras != null) {
            val toolbarTitle = extras?.extras?.getString(TOOLBAR_TITLE)
            if (toolbarTitle != null)
                mToolBarTitle?.text = toolbarTitle

            var pageUrl = extras?.extras?.getString(PAGE_URL) ?: ""

            // A URL containing ".pdf" in any case is wrapped in the embedded viewer prefix and
            // gets zoom controls. For example, "x/file.PDF" becomes PDF_VIEW followed by
            // "x/file.PDF".
            if (pageUrl.isNotEmpty() && pageUrl.contains(".pdf", true)) {
                pageUrl = PDF_VIEW + pageUrl

                mWebView.settings.setSupportZoom(true)
                mWebView.settings.setDisplayZoomControls(true)
                isPDF = true

            }
            mWebView.settings.javaScriptEnabled = true
            mWebView.settings.domStorageEnabled = true
            mWebView.settings.javaScriptCanOpenWindowsAutomatically = true

            // For pages that are not PDFs, the progress bar appears when each page starts and
            // hides when it finishes.
            mWebView.webViewClient = object : WebViewClient() {


                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    if (!isPDF) showDialog()
                }


                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    if (!isPDF) hideDialog()
                }


            }

            mWebView.loadUrl(pageUrl)
        }
    }

    /**
     * Looks up the progress bar on every call, then either shows it or sets it to GONE so it takes
     * no space in the layout.
     */
    private fun progressVisibility(visibility: Boolean) {
        if (visibility) findViewById<ProgressBar>(R.id.progressWebIap).visibility = View.VISIBLE
        else findViewById<ProgressBar>(R.id.progressWebIap).visibility = View.GONE
    }

    override fun showDialog() = progressVisibility(true)


    override fun hideDialog() = progressVisibility(false)


    override fun onActivityCallback(navigationId: Int, data: Any?) {

    }

    companion object {
        /**
         * These are the keys of the intent extras that initView reads.
         */
        var TOOLBAR_TITLE = "toolbar_title"
        var PAGE_URL = "page_url"
        private const val PDF_VIEW = "https://drive.google.com/viewerng/viewer?embedded=true&url="
        private const val PKG_CHROME = "com.android.chrome"
        private const val OPEN_URL = "market://details?id="
        private const val INSTALL_URL = "https://play.google.com/store/apps/details?id="
    }
}
