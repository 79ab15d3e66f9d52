/*
 * Classifies installed packages through PackageManager and a string-array resource.
 * isSystemApplication tests the FLAG_SYSTEM bit, and isAppToBeExcluded binary-searches the
 * whitelist from resources. getFullPath turns a package name into its APK path but returns inputs
 * that already name an existing file unchanged. Every lookup that fails falls back to a default:
 * false, or the input string.
 */
package br.com.fs.guard.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import br.com.fs.guard.R
import java.io.File
import java.util.Arrays
import java.util.Collections
import java.util.Comparator

class SystemVerifier {
    companion object {
        private const val TAG = "SystemVerifier"

        fun isSystemApplication(context: Context?, packageName: String): Boolean {
            var isSystemApp = false
            try {
                // The plain let also runs when context is null; then it is null and the result
                // stays false.
                context?.packageManager?.getApplicationInfo(packageName, 0).let {
                    isSystemApp = it != null && it.flags and ApplicationInfo.FLAG_SYSTEM != 0
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.error(TAG, e.message, e)
            } catch (e: NullPointerException) {
                Logger.error(TAG, e.message, e)
            }
            return isSystemApp

        }

        fun isAppToBeExcluded(context: Context?, packageName: String): Boolean {
            var found = false

            // A null context or an empty or missing array leaves found false.
            val listWhiteApp = context?.resources?.getStringArray(R.array.white_list_application)
            if (!listWhiteApp.isNullOrEmpty()) {
                val listWhiteAppValues = Arrays.asList(*listWhiteApp)
                // Collections.binarySearch needs a sorted list. The list from Arrays.asList is
                // backed by the array, so it can be sorted in place.
                listWhiteAppValues.sort()
                val idxFound = Collections.binarySearch(listWhiteAppValues, packageName, Comparator<String> { a, b -> a.compareTo(b) })
                // binarySearch returns a negative insertion point when the name is absent, so any
                // index of 0 or more means an exact match.
                if (idxFound > -1) {
                    found = true
                }
            }
            return found
        }

        fun getFullPath(context: Context?, packageNameOrPath: String) : String {
            val file = File(packageNameOrPath)
            // A path to an existing regular file skips the lookup and is returned as given.
            if (!file.isFile) {
                try {
                    context?.packageManager?.getApplicationInfo(packageNameOrPath, 0).also {
                        if (it != null) {
                            // Returns from getFullPath itself, not from the also lambda.
                            return it.sourceDir
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    Logger.error(TAG, "Path Error", e)
                }
            }
            return packageNameOrPath
        }
    }
}
