/*
 * Runs FsGuardImpl's antivirus jobs on Robolectric: key checks and permissions, app and file scans
 * with threat removal, and real-time monitoring of installs. It also covers the Wi-Fi check,
 * web-filter categories, URL exclusions and supported browsers. Every guard reports through the
 * Recorder, whose lists keep the reported states in order for the assertions. Packages change
 * through the shadow package manager, and broadcasts and scan results are delivered by idling the
 * main looper before checking. Block categories and exclusions must survive into a second guard
 * built with the same key.
 */
package br.com.fs.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import br.com.fs.guard.callbacks.GuardStateOrchestrator;
import br.com.fs.guard.model.BlockCategory;
import br.com.fs.guard.model.Browser;
import br.com.fs.guard.model.ExclusionUrl;
import br.com.fs.guard.model.Threat;
import br.com.fs.guard.states.AppMonitorState;
import br.com.fs.guard.states.NetworkInfoState;
import br.com.fs.guard.states.RtpState;
import br.com.fs.guard.states.ScanState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The antivirus jobs through FsGuardImpl as the app's services and screens call it. */
@RunWith(RobolectricTestRunner.class)
public class FsGuardImplTest {

    /**
     * A package name the guard reports as a CHARGEWARE threat, as the scan test checks.
     */
    private static final String LISTED = "com.sms.premium.rewards";

    private Application app;
    /**
     * JUnit makes a new test instance for each test, so the lists start empty every time. All
     * guards built within one test share them.
     */
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
    }

    private FsGuardImpl guard(String key) {
        // The key is the only argument the tests vary; an empty key makes the guard scan nothing.
        return new FsGuardImpl(app, key, app, null, recorder);
    }

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        // The scan reports this path as the threat's path.
        info.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void broadcast(String action, String pkg) {
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
        // Receivers run on the main looper, so it is idled before the caller checks what they
        // reported.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Integer> scanStates() {
        List<Integer> states = new ArrayList<>();
        // States are compared as ints, which is also how the ScanState constants appear in the
        // expected lists.
        for (ScanState s : recorder.scans) states.add(s.getState());
        return states;
    }

    @Test
    public void sdkStartsWithAKeyAndAsksForItsPermissions() {
        FsGuardImpl guard = guard("key");
        assertTrue(guard.isArchSupported("arm64-v8a"));
        // After the two SMS permissions are removed, storage and fingerprint are still asked for.
        guard.removePermissions("android.permission.READ_SMS", "android.permission.RECEIVE_SMS");
        assertTrue(guard.getPermissions().contains("android.permission.WRITE_EXTERNAL_STORAGE"));
        assertTrue(guard.getPermissions().contains("android.permission.USE_FINGERPRINT"));
        guard.init();
        // A second init must not initialise again: the SDK-init callback arrives once.
        guard.init();
        assertTrue(guard.isSdkInitialized());
        assertEquals(1, recorder.sdkInits);
    }

    @Test
    public void everyPermissionAskedForAtRuntimeIsDeclared() throws Exception {
        List<String> declared = Arrays.asList(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The guard's runtime list plus the permissions other features ask for must each appear
        // among the manifest's requested permissions. A failing permission is named in the assert
        // message.
        List<String> asked = new ArrayList<>(guard("key").getPermissions());
        // The optimizer's location, the photo's camera and storage, the VPN's phone state.
        asked.addAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.FOREGROUND_SERVICE));
        for (String permission : asked) {
            assertTrue(permission, declared.contains(permission));
        }
    }

    @Test
    public void anEmptyKeyIsRefusedAndNothingIsScanned() {
        install(LISTED, "Rewards");
        guard("").startScan();
        // Even after idling, an empty key yields no scan state at all, not even COMPLETED.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.scans.isEmpty());
    }

    @Test
    public void scanListsTheThreatsFoundThenCompletes() {
        install(LISTED, "Rewards");
        install("com.example.notes", "Notes");
        FsGuardImpl guard = guard("key");
        guard.startScan();
        shadowOf(Looper.getMainLooper()).idle();

        // With one listed app among two, the scan reports one THREAT_FOUND, then COMPLETED. The
        // threat carries the installed app's package, label, source path and threat type.
        assertEquals(List.of(ScanState.THREAT_FOUND, ScanState.COMPLETED), scanStates());
        List<Threat> threats = guard.getAllThreats();
        assertEquals(1, threats.size());
        Threat threat = threats.get(0);
        assertEquals(LISTED, threat.getPkg());
        assertEquals("Rewards", threat.getName());
        assertEquals("CHARGEWARE", threat.getThreatType());
        assertEquals("/data/app/" + LISTED + "/base.apk", threat.getPath());
        assertEquals(Integer.valueOf(4), threat.getFileType());
    }

    @Test
    public void aCleanDeviceReportsNoThreats() {
        install("com.example.notes", "Notes");
        FsGuardImpl guard = guard("key");
        guard.startScan();
        shadowOf(Looper.getMainLooper()).idle();
        // With no listed app installed, the only report is COMPLETED.
        assertEquals(List.of(ScanState.COMPLETED), scanStates());
        assertTrue(guard.getAllThreats().isEmpty());
    }

    @Test
    public void removingAllThreatsUninstallsThemAndReportsEachRemoved() {
        install(LISTED, "Rewards");
        install("com.video.player.hd.codec", "HD Player");
        FsGuardImpl guard = guard("key");
        guard.startScan();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, guard.getAllThreats().size());

        // removeThreat starts the system uninstall screen, an ACTION_DELETE with a package: URI.
        // The test then deletes the package and sends PACKAGE_REMOVED itself, after which the last
        // report must be REMOVED. Once both threats are done, the threat list is empty.
        for (Threat threat : guard.getAllThreats()) {
            guard.removeThreat(threat);
            Intent uninstall = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
            assertEquals("package:" + threat.getPkg(), uninstall.getDataString());
            shadowOf(app.getPackageManager()).deletePackage(threat.getPkg());
            broadcast(Intent.ACTION_PACKAGE_REMOVED, threat.getPkg());
            assertEquals(ScanState.REMOVED, recorder.scans.get(recorder.scans.size() - 1).getState());
        }
        assertTrue(guard.getAllThreats().isEmpty());
    }

    @Test
    public void aFileThreatIsDeletedAndReportedRemoved() throws Exception {
        java.io.File file = java.io.File.createTempFile("threat", ".apk");
        FsGuardImpl guard = guard("key");
        guard.init();
        // A file threat is deleted from disk and reported REMOVED exactly once.
        guard.removeThreat(new Threat("threat.apk", file.getPath(), null, 0L, false, 1, 3, "TROJAN", false, null));
        assertFalse(file.exists());
        assertEquals(List.of(ScanState.REMOVED), scanStates());
    }

    @Test
    public void realTimeProtectionRaisesANewlyInstalledListedApp() {
        FsGuardImpl guard = guard("key");
        guard.init();
        // Real-time monitoring is observed after init and a scan. Of the two apps installed
        // afterwards, only the listed one is reported, as an APP_MONITOR_THREAT of type BANKBOT.
        guard.startScan();
        shadowOf(Looper.getMainLooper()).idle();

        install("com.bankid.secure.login", "Bank Login");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.bankid.secure.login");
        install("com.example.notes", "Notes");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.notes");

        assertEquals(1, recorder.monitors.size());
        assertEquals(AppMonitorState.APP_MONITOR_THREAT, recorder.monitors.get(0).getState());
        assertEquals("com.bankid.secure.login", recorder.monitors.get(0).getThreat().getPkg());
        assertEquals("BANKBOT", recorder.monitors.get(0).getThreat().getThreatType());
    }

    @Test
    public void wifiCheckReportsTheNetworkSecureOnlyBehindTheVpn() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Cafe");
        shadowOf(wifi).setConnectionInfo(info);

        FsGuardImpl guard = guard("key");
        guard.scanCurrentWifi();
        NetworkInfoState state = recorder.networks.get(0);
        assertEquals(NetworkInfo.State.CONNECTED, state.getState());
        // The reported SSID keeps double quotes around the name: Cafe becomes "Cafe".
        assertEquals("\"Cafe\"", state.getWifiSsid());
        assertFalse(state.isSecure());

        // The same network counts as secure only after isConnectedVPN(true), and getWifiState
        // returns the last state reported.
        guard.isConnectedVPN(true);
        guard.scanCurrentWifi();
        assertTrue(recorder.networks.get(1).isSecure());
        assertEquals(recorder.networks.get(1), guard.getWifiState());
    }

    @Test
    public void blockCategoriesToggledAreKept() {
        FsGuardImpl guard = guard("key");
        BlockCategory gambling = null;
        for (BlockCategory c : guard.getAllBlockedCategories()) {
            assertFalse(c.isEnable());
            if ("Gambling".equals(c.getTitle())) gambling = c;
        }
        assertNotNull(gambling);
        gambling.setEnable(true);
        // All categories start disabled. After updateBlockCategory, a new guard with the same key
        // sees Gambling, and only Gambling, enabled, so the choice is stored beyond the instance.
        guard.updateBlockCategory(gambling);

        List<String> enabled = new ArrayList<>();
        for (BlockCategory c : guard("key").getAllBlockedCategories()) if (c.isEnable()) enabled.add(c.getTitle());
        assertEquals(List.of("Gambling"), enabled);
    }

    @Test
    public void whitelistUrlsAreAddedEditedAndDeleted() {
        FsGuardImpl guard = guard("key");
        guard.addUrlToExclusion(new ExclusionUrl("https://news.example/*"));
        guard.addUrlToExclusion(new ExclusionUrl("https://shop.example/*"));
        guard.addUrlToExclusion(new ExclusionUrl("https://news.example/*"));
        guard.addUrlToExclusion(new ExclusionUrl(""));
        // The duplicate news URL and the empty URL are not added. The other two are expected in
        // insertion order, written with positions 0 and 1.
        assertEquals(List.of(new ExclusionUrl("https://news.example/*", 0), new ExclusionUrl("https://shop.example/*", 1)),
                new ArrayList<>(guard.getAllExclusions()));

        guard.removeUrlFromExclusion(new ExclusionUrl("https://news.example/*"));
        guard.addUrlToExclusion(new ExclusionUrl("https://news.example.org/*"));
        // After the first entry is removed, the shop URL is expected at position 0 and the new URL
        // at 1. The list is read through a new guard, so it is stored.
        assertEquals(List.of(new ExclusionUrl("https://shop.example/*", 0), new ExclusionUrl("https://news.example.org/*", 1)),
                new ArrayList<>(guard("key").getAllExclusions()));

        guard.removeUrlFromExclusion(new ExclusionUrl("https://shop.example/*"));
        // Removal is asked with a URL alone and still takes the entry out, leaving one.
        assertEquals(1, guard.getAllExclusions().size());
    }

    @Test
    public void supportedBrowsersAreTheInstalledOnesTheFilterReads() {
        addBrowser("com.android.chrome", "Chrome");
        addBrowser("com.example.tinybrowser", "Tiny");
        List<Browser> browsers = guard("key").getSupportedBrowsers();
        // Both apps answer a browsable http view intent, yet only Chrome is returned: the other
        // package does not pass the guard's filter.
        assertEquals(1, browsers.size());
        assertEquals("Chrome", browsers.get(0).getName());
        assertEquals("com.android.chrome", browsers.get(0).getPackageName());
    }

    private void addBrowser(String pkg, String label) {
        install(pkg, label);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = pkg;
        ri.activityInfo.applicationInfo.nonLocalizedLabel = label;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://")).addCategory(Intent.CATEGORY_BROWSABLE);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, ri);
    }

    /** Records what the guard reports, as the app's GuardOrchestrator receives it. */
    private static final class Recorder implements GuardStateOrchestrator {
        final List<ScanState> scans = new ArrayList<>();
        final List<AppMonitorState> monitors = new ArrayList<>();
        final List<NetworkInfoState> networks = new ArrayList<>();
        /**
         * Counts SDK-init callbacks; the init test expects exactly one after two init calls.
         */
        int sdkInits;

        @Override public void onNetworkInfoStateChange(NetworkInfoState state) { networks.add(state); }
        @Override public void onAppMonitorStateChanged(AppMonitorState state) { monitors.add(state); }
        @Override public void onScanStateChange(ScanState state) { scans.add(state); }
        /**
         * RTP states are not recorded, and no test checks them.
         */
        @Override public void onRtpStateChange(RtpState state) { }
        @Override public void onSdkInitReceiver() { sdkInits++; }
    }
}
