package br.com.fs.guard

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log
import br.com.fs.guard.callbacks.GuardStateOrchestrator
import br.com.fs.guard.listener.LookoutWifiStateOrchestrator
import br.com.fs.guard.model.BlockCategory
import br.com.fs.guard.model.Browser
import br.com.fs.guard.model.ExclusionUrl
import br.com.fs.guard.model.Threat
import br.com.fs.guard.model.WebFilter
import br.com.fs.guard.states.NetworkInfoState
import br.com.fs.guard.utils.Logger
import com.peltara.sdkcoresecurity.SdkCoreSecurity

/**
 * Lookout-backed FsGuard. With a null application, init() does nothing and the wrapper is only
 * built on demand by startScan().
 */
class FsGuardImpl(
        private val application: Application?,
        private val lookoutApiKey: String?,
        private val context: Context?,
        private val webFilter: WebFilter? = null,
        private val stateOrchestrator: GuardStateOrchestrator?
) : FsGuard {

    private var mLookoutWrapper: LookoutAntivirusWrapper? = null
    private var mLookoutWifiStateOrchestrator: LookoutWifiStateOrchestrator? = null
    /**
     * Both flags are reset on failure, so init() can be called again.
     */
    private var sdkInitialized = false
    private var sdkInitializing = false

    override fun init() {
        application?.let {
            Log.d("LogCheck","Application not null")
            // A call made while another init is running returns at once. A finished init does not
            // block a later call, which rebuilds the wrapper.
            if (sdkInitializing) return
            try {
                sdkInitializing = true

                initAntiVirus()
                startServices()
                scanCurrentWifi()
                // Set only after all three steps succeed. Any exception leaves it false.
                sdkInitialized = true
                sdkInitializing = false
            } catch (ex: Exception) {
                Logger.error(TAG, "SDK initialization failure, message ${ex.localizedMessage}", ex)
                sdkInitialized = false
                sdkInitializing = false
            }
        }
    }

    companion object {
        private const val TAG = "FsGuardImpl"

        /**
         * Held in the companion object, so every instance shares this one list, and add or remove
         * calls affect all of them.
         */
        private val permissions = mutableListOf(
                "android.permission.INTERNET",
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.CHANGE_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE",
                "android.permission.CHANGE_WIFI_STATE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.SYSTEM_ALERT_WINDOW",
                "android.permission.WAKE_LOCK",
                "android.permission.KILL_BACKGROUND_PROCESSES",
                "android.permission.GET_TASKS",
                "android.permission.RECEIVE_BOOT_COMPLETED",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.SYSTEM_ALERT_WINDOW"
        )
    }

    override fun isDeviceRooted(): Boolean {
        return false
    }

    override fun getSdkVersion(): String {
        return "4.12.0.143"
    }

    override fun getSdkName(): String {
        return "lookout"
    }

    override fun isSdkInitialized(): Boolean {
        return sdkInitialized
    }


    override fun getPermissions(): MutableList<String> {
        // USE_FINGERPRINT is added only on API 23 (M) and above. The contains check keeps repeated
        // calls from adding it twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !permissions.contains("android.permission.USE_FINGERPRINT"))
            permissions.add("android.permission.USE_FINGERPRINT")

        // Returns the shared list itself, so changes made by the caller persist.
        return permissions
    }

    override fun isArchSupported(arch: String): Boolean {
        return SdkCoreSecurity.isSecurityAvailable(application)
    }

    override fun startServices() {
        mLookoutWrapper?.enableAppMonitoring()
    }

    override fun stopServices() {
        mLookoutWrapper?.disableAppMonitoring()
    }

    override fun startScan() {
        // Builds the wrapper if init() never did, so a scan can still start.
        if (mLookoutWrapper == null) initAntiVirus()
        mLookoutWrapper?.startScan()
    }

    override fun pauseScan() {
        mLookoutWrapper?.pauseScan()
    }

    override fun resumeScan() {
        mLookoutWrapper?.resumeScan()
    }

    override fun stopScan() {
        mLookoutWrapper?.stopScan()
    }

    override fun checkForUpdates() {
        // NO-OP
    }

    override fun removePermissions(vararg removedPermissions: String) {
        // Each given permission removes only its first occurrence
        removedPermissions.map { permissions.remove(it) }
    }

    override fun removeThreat(threat: Threat) {
        mLookoutWrapper?.removeThreat(threat)
    }

    override fun removeDeviceAdminThreat(threat: Threat, activity: Activity) {
        TODO("not implemented")
    }

    override fun startWebSecurity() {
        // NO-OP
    }

    override fun stopWebSecurity() {
        // NO-OP
    }

    override fun updateBlockCategory(blockCategory: BlockCategory) {
        // NO-OP
    }

    override fun addUrlToExclusion(webUrl: ExclusionUrl) {
        // NO-OP
    }

    override fun removeUrlFromExclusion(webUrl: ExclusionUrl) {
        // NO-OP
    }

    override fun getAllExclusions(): Set<ExclusionUrl> {
        return emptySet()
    }

    override fun getAllBlockedCategories(): Set<BlockCategory> {
        return emptySet()
    }

    override fun getSupportedBrowsers(): List<Browser> {
        return emptyList()
    }

    override fun isAccessibilitySettingsOn(): Boolean {
        return false
    }

    override fun openAccessibilitySettings() {
        // NO-OP
    }

    override fun isWebSecurityOn(): Boolean {
        return false
    }

    override fun scanCurrentWifi() {
        // Created once on first use; later calls reuse the same orchestrator.
        if (mLookoutWifiStateOrchestrator == null) {
            mLookoutWifiStateOrchestrator = LookoutWifiStateOrchestrator(context, stateOrchestrator)
        }
        mLookoutWifiStateOrchestrator?.scanCurrentWifi()
    }

    override fun getWifiState(): NetworkInfoState? {
        // Null until scanCurrentWifi() has created the orchestrator.
        return mLookoutWifiStateOrchestrator?.getNetworkInfoState()
    }

    override fun getAllThreats(): MutableList<Threat> {
        // Always a new list. It is empty while no wrapper exists.
        return emptyList<Threat>().toMutableList().apply {
            mLookoutWrapper?.let {
                addAll(it.getThreats())
            }
        }
    }

    override fun getDetectedApplications(): MutableList<Threat> {
        return getAllThreats()
    }

    private fun initAntiVirus() {
        // Each call builds a new wrapper and replaces the previous one.
        mLookoutWrapper = LookoutAntivirusWrapper(this.context, this.lookoutApiKey, this.stateOrchestrator, this.application)
    }

    override fun isConnectedVPN(connected: Boolean) {
        // Has no effect until scanCurrentWifi() has created the orchestrator.
        mLookoutWifiStateOrchestrator?.setConnectedVPN(connected)
    }

}
