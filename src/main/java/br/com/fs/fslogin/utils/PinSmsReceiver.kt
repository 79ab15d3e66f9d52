/*
 * Handles one broadcast with SMS text in the "message" extra. It unregisters the shared receiver
 * at once and passes the first six-digit run it finds to the callback.
 */
package br.com.fs.fslogin.utils

import android.content.Context
import android.content.Intent

import br.com.fs.fslogin.login.sms.SMSBroadcastReceiver

import java.util.regex.Pattern

class PinSmsReceiver(private val onPinReceived: SmsAutoFill.setOnPinReceived) : SMSBroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        SmsAutoFill.unregisterSMSBroadcast(context)

        // The PIN is the first six-digit sequence in the message
        val matcher = Pattern.compile("(\\d{6})").matcher(intent.getStringExtra("message"))
        // With no match the callback is never called, and because the receiver is already
        // unregistered, later messages aren't checked.
        if (matcher.find()) {
            onPinReceived.onPinReceived(matcher.group(0))
        }
    }

}
