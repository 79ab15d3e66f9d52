/*
 * Provides device checks: whether a package is installed and whether the active network is
 * connected. VersionChecker is an AsyncTask that reads a package's installed version on a
 * background thread and passes a force-update flag, with the package name, to a listener on the
 * main thread. It holds the context and package name weakly. setListener must be called before the
 * task finishes, or the result is dropped.
 */
package com.fs.inapp.features.iap.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.AsyncTask
import java.lang.ref.WeakReference

@Suppress("unused")
object AndroidUtils {
    /**
     * Installed major versions below this make VersionChecker report forceUpdate = true.
     */
    private const val WEB_VIEW_CHROME_MIN_VER = 58
    
    fun isAppInstalled(context: Context, packageName: String): Boolean {
        var applicationInfo: ApplicationInfo? = null

        try {
            val packageManager: PackageManager = context.packageManager
            applicationInfo = packageManager.getApplicationInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
        } catch (e: NullPointerException) {}

        // A missing package or a NullPointerException leaves applicationInfo null, so the result
        // is false.
        return applicationInfo != null
    }
    
    fun isNetworkAvailable(context: Context?): Boolean {
        if (context == null) return false
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // Without an active network, activeNetworkInfo is null and the result is false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }
    
    class VersionChecker(
        private val mContextReference: WeakReference<Context>,
        private val mPackageName: WeakReference<String>
    ) : AsyncTask<String, String, Boolean>() {
        interface VersionCheckListener {
            fun onComplete(
                forceUpdate: Boolean,
                packageName: String
            )
        }
        
        fun setListener(listener: VersionCheckListener) {
            mListener = listener
        }
        
        /**
         * Stays null until setListener is called; while null, onPostExecute does nothing.
         */
        private var mListener: VersionCheckListener? = null

        // Returns true when the installed major version is below the minimum, or it can't be determined
        override fun doInBackground(vararg params: String?): Boolean {
            return try {
                // If the context has been garbage-collected, this reports true.
                val context = mContextReference.get() ?: return true
                val packageManager: PackageManager = context.packageManager
                val packageInfo: PackageInfo = packageManager.getPackageInfo(mPackageName.get()!!,0)
                val appVersion: String = packageInfo.versionName!!
                val versionArray = appVersion.split(Regex("[.]")).toTypedArray()
                // Counts the parts up to the last non-empty one. For example, "72.0.3626." splits
                // into ["72","0","3626",""], giving a count of 3, and only element [0] ("72") is
                // compared. "57.1" gives 57 < 58, so the result is true. A non-numeric first part
                // falls to the NumberFormatException branch.
                val notBlankCountLength: Int = versionArray.indexOfLast { it.isNotEmpty() } + 1
                notBlankCountLength.let { count ->
                    versionArray.take(count)
                }[0].toInt() < WEB_VIEW_CHROME_MIN_VER
            } catch (e: PackageManager.NameNotFoundException) {
                true
            } catch (e: NumberFormatException) {
                true
            }
        }
        
        override fun onPostExecute(forceUpdate: Boolean?) {
            mListener?.onComplete(forceUpdate!!, mPackageName.get()!!)
        }
    }
}
