/*
 * Drives the scanner SDK for the guard. Construction builds one
 * LookoutScannerListenerOrchestrator. startScan initializes the core SDK, whose success callback
 * initializes app security with that listener; the listener then feeds computateThreat to keep
 * threats and sends ScanState events to stateOrchestrator. isStoped, written under lock, stops
 * startScan from running twice, and every failure path sets it back to true so a later call can
 * retry. Once the listener has finished a scan, startScan replays its completion state instead of
 * scanning again.
 */
package br.com.fs.guard

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log

import br.com.fs.guard.callbacks.GuardStateOrchestrator
import br.com.fs.guard.listener.LookoutScannerListenerOrchestrator
import br.com.fs.guard.model.Threat
import br.com.fs.guard.states.ScanState
import br.com.fs.guard.utils.Logger
import br.com.fs.guard.utils.notify
import java.io.File

import com.peltara.sdkcoresecurity.SdkCoreException
import com.peltara.sdkcoresecurity.SdkCoreSecurity
import com.peltara.sdkcoresecurity.SdkCoreSecurityListener
import com.peltara.sdkappsecurity.SdkAppSecurity

class LookoutAntivirusWrapper(
    private val context: Context?,
    private val apiKey: String?,
    val stateOrchestrator: GuardStateOrchestrator?,
    private val application: Application?
) : ThreatListener, SdkCoreSecurityListener {

    private var filesDeleted: Int = 0
    private var filesQuarantined: Int = 0
    val TAG: String = "AntivirusWrapper"

    private val lock = Object()
    /**
     * startScan acts only when this is true, and stopScan only when it is false.
     */
    @Volatile private var isStoped: Boolean = true
    @Volatile private var isWaiting: Boolean = false
    @Volatile private var isPaused: Boolean = false
    private var mStartTime: Long = 0
    /**
     * Uses the main looper, so the delayed event from startScan runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    var threats: MutableList<Threat> = mutableListOf()

    private var mLookoutScannerListenerOrchestrator: LookoutScannerListenerOrchestrator? = null


    /**
     * Keep this after the properties: it hands this to the listener, which calls computateThreat
     * on threats, and Kotlin initializes in textual order.
     */
    init {
        initializeAntivirus()
    }

    fun startScan() {
        synchronized(lock) {
            Logger.debug(TAG, "Scan was called!")
            if (isStoped) {
                isStoped = false

                Log.d(TAG, "start scan called")
                // Nothing is rescanned; after 1000 ms the 3002 state that
                // onAdvancedAppScanComplete sends is replayed.
                if (mLookoutScannerListenerOrchestrator != null && mLookoutScannerListenerOrchestrator!!.isScanningCompleted) {
                    handler.postDelayed(Runnable {
                        stateOrchestrator?.onScanStateChange(
                            ScanState(
                                3002,
                                null
                            )
                        )
                    }, 1000)
                } else {
                    // Begins the chain initCoreModule → onInitializationSuccess →
                    // initSdkAppSecurity.
                    initCoreModule()
                }
            }
        }
    }

     fun stopScan() {
        synchronized(lock) {
            Logger.debug(TAG, "StopScan was called!")
            if (!isStoped) {
                Logger.debug(TAG, "Stopping Scan...")
                isWaiting = true
                isStoped = true

                // Only a completed scan reports 3005, and it is sent at once on the caller's
                // thread while lock is held.
                if (mLookoutScannerListenerOrchestrator != null && mLookoutScannerListenerOrchestrator!!.isScanningCompleted) {
                    stateOrchestrator?.onScanStateChange(
                        ScanState(
                            3005,
                            null
                        )
                    )
                }

                isPaused = false
                lock.notify()
            }
        }
    }

    fun pauseScan() {
    }

    fun resumeScan() {
    }


    private fun initializeAntivirus() {
        mLookoutScannerListenerOrchestrator = LookoutScannerListenerOrchestrator(
            context,
            this,
            stateOrchestrator
        )
    }


    /**
     * A threat not yet in the list is added only when isRemoved is false. An existing one is
     * dropped only when isRemoved is true. Matching relies on Threat equality.
     */
    override fun computateThreat(isRemoved: Boolean, threat: Threat) {
        if (!isRemoved && !threats.contains(threat)) {
            threats.add(threat)
        } else if (isRemoved) {
            threats.remove(threat)
        }
    }

    /**
     * A file threat is deleted here and reported removed (4005) or not (4006). An app is handed to
     * Android's uninstaller; the SDK reports its removal through onMaliciousAppRemoved.
     */
    fun removeThreat(threat: Threat) {
        if (threat.pkg.isNullOrEmpty()) {
            val file = threat.path?.let { File(it) }
            // True when the file is already gone or delete succeeds. Example: a null path gives a
            // null file, so removed is false, 4006 is sent and the threat stays listed.
            val removed = file != null && (!file.exists() || file.delete())
            if (removed) threats.remove(threat)
            stateOrchestrator?.onScanStateChange(ScanState(if (removed) 4005 else 4006, threat))
        } else {
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context launch the uninstaller, and a
            // null context does nothing. The threat is not removed here; the SDK's removal
            // callback reaches computateThreat with isRemoved true to drop it.
            context?.startActivity(Intent(Intent.ACTION_DELETE, Uri.parse("package:${threat.pkg}"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * Runs from onInitializationSuccess; the listener is non-null because init assigns it.
     */
    fun initSdkAppSecurity() {
        try {
            SdkAppSecurity.initializeWithConfig(
                null,
                mLookoutScannerListenerOrchestrator!!
            )
            Log.d(TAG, "SDK App security initialize called`")
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "SDK App security initialization failed", e)
            synchronized(lock) { isStoped = true }
        }
    }



    fun initCoreModule() {
        try {
            mStartTime = System.currentTimeMillis()
            // The outcome arrives through onInitializationSuccess or onInitializationFailure; the
            // catch handles only exceptions thrown during this call.
            SdkCoreSecurity.initialize(
                application,
                apiKey,
                this
            )

            Log.d(TAG, "Core initialized")
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "Core initialization failed", e)
            synchronized(lock) { isStoped = true }
        }
    }

    override fun onInitializationSuccess(message: String?) {
        Log.d(TAG, " SDK onInitializationSuccess called")
        initSdkAppSecurity()
    }

    override fun onInitializationFailure(e: SdkCoreException?) {
        Log.d(TAG, "SDK onInitializationFailure called:", e)
        synchronized(lock) { isStoped = true }
    }

    /**
     * The listener reads this flag after a completed scan to decide whether to send the monitor
     * popup state.
     */
    fun enableAppMonitoring() {
        if (mLookoutScannerListenerOrchestrator != null)
            mLookoutScannerListenerOrchestrator!!.isAppMonitorEnabled = true
    }

    fun disableAppMonitoring() {
        if (mLookoutScannerListenerOrchestrator != null)
            mLookoutScannerListenerOrchestrator!!.isAppMonitorEnabled = false
    }

    companion object {
        const val SCAN_PHONE_MEMORY = 0
        const val SCAN_SD_CARD = 1
        const val SCAN_ALL_FILES = 2
        const val SCAN_INSTALLED_APPS = 3
        const val SCAN_INSTALLED_APP = 4
        const val SCAN_SELECTED_FOLDER = 5
        const val SCAN_FILE = 6
    }
}
