/*
 * Shows two alert dialogs built from string resources. One is an authorization-error message whose
 * OK button only closes it. The other is a verification-error dialog that can't be cancelled, and
 * its single button is handled by the caller's listener.
 */
package br.com.fs.fslogin.utils

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import br.com.fs.fslogin.R

class DialogHelper {
    companion object {
        fun showDialog(context: Context){
            val errorMsg = context.getString(R.string.vivo_b2b_authorization_error)
            val errorBntText = context.getString(R.string.vivo_b2b_ok)
            // A null button listener means the button just dismisses the dialog.
            AlertDialog.Builder(context).setMessage(errorMsg).setPositiveButton(errorBntText, null).show()
        }

        fun showNotAuthorizedDialog(context: Context, listener: DialogInterface.OnClickListener) {
            // Back presses and taps outside don't close it, so pressing the button is the only way
            // out.
            AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.oi_verify_error_title)
                .setMessage(R.string.oi_verify_error_message)
                .setPositiveButton(R.string.oi_verify_error_button, listener)
                .show()
        }
    }
}
