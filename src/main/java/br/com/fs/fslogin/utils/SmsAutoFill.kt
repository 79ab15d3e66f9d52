/*
 * Starts the SMS Retriever for an activity and registers a receiver for the "SMSBroadcastReceiver"
 * action, which passes a received PIN to a callback. The receiver lives in one companion field
 * shared by all calls. Registering again first unregisters the previous receiver, and the receiver
 * unregisters itself after its first message.
 */
package br.com.fs.fslogin.utils

import android.app.Activity
import android.content.Context
import android.content.IntentFilter

import androidx.core.content.ContextCompat

import br.com.fs.fslogin.login.sms.SMSBroadcastReceiver

import com.google.android.gms.auth.api.phone.SmsRetriever

class SmsAutoFill {
    interface setOnPinReceived {
        fun onPinReceived(pin: String)
    }

    companion object {
        /**
         * At most one receiver is live at a time; null means none is registered.
         */
        private var broadcastReceiver: SMSBroadcastReceiver? = null

        private fun registerBroadcastReceiver(context: Context, onPinReceived: setOnPinReceived) {
            unregisterSMSBroadcast(context)
            broadcastReceiver = PinSmsReceiver(onPinReceived)
            // Not exported, so other apps can't deliver broadcasts to this receiver.
            ContextCompat.registerReceiver(
                context,
                broadcastReceiver,
                IntentFilter("SMSBroadcastReceiver"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }

        fun unregisterSMSBroadcast(context: Context) {
            if (broadcastReceiver != null) {
                context.unregisterReceiver(broadcastReceiver)
                broadcastReceiver = null
            }
        }

        fun initSmsRetriever(activity: Activity, onPinReceived: setOnPinReceived) {
            // The receiver is registered before the retriever starts, so a message that arrives
            // right away still has a receiver.
            registerBroadcastReceiver(activity, onPinReceived)
            val client = SmsRetriever.getClient(activity)
            client.startSmsRetriever()
        }
    }
}
