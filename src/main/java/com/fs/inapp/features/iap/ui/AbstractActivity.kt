/*
 * Base activity that, on each start, looks up the layout's default toolbar and installs it as the
 * action bar with an up arrow and the built-in title hidden. It fills custom primary and secondary
 * title views when their text is non-empty. Pressing up routes to onBackPressed. Subclasses must
 * implement onActivityCallback and may override showDialog and hideDialog, which do nothing here.
 */
package com.fs.inapp.features.iap.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.fs.inapp.R

abstract class AbstractActivity : AppCompatActivity() , AbstractInterface {

    companion object {
        private val mSystemArch = System.getProperty("os.arch")
        private val mLock = Any()
    }

    private var mToolbar: Toolbar? = null
    protected lateinit var toolbarPrimaryTitle: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The home item triggers back navigation but still falls through to the superclass, whose
     * result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the content view must already be set by then.
        setUpToolbarTitle()

    }

    private fun setUpToolbarTitle() {
        mToolbar = findViewById(R.id.default_toolbar)

        // If the layout has no view with id default_toolbar, no action bar is set up and the
        // titles are untouched.
        if (mToolbar != null && useDefaultToolbar()) {

            setSupportActionBar(mToolbar)
            val actionBar = supportActionBar
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setDisplayShowTitleEnabled(false)
                val primaryTitle = mToolbar!!.findViewById<TextView>(R.id.toolbar_title_prim)
                val secondaryTitle = mToolbar!!.findViewById<TextView>(R.id.toolbar_title_sec)

                // toolbarPrimaryTitle() returns null here and is not open, so this branch keeps
                // the layout's own text.
                if (!TextUtils.isEmpty(toolbarPrimaryTitle())) {

                    primaryTitle.text  = toolbarPrimaryTitle()
                }
                if (!TextUtils.isEmpty(toolbarSecondaryTitle())) {
                    secondaryTitle.text = toolbarSecondaryTitle()
                    // The secondary title becomes visible only when it has text; otherwise it
                    // keeps the visibility set in the layout.
                    secondaryTitle.visibility = View.VISIBLE
                }
            }
        }
    }

    // methode for manage dialog for specific or by default option
    protected open fun showDialog() {}
    protected open fun hideDialog() {}

    fun toolbarPrimaryTitle(): String? {
        return null
    }

    private fun toolbarSecondaryTitle(): String? {
        return null
    }

    protected fun useDefaultToolbar(): Boolean {
        return true
    }

    protected fun getToolbarSecondaryTitle(): String? {
        return null
    }


    abstract override fun onActivityCallback(navigationId: Int, data: Any?)

}
