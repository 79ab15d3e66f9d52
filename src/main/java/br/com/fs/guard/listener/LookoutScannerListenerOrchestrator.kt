/*
 * Turns the app-security SDK's detection callbacks into Threat objects via ThreatUtils and sends
 * them two ways: to threatListener, which keeps the threat list, and to stateOrchestrator as
 * ScanState or AppMonitorState events. isScanningCompleted splits the flow. Detections before
 * onAdvancedAppScanComplete are filtered and reported as 4004 scan events. Detections after it
 * only update the list and, when isAppMonitorEnabled is set, raise a 7005 monitor state. Removals
 * are reported as 4005 and drop the threat from the list in either phase.
 */
package br.com.fs.guard.listener

import android.content.Context
import android.util.Log

import br.com.fs.guard.ThreatListener
import br.com.fs.guard.callbacks.GuardStateOrchestrator
import br.com.fs.guard.model.Threat
import br.com.fs.guard.states.AppMonitorState
import br.com.fs.guard.states.ScanState
import br.com.fs.guard.util.ThreatUtils
import br.com.fs.guard.utils.SystemVerifier

import com.peltara.sdkappsecurity.SdkAppSecurityListener
import com.peltara.sdkappsecurity.SdkAppSecurityStatus

class LookoutScannerListenerOrchestrator(private val context: Context?,
                                         private val threatListener: ThreatListener?,
                                         private val stateOrchestrator: GuardStateOrchestrator?) : SdkAppSecurityListener {

    private var detectThreatCount: Int = 0
    private var cured: Int = 0
    val TAG: String = "ScannerListener"
    var isAppMonitorEnabled: Boolean = false
    /**
     * Set only by onAdvancedAppScanComplete; nothing in this class sets it back to false, and the
     * wrapper reads it to skip rescans.
     */
    var isScanningCompleted: Boolean = false


    private fun threatMultiThreadScanListener(
        threatInfo: SdkAppSecurityStatus.App,
        threatState: Int,
        threatName: String?,
        isRemoved: Boolean
    ) {
        val threat = ThreatUtils.getThreatLookoutObject(
            context,
            threatInfo,
            threatState,
            threatName
        )

        val packageName = threat.pkg

        // A threat with no package skips the app filters and is always reported.
        if(packageName.isNullOrEmpty()){
            notifyThreat(4004, threat, isRemoved);
        } else {
            // The non-short-circuit and runs both checks, and an app is reported only when it is
            // neither a system app nor excluded. Example: for a system app the first operand is
            // false, so nothing is reported or added to the list.
            if(!SystemVerifier.isSystemApplication(context, packageName) and !SystemVerifier.isAppToBeExcluded(context, packageName)){
                notifyThreat(4004, threat, isRemoved);
            }
        }

    }

    /**
     * Builds the Threat from raw SDK data before reporting; onMaliciousAppRemoved uses this
     * overload.
     */
    private fun notifyThreat(eventScan: Int,
                             threatInfo: SdkAppSecurityStatus.App,
                             threatState: Int,
                             threatName: String?,
                             isRemoved: Boolean) {
        threatListener?.computateThreat(isRemoved, ThreatUtils.getThreatLookoutObject(
            context,
            threatInfo,
            threatState,
            threatName
        ) )

        stateOrchestrator?.onScanStateChange(
            ScanState(
                eventScan,
                ThreatUtils.getThreatLookoutObject(
                    context,
                    threatInfo,
                    threatState,
                    threatName
                )
            )
        )
    }

    private fun notifyThreat(eventScan: Int, threat: Threat, isRemoved: Boolean) {
        threatListener?.computateThreat(isRemoved, threat)
        stateOrchestrator?.onScanStateChange(ScanState(eventScan, threat))
    }

    override fun onAdvancedAppScanComplete(threatReportStatus: SdkAppSecurityStatus) {
        Log.d(
            TAG,
            "Advance: THREAT: detected threat " + threatReportStatus.maliciousApps
        )
        isScanningCompleted = true
        stateOrchestrator?.onScanStateChange(ScanState(3002, null))
    }

    override fun onAppScanComplete(threatReportStatus: SdkAppSecurityStatus) {
    }

    private fun showVirusPopup(threat: Threat) {
        stateOrchestrator?.onAppMonitorStateChanged(
            AppMonitorState(
                7005,
                threat
            )
        )
    }

    override fun onMaliciousAppDetected(threatInfo: SdkAppSecurityStatus.App) {

        Log.d(
            TAG, "MultiThreadScan: THREAT: detected threat " + threatInfo
                .appName
        )

        detectThreatCount += 1

        // After completion the package filters are not applied and no ScanState is sent; the
        // threat goes only to the list and, when enabled, to the popup.
        if (isScanningCompleted) {
            val threat = ThreatUtils.getThreatLookoutObject(
                context,
                threatInfo,
                4,
                threatInfo.classifications.get(0)?.name
            )
            threatListener?.computateThreat(false, threat)

            if (isAppMonitorEnabled) {
                showVirusPopup(threat)
            }
        } else
            threatMultiThreadScanListener(
                threatInfo, 4, threatInfo.classifications.get(0)?.name, false
            )
    }

    override fun onMaliciousAppRemoved(threatInfo: SdkAppSecurityStatus.App) {
        Log.d(TAG, "onMaliciousAppRemoved: " + threatInfo.appName)
        // Passes appName as the threat name, where detections pass the first classification name;
        // removal is reported whether or not the scan has completed.
        cured++
        notifyThreat(4005, threatInfo, 4, threatInfo.appName, true)
    }
}
