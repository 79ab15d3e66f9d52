/*
 * Implements FsGuard by passing scanning, app monitoring and threat handling to a
 * LookoutAntivirusWrapper and Wi-Fi checks to a LookoutWifiStateOrchestrator, both built from the
 * constructor arguments. init must run with a non-null application to create the wrapper and start
 * monitoring; until then, the pause, resume, stop, monitoring and threat calls do nothing because
 * they go through null-safe calls. Category switches and exclusion URLs are kept in a private
 * SharedPreferences file, as a set of titles and as newline-joined text. The web-security start,
 * stop and settings methods do nothing, and the accessibility and web-security checks return
 * false. The permission list lives in the companion object, so every instance reads and edits the
 * same list.
 */
package br.com.fs.guard

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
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

class FsGuardImpl(
        private val application: Application?,
        private val lookoutApiKey: String?,
        private val context: Context?,
        private val webFilter: WebFilter? = null,
        private val stateOrchestrator: GuardStateOrchestrator?
) : FsGuard {

    /**
     * Created by initAntiVirus, either from init or on demand by startScan; while it is null,
     * every call made on it is skipped.
     */
    private var mLookoutWrapper: LookoutAntivirusWrapper? = null
    /**
     * Built on the first scanCurrentWifi and reused afterwards.
     */
    private var mLookoutWifiStateOrchestrator: LookoutWifiStateOrchestrator? = null
    /**
     * Set only after every step of init succeeds; isSdkInitialized reports it, and init uses it so
     * that stateOrchestrator is told only once.
     */
    private var sdkInitialized = false
    /**
     * True while init runs; a nested call made during that time returns at once instead of
     * building a second wrapper.
     */
    private var sdkInitializing = false

    /**
     * Does nothing when application is null. The order matters: the wrapper must exist before
     * startServices enables monitoring on it. A later call after a success builds a fresh wrapper
     * and restarts monitoring and the Wi-Fi scan, but skips the callback.
     */
    override fun init() {
        application?.let {
            Log.d("LogCheck","Application not null")
            if (sdkInitializing) return
            try {
                sdkInitializing = true

                initAntiVirus()
                startServices()
                scanCurrentWifi()
                // The first successful init tells the app, which then listens for network changes.
                if (!sdkInitialized) stateOrchestrator?.onSdkInitReceiver()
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
        private const val WEB_FILTER_PREFS = "fs_guard_web_filter"
        private const val PREF_BLOCKED_CATEGORIES = "blocked_categories"
        private const val PREF_EXCLUSIONS = "exclusion_urls"

        /**
         * Held in the companion, so it is shared by every instance: getPermissions may add to it
         * and removePermissions removes from it.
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


    /**
     * Adds the fingerprint permission at most once on API 23 and above, then returns the shared
     * list itself, so a caller's edits change it for everyone. Because the check runs on every
     * call, removing USE_FINGERPRINT with removePermissions lasts only until the next
     * getPermissions on such devices.
     */
    override fun getPermissions(): MutableList<String> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !permissions.contains("android.permission.USE_FINGERPRINT"))
            permissions.add("android.permission.USE_FINGERPRINT")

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

    /**
     * Unlike init, this builds the wrapper when none exists, but it neither starts monitoring nor
     * sets sdkInitialized.
     */
    override fun startScan() {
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
        // Each given permission removes every occurrence
        permissions.removeAll(removedPermissions.toSet())
    }

    override fun removeThreat(threat: Threat) {
        mLookoutWrapper?.removeThreat(threat)
    }

    override fun removeDeviceAdminThreat(threat: Threat, activity: Activity) {
        // Android's uninstaller asks the user to deactivate an active device admin before removing
        // it; the result comes back to the activity under request code 8987, as for other apps.
        if (threat.pkg.isNullOrEmpty()) return
        // The package: URI names the app to uninstall, and EXTRA_RETURN_RESULT asks the
        // uninstaller to report the outcome back to the activity.
        val intent = Intent(Intent.ACTION_DELETE, Uri.parse("package:${threat.pkg}"))
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true)
        activity.startActivityForResult(intent, 8987)
    }

    override fun startWebSecurity() {
        // NO-OP
    }

    override fun stopWebSecurity() {
        // NO-OP
    }

    /**
     * Keeps the category's switch: the titles of the enabled categories are stored.
     */
    override fun updateBlockCategory(blockCategory: BlockCategory) {
        // Nothing is stored when context is null or the category has no title.
        val prefs = webFilterPrefs() ?: return
        val title = blockCategory.title ?: return
        // The set is copied before editing, because Android forbids changing the instance that
        // getStringSet returns. Example: with {A} stored, enabling B stores {A, B}; disabling A
        // then stores {B}.
        val enabled = prefs.getStringSet(PREF_BLOCKED_CATEGORIES, emptySet())!!.toMutableSet()
        if (blockCategory.isEnable) enabled.add(title) else enabled.remove(title)
        prefs.edit().putStringSet(PREF_BLOCKED_CATEGORIES, enabled).apply()
    }

    /**
     * Appends the url to the stored exclusions; an empty or already excluded url is not added.
     */
    override fun addUrlToExclusion(webUrl: ExclusionUrl) {
        // The whole list is read, changed and written back. The duplicate check keeps each url at
        // most once.
        val urls = exclusionUrls()
        if (webUrl.url.isEmpty() || urls.contains(webUrl.url)) return
        urls.add(webUrl.url)
        saveExclusionUrls(urls)
    }

    override fun removeUrlFromExclusion(webUrl: ExclusionUrl) {
        val urls = exclusionUrls()
        // List.remove drops only the first match, which is enough because addUrlToExclusion never
        // stores a url twice; nothing is written when the url was absent.
        if (urls.remove(webUrl.url)) saveExclusionUrls(urls)
    }

    /**
     * The stored exclusions in the order they were added, each with its position as index.
     */
    override fun getAllExclusions(): Set<ExclusionUrl> {
        // Indexes are recomputed on every call, so they shift after a removal: with [a, b, c]
        // stored, removing b gives c the index 1.
        return exclusionUrls().mapIndexedTo(LinkedHashSet()) { index, url -> ExclusionUrl(url, index) }
    }

    /**
     * Every category the web filter knows, sorted by title, each enabled when its switch was kept on.
     */
    override fun getAllBlockedCategories(): Set<BlockCategory> {
        // Without a context there are neither titles nor stored switches, so the result is empty.
        // The titles come from a string array resource; a stored title missing from that array is
        // ignored, and toSortedSet keeps only one of any categories that compare as equal.
        val ctx = context ?: return emptySet()
        val enabled = webFilterPrefs()?.getStringSet(PREF_BLOCKED_CATEGORIES, emptySet()) ?: emptySet()
        return ctx.resources.getStringArray(R.array.guard_block_categories).map { title ->
            BlockCategory(title, emptyList()).apply { isEnable = enabled.contains(title) }
        }.toSortedSet()
    }

    /**
     * The installed browsers that open web links and that the web filter supports, sorted by package.
     */
    override fun getSupportedBrowsers(): List<Browser> {
        val ctx = context ?: return emptyList()
        val pm = ctx.packageManager
        val supported = ctx.resources.getStringArray(R.array.guard_supported_browsers).toSet()
        // A VIEW intent for an http URI in the BROWSABLE category matches the apps that open web
        // links; MATCH_ALL turns off any filtering the platform would apply to the results.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://")).addCategory(Intent.CATEGORY_BROWSABLE)
        // One app can offer several matching activities, hence distinctBy on the package. Each
        // Browser gets the current isAccessibilitySettingsOn value, which is false in this class.
        return pm.queryIntentActivities(intent, PackageManager.MATCH_ALL)
                .map { it.activityInfo.applicationInfo }
                .filter { supported.contains(it.packageName) }
                .distinctBy { it.packageName }
                .map { Browser(pm.getApplicationLabel(it).toString(), pm.getApplicationIcon(it), it.packageName, isAccessibilitySettingsOn()) }
                .sorted()
    }

    /**
     * Opened on every use rather than cached; when context is null it is null, which makes every
     * web-filter read empty and every write do nothing.
     */
    private fun webFilterPrefs(): SharedPreferences? =
            context?.getSharedPreferences(WEB_FILTER_PREFS, Context.MODE_PRIVATE)

    /**
     * Empty pieces are dropped, so a missing or empty value gives an empty list. Example: a.com
     * and b.com joined by a newline read back as [a.com, b.com].
     */
    private fun exclusionUrls(): MutableList<String> =
            webFilterPrefs()?.getString(PREF_EXCLUSIONS, null)
                    ?.split('\n')?.filter { it.isNotEmpty() }?.toMutableList() ?: mutableListOf()

    /**
     * apply makes the new value visible to the next read in this process at once, but writes it to
     * disk in the background.
     */
    private fun saveExclusionUrls(urls: List<String>) {
        webFilterPrefs()?.edit()?.putString(PREF_EXCLUSIONS, urls.joinToString("\n"))?.apply()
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

    /**
     * The orchestrator gets the same context and stateOrchestrator as the wrapper, and later calls
     * reuse this one instance.
     */
    override fun scanCurrentWifi() {
        if (mLookoutWifiStateOrchestrator == null) {
            mLookoutWifiStateOrchestrator = LookoutWifiStateOrchestrator(context, stateOrchestrator)
        }
        mLookoutWifiStateOrchestrator?.scanCurrentWifi()
    }

    override fun getWifiState(): NetworkInfoState? {
        return mLookoutWifiStateOrchestrator?.networkInfoState
    }

    /**
     * Builds a new list on every call, so callers may change it without affecting the wrapper; it
     * is empty while no wrapper exists.
     */
    override fun getAllThreats(): MutableList<Threat> {
        return emptyList<Threat>().toMutableList().apply {
            mLookoutWrapper?.let {
                addAll(it.threats)
            }
        }
    }

    /**
     * Same result as getAllThreats, a new list on every call.
     */
    override fun getDetectedApplications(): MutableList<Threat> {
        return getAllThreats()
    }

    /**
     * Replaces any existing wrapper, so each repeated init or on-demand build discards the
     * previous one.
     */
    private fun initAntiVirus() {
        mLookoutWrapper = LookoutAntivirusWrapper(this.context, this.lookoutApiKey, this.stateOrchestrator, this.application)
    }

    /**
     * Dropped until scanCurrentWifi has created the orchestrator.
     */
    override fun isConnectedVPN(connected: Boolean) {
        mLookoutWifiStateOrchestrator?.isConnectedVPN = connected
    }

}
