/*
 * Reacts to guard SDK state callbacks and turns them into app effects. On init it registers a
 * connectivity receiver. Install-time threats are cached and can start the virus popup service.
 * RTP threat states go to the notification center. Scan and network states are posted to the
 * EventBus, with network state also saved to preferences first. When bus is null, those posts are
 * skipped.
 */
package br.com.oblavo.guard

import android.content.Context
import android.content.IntentFilter
import android.os.Build

import br.com.fs.core.utils.Logger
import br.com.fs.guard.callbacks.GuardStateOrchestrator
import br.com.fs.guard.states.AppMonitorState
import br.com.fs.guard.states.NetworkInfoState
import br.com.fs.guard.states.RtpState
import br.com.fs.guard.states.ScanState
import br.com.fs.guard.utils.SystemVerifier
import br.com.oblavo.android.push.RtpNotificationCenter
import br.com.oblavo.android.push.WifiSecurityNotificationCenter
import br.com.oblavo.android.receivers.NetworkStatusReceiver
import br.com.oblavo.android.services.VirusSuspicionDetectorService
import br.com.oblavo.cache.AppCache
import br.com.oblavo.pref.AppPref

import com.miterio.optimizer.utils.AppUtil

import org.greenrobot.eventbus.EventBus

class GuardOrchestrator(
    private val context: Context,
    private val bus: EventBus?,
    private val rtpNotification: RtpNotificationCenter,
    private val wifiNotification: WifiSecurityNotificationCenter,
    private val prefs: AppPref
) : GuardStateOrchestrator {

    override fun onSdkInitReceiver() {
        // Registration happens only at runtime on API 24+, because manifest-declared
        // CONNECTIVITY_CHANGE receivers are not delivered from that level on.
        if (Build.VERSION.SDK_INT >= 24) {
            context.registerReceiver(
                NetworkStatusReceiver(),
                IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            )
        }
    }

    override fun onAppMonitorStateChanged(state: AppMonitorState) {
        val threat = state.threat
        if (threat != null) {
            Logger.debug("AppMonitor:", "Threat detected: $threat in app installation")
            // Threats reported for this app's own package (case-insensitive) are dropped, as are
            // those SystemVerifier excludes; a null pkg is checked as an empty string.
            if (threat.pkg?.equals(context.packageName, true) == true
                || SystemVerifier.isAppToBeExcluded(context, threat.pkg ?: "")
            ) return
            AppCache.getInstance().put("app_cache:detected_new", threat)
            // The popup starts only while "app_install_dialog_shown" is false; this class reads
            // that flag but never sets it.
            if (!prefs.getBoolPreference("app_install_dialog_shown")) {
                startVirusPopup()
                if ("hero".equals("vivo", ignoreCase = true)) {
                    UpdateThreatsListThread(threat).start()
                }
            }
        }
    }

    override fun onScanStateChange(state: ScanState) {
        bus?.post(state)
    }

    override fun onRtpStateChange(state: RtpState) {
        when (state.state) {
            // State codes 6004 and 6005 share the same handler; every other code is ignored.
            6004, 6005 -> rtpNotification.onMaliciousOrSuspiciousThreatFound(state.threat)
        }
    }

    override fun onNetworkInfoStateChange(state: NetworkInfoState) {
        // Preferences are written before the notification check and the sticky post, so readers of
        // "is_network_safe" see the newest state.
        saveNetWorkState(state)
        if (canSendWifiNotification(state)) {
            wifiNotification.pushNotification()
        }
        bus?.postSticky(state)
    }

    private fun startVirusPopup() {
        // From Oreo on, a background start needs startForegroundService, and the service must then
        // call startForeground itself.
        if (AppUtil.isOreo()) {
            context.startForegroundService(VirusSuspicionDetectorService.newIntent(context))
        } else {
            context.startService(VirusSuspicionDetectorService.newIntent(context))
        }
    }

    private fun saveNetWorkState(networkState: NetworkInfoState) {
        prefs.setBoolPreference("is_network_safe", networkState.isSecure)
        prefs.setPreference("network_state", networkState.state?.name)
    }

    /**
     * All four must hold: a non-empty state name, an insecure network, a known SSID and
     * "wifi_secure_check" enabled; for example, an insecure network with a null SSID sends
     * nothing.
     */
    private fun canSendWifiNotification(networkState: NetworkInfoState) =
        (!networkState.state?.name.isNullOrEmpty()
                && (!networkState.isSecure && networkState.wifiSsid != null)
                && prefs.getBoolPreference("wifi_secure_check"))

}
