/*
 * Posts a high-importance notification that opens HomeActivity when a malicious or suspicious
 * threat is reported. The constructor looks up the NotificationManager and registers the channel
 * once, so later calls post on an existing channel. When that lookup gives null, both channel
 * creation and posting are skipped silently.
 */
package br.com.oblavo.android.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import br.com.fs.guard.model.Threat
import br.com.oblavo.R
import br.com.oblavo.ui.home.activities.HomeActivity
import br.com.oblavo.utils.UiUtils

class RtpNotificationCenter(private val context: Context) {
    /**
     * Null when the system service is missing or is not a NotificationManager; each use checks it
     * first.
     */
    val service: NotificationManager?

    init {
        service =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        createNotificationChannel()
    }

    /**
     * The threat argument is not read. Each call reuses notification id 0, so a new alert replaces
     * the previous one instead of stacking.
     */
    fun onMaliciousOrSuspiciousThreatFound(threat: Threat?) {
        val intent = Intent(context, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        // Request code 0 with no flags means every call resolves to the same PendingIntent for
        // this intent.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, 0)
        val builder =
            NotificationCompat.Builder(context, CHANNEL_ID)
                .apply {
                    setAutoCancel(true)
                    setSmallIcon(UiUtils.getNotificationIcon())
                    color = UiUtils.getNotificationColor(context)
                    setContentTitle(context.getString(R.string.app_name))
                    setContentText(context.getString(R.string.rtp_threat_detected))
                    setContentIntent(pendingIntent)
                }
        val notification = builder.build()
        if (service != null) {
            service.notify(0, notification)
        }
    }

    /**
     * Notification channels exist only from Android O; on earlier versions this step does nothing.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel =
                NotificationChannel(CHANNEL_ID, "FS Security", importance)
            if (service != null) {
                service.createNotificationChannel(channel)
            }
        }
    }

    companion object {
        private const val CHANNEL_ID = "kasper_service"
    }
}
