package com.fs.inapp.features.iap.util.dialog

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.fs.inapp.R
import com.fs.inapp.features.iap.network.api.Status

/**
 * Tells the user how the start or the purchase ended: a success names what was done (purchase or
 * recovery), an error shows the reason it came with.
 */
object DialogHelper {

    fun show(
        context: Context,
        status: Status?,
        purchaseType: PurchaseType? = null,
        message: String? = null,
        onClick: DialogInterface.OnClickListener
    ) {
        val (title, text) = when (status) {
            Status.SUCCESS -> Pair(
                context.getString(R.string.iap_dialog_title_success),
                context.getString(
                    if (purchaseType == PurchaseType.RECOVER) R.string.iap_dialog_message_recover_success
                    else R.string.iap_dialog_message_purchase_success
                )
            )
            else -> Pair(
                context.getString(R.string.iap_dialog_title_error),
                if (message.isNullOrBlank()) context.getString(R.string.iap_dialog_message_error) else message
            )
        }
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(text)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, onClick)
            .show()
    }
}
