/*
 * Two independent update helpers. One decides whether the newest version string is higher than the
 * current one. The other shows a non-cancelable confirm dialog whose action 0 opens the app's Play
 * Store listing.
 */
package br.com.oblavo.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import br.com.oblavo.R
import br.com.oblavo.ui.dialogs.FsConfirmDialog
import br.com.oblavo.ui.listeners.OnDialogClickListener

object DialogUtils {

    fun checkCurrentAppVersion(currentVersion: String, newestVersion: String): Boolean {
        // An empty newest version counts as no update and returns before any parsing.
        if (newestVersion.isEmpty()) {
            return false
        }

        // Only the first three parts (major, minor, patch) are compared
        val splittedCurrentVersion = currentVersion
                .split("-|\\.".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
        // Parts are split on both '-' and '.', so "2.5.1-beta" gives 2, 5, 1 and beta, and the
        // suffix is ignored. Fewer than three parts throws ArrayIndexOutOfBoundsException, and a
        // non-numeric part throws NumberFormatException.
        val currentMajor: Int = Integer.valueOf(splittedCurrentVersion[0])
        val currentMinor: Int = Integer.valueOf(splittedCurrentVersion[1])
        val currentPatch: Int = Integer.valueOf(splittedCurrentVersion[2])

        val splittedNewVersion = newestVersion
                .split("-|\\.".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
        val newMajor: Int = Integer.valueOf(splittedNewVersion[0])
        val newMinor: Int = Integer.valueOf(splittedNewVersion[1])
        val newPatch: Int = Integer.valueOf(splittedNewVersion[2])

        // && binds tighter than ||, so this compares major, then minor, then patch. For current
        // 2.5.1, newest 2.6.0 returns true (6 > 5), while 2.5.1 and 1.9.9 return false.
        if (newMajor > currentMajor || newMajor == currentMajor &&
                (newMinor > currentMinor || newMinor == currentMinor && newPatch > currentPatch)) {
            return true
        }

        return false
    }

    fun showUpdateRequestDialog(context: Context) {
        val alertDialog = FsConfirmDialog(
                context,
                context.getString(R.string.update_now_title),
                context.getString(R.string.update_now_description),
                context.getString(R.string.update_now),
                context.getString(R.string.not_now))


        // Made non-cancelable, so back press or an outside touch does not cancel it.
        alertDialog.setCancelable(false)
        alertDialog.setDialogClickListener(object : OnDialogClickListener {
            override fun onActionSelected(actionId: Int) {
                // Action id 0 opens the store page without dismissing the dialog; any other id
                // dismisses it.
                if (actionId == 0) {
                    val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName))
                    // NEW_TASK lets the context be a non-activity context, and combined with
                    // CLEAR_TASK it clears any existing task of the target activity before
                    // starting it.
                    myAppLinkToMarket.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(myAppLinkToMarket)
                } else {
                    alertDialog.dismiss()
                }
            }

            // The two-argument callback cancels the dialog whatever id and string it receives.
            override fun onActionSelected(actionId: Int, string: String) {
                alertDialog.cancel()
            }
        })

        alertDialog.show()
    }

}
