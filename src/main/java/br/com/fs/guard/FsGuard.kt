/*
 * Declares the operations an app uses to drive a device-security SDK: setup and permissions,
 * background app monitoring, threat scans and removal, Wi-Fi checks and web filtering. In
 * FsGuardImpl, init creates the objects that the monitoring, scan and threat methods act on, so
 * calling them earlier does nothing there, except startScan, which builds its own. The
 * web-security group may be left empty by implementations without that feature.
 */
package br.com.fs.guard

import android.app.Activity
import br.com.fs.guard.model.BlockCategory
import br.com.fs.guard.model.Browser
import br.com.fs.guard.model.ExclusionUrl
import br.com.fs.guard.model.Threat
import br.com.fs.guard.states.NetworkInfoState

interface FsGuard {
    fun getSdkVersion(): String
    fun getSdkName(): String
    fun getPermissions(): MutableList<String>
    fun isSdkInitialized(): Boolean
    fun init()
    fun isDeviceRooted(): Boolean
    fun isArchSupported(arch: String): Boolean
    fun startServices()
    fun stopServices()
    fun pauseScan()
    fun resumeScan()
    fun stopScan()
    fun checkForUpdates()
    fun startScan()
    fun removeThreat(threat: Threat)
    fun removeDeviceAdminThreat(threat: Threat, activity: Activity)
    fun scanCurrentWifi()
    fun getAllThreats(): MutableList<Threat>
    fun removePermissions(vararg removedPermissions: String)
    fun getAllBlockedCategories(): Set<BlockCategory>

    //function for Web Security , For SDKs which does not support these functionality should be empty
    fun startWebSecurity()
    fun stopWebSecurity()
    fun updateBlockCategory(blockCategory: BlockCategory)
    fun addUrlToExclusion(webUrl: ExclusionUrl)
    fun removeUrlFromExclusion(webUrl: ExclusionUrl)
    fun getAllExclusions(): Set<ExclusionUrl>
    fun getSupportedBrowsers(): List<Browser>
    fun isAccessibilitySettingsOn(): Boolean
    fun openAccessibilitySettings()
    fun isWebSecurityOn(): Boolean

    //region Other utility functions
    fun getDetectedApplications(): MutableList<Threat>
    /**
     * Nullable because an implementation may have no Wi-Fi state yet; FsGuardImpl returns null
     * before its first scanCurrentWifi.
     */
    fun getWifiState(): NetworkInfoState?
    fun isConnectedVPN(connected: Boolean)
    //endregion
}
