/*
 * Posts a Wi-Fi security notification that opens HomeActivity. pushNotification runs three steps
 * in order: it advances requestId, registers the channel on Android O and later, and then builds
 * and posts the notification. Every post uses id 8001, so a new one replaces the old, while
 * requestId gives each tap intent its own request code.
 */
package br.com.oblavo.android.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import br.com.oblavo.R
import br.com.oblavo.ui.home.activities.HomeActivity
import br.com.oblavo.utils.UiUtils

import com.miterio.optimizer.utils.AppUtil

class WifiSecurityNotificationCenter(private val context: Context) {

    /**
     * Cycles through 1 to 999; it starts at 0 but is incremented before its first use, so 0 is
     * never sent.
     */
    private var requestId: Int = 0

    /**
     * Advances the request code, makes sure the channel exists and posts the notification.
     * Registering an existing channel id again only updates its name and importance settings.
     */
    fun pushNotification() {
        incrementRequestId()
        createNotificationChannel()
        sendNotification()
    }

    private fun incrementRequestId() {
        // Example: at 999 the pre-increment gives 1000, which reaches MAX_REQUEST_ID and resets
        // the code to 1.
        if (++requestId >= MAX_REQUEST_ID) {
            requestId = 1
        }
    }

    private fun createNotificationChannel() {
        if (AppUtil.isOreo()) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel =
                NotificationChannel(CHANNEL_ID, "FS Network Security", importance)
            val service = context.getSystemService(Context.NOTIFICATION_SERVICE)
            (service as NotificationManager).createNotificationChannel(channel)
        }
    }

    /**
     * Reads requestId when attaching the tap intent, so incrementRequestId has to run first for
     * the code to be fresh.
     */
    private fun sendNotification() {
        val builder =
            NotificationCompat.Builder(context, CHANNEL_ID).apply {
                setAutoCancel(true)
                setSmallIcon(UiUtils.getNotificationIcon())
                color = UiUtils.getNotificationColor(context)
                setContentTitle(context.getString(R.string.txt_wifi_notification_title))
                setContentText(context.getString(R.string.txt_wifi_notification_info))
            }

        val intent = Intent(context, HomeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }

        // With FLAG_UPDATE_CURRENT, a request code that is already in use reuses that
        // PendingIntent and refreshes its data from this intent.
        builder.setContentIntent(
            PendingIntent.getActivity(
                context, requestId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        val service = context.getSystemService(Context.NOTIFICATION_SERVICE)
        (service as NotificationManager).notify(8001, builder.build())
    }

    companion object {

        private const val CHANNEL_NAME = "FS Network Security"
        private const val CHANNEL_ID = "fs_network_security"
        private const val MAX_REQUEST_ID = 1000
    }
}
