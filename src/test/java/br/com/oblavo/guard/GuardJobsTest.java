/*
 * Drives the app's guard features end to end under Robolectric. Fake packages are installed
 * through the shadow PackageManager, VirusScannerActivity is opened, and the service start it
 * requests is handed to a GuardBackgroundScannerService built by hand. The scanner's fragments are
 * then walked through the threat list, the detail screen and removal. Other tests start
 * FsSdkService to bring the guard up, then send package-added and connectivity broadcasts and
 * check the resulting notifications, overlay windows and preferences. The main looper is idled
 * after each click or broadcast so that posted work and fragment transactions finish before
 * assertions; across these tests "com.example.notes" is never flagged, while the other package
 * names are.
 */
package br.com.oblavo.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.content.Context;
import android.net.Uri;
import android.content.Intent;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import br.com.oblavo.R;
import br.com.oblavo.OblaVo;
import br.com.oblavo.android.services.FsSdkService;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.android.services.GuardBackgroundScannerService;
import br.com.oblavo.android.services.VirusSuspicionDetectorService;
import br.com.oblavo.ui.support.views.VirusSuspicionDetectorView;
import br.com.oblavo.ui.antivirus.activity.VirusScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The guard jobs through the app's screens and services: the scanner as HomeFragment opens it (the scan run by the
 * service it starts), real-time protection and the Wi-Fi check after the protection service has started the guard.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardJobsTest {

    /**
     * Robolectric gives each test a fresh application, so packages installed and preferences set
     * in one test do not carry into the next.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Registers an app whose label becomes the name shown in rows, alerts and notifications (for
     * example "Rewards"), with its APK path under /data/app/<pkg>/base.apk.
     */
    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * setup() takes the activity through create, start and resume, and on the way it asks for
     * GuardBackgroundScannerService. Robolectric only records that request, so the test pulls the
     * intent and runs the service itself with start id 1. It then idles so the results posted back
     * reach the screen; started() has to come after setup, because that is when the request is
     * recorded.
     */
    private VirusScannerActivity scan() {
        ActivityController<VirusScannerActivity> c =
                Robolectric.buildActivity(VirusScannerActivity.class, new Intent(app, VirusScannerActivity.class)).setup();
        Intent started = started(GuardBackgroundScannerService.class);
        Robolectric.buildService(GuardBackgroundScannerService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** The next service start the app asked for with this class (binds and other services are passed over). */
    private Intent started(Class<?> service) {
        // getNextStartedService consumes the queue, so unrelated starts skipped here are gone for
        // later calls; when the queue runs dry the loop ends and the error is thrown.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            // Implicit intents carry no component and are passed over rather than dereferenced.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(service.getName())) return i;
        }
        throw new AssertionError(service.getSimpleName() + " not started");
    }

    private Fragment shown(VirusScannerActivity a) {
        // The activity shows one fragment at a time in fragment_container; the tests tell screens
        // apart by that fragment's simple class name.
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void scanListsTheThreatOpensItsDetailAndRemovesAll() {
        install("com.sms.premium.rewards", "Rewards");
        install("com.example.notes", "Notes");
        VirusScannerActivity a = scan();
        View list = shown(a).getView();
        RecyclerView rv = list.findViewById(R.id.rv_threats);
        // Two apps are installed, but only "com.sms.premium.rewards" is flagged, so the list holds
        // one row.
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(0);
        assertEquals("Rewards", ((TextView) row.findViewById(R.id.txt_threat_name)).getText().toString());

        // Tapping the row opens ThreatInfoFragment; text() searches only the current fragment's
        // view, so the toolbar title is found inside that fragment's layout.
        row.findViewById(R.id.lyt_threat).performClick();
        idle();
        assertEquals("ThreatInfoFragment", shown(a).getClass().getSimpleName());
        assertEquals(a.getString(R.string.suspicion_title), text(a, R.id.toolbar_title_prim));
        // Back pops the detail and returns to the list, where select-all and remove are then
        // found.
        a.onBackPressed();
        idle();

        shown(a).getView().findViewById(R.id.txt_threats_select_all).performClick();
        idle();
        shown(a).getView().findViewById(R.id.btn_remove_threats).performClick();
        idle();
        assertEquals("CleanSystemFragment", shown(a).getClass().getSimpleName());
        // Removal switches to CleanSystemFragment and launches the system uninstaller for a
        // result, with a "package:<name>" URI.
        ShadowActivity.IntentForResult uninstall = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DELETE, uninstall.intent.getAction());
        assertEquals("package:com.sms.premium.rewards", uninstall.intent.getDataString());
        // The shadow does not act on ACTION_DELETE, so the package is deleted by hand before
        // RESULT_OK is delivered; this way it is already gone when the screen handles the result.
        shadowOf(app.getPackageManager()).deletePackage("com.sms.premium.rewards");
        shadowOf(a).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(a.getString(R.string.system_cleaned), text(a, R.id.txt_clean_status));
    }

    @Test
    public void removingTwoAppsStartsTheSecondUninstallOnlyAfterTheFirstReturns() {
        install("com.sms.premium.rewards", "Rewards");
        install("com.bankid.secure.login", "Bank Login");
        VirusScannerActivity a = scan();
        shown(a).getView().findViewById(R.id.txt_threats_select_all).performClick();
        idle();
        shown(a).getView().findViewById(R.id.btn_remove_threats).performClick();
        idle();
        ShadowActivity.IntentForResult first = shadowOf(a).getNextStartedActivityForResult();
        // While the uninstaller is open, the system removes the app (the guard posts its removal) and a scan starts.
        String pkg = first.intent.getData().getSchemeSpecificPart();
        // The removal broadcast and the rescan are both delivered while the first uninstaller is
        // still open.
        shadowOf(app.getPackageManager()).deletePackage(pkg);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
        Robolectric.buildService(GuardBackgroundScannerService.class, GuardBackgroundScannerService.newIntent(app)).create().startCommand(0, 1);
        idle();
        // Neither the removal nor the rescan may launch the second uninstaller early.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // Only once the first result comes back may the next uninstall start.
        shadowOf(a).receiveResult(first.intent, Activity.RESULT_OK, null);
        idle();
        ShadowActivity.IntentForResult second = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull(second);
        // The second package is read from the intent, because the test does not fix which app is
        // removed first.
        shadowOf(app.getPackageManager()).deletePackage(second.intent.getData().getSchemeSpecificPart());
        shadowOf(a).receiveResult(second.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(a.getString(R.string.system_cleaned), text(a, R.id.txt_clean_status));
    }

    @Test
    public void aCleanDeviceReportsNoThreats() {
        install("com.example.notes", "Notes");
        VirusScannerActivity a = scan();
        // With only "com.example.notes" installed, the list fragment stays and shows its
        // empty-state layout.
        assertEquals("ThreatsListFragment", shown(a).getClass().getSimpleName());
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_threat_lyt).getVisibility());
        assertEquals(a.getString(R.string.threat_no_suspicious), text(a, R.id.txt_threat_title));
    }

    @Test
    public void aListedAppInstalledAfterTheScanRaisesTheAlertAndTheNotification() {
        // The alert is added as an overlay window, so overlay permission is granted before
        // anything runs.
        ShadowSettings.setCanDrawOverlays(true);
        // Protection has to be running before the scan, so that the guard is live when the later
        // install is announced.
        startProtection();
        scan();

        install("com.bankid.secure.login", "Bank Login");
        // installPackage sends no broadcast, so ACTION_PACKAGE_ADDED is sent by hand. Handling it
        // requests VirusSuspicionDetectorService, which is then run from the recorded intent.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.bankid.secure.login")));
        idle();
        VirusSuspicionDetectorService rtp = Robolectric.buildService(VirusSuspicionDetectorService.class,
                started(VirusSuspicionDetectorService.class)).create().startCommand(0, 1).get();
        Notification n = shadowOf(rtp).getLastForegroundNotification();
        // The foreground notification names the app by its installed label, "Bank Login".
        assertEquals(app.getString(R.string.rtp_threat_detected), shadowOf(n).getContentTitle().toString());
        assertEquals(app.getString(R.string.rtp_threat_detected_app, "Bank Login"), shadowOf(n).getContentText().toString());
        View alert = null;
        // The alert is a VirusSuspicionDetectorView added through the service's WindowManager; the
        // last match is kept, and if none is found the next line throws a NullPointerException.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(rtp.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v instanceof VirusSuspicionDetectorView) alert = v;
        }
        assertEquals("Bank Login", ((TextView) alert.findViewById(R.id.txt_threat_title)).getText().toString());
        alert.findViewById(R.id.btn_remove_threat).performClick();
        // Remove starts a plain activity, not one for result, carrying the app's "package:" URI.
        assertEquals("package:com.bankid.secure.login", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void aConnectivityChangeChecksTheWifiAndWarnsOfAnInsecureOne() {
        AppPref pref = ((OblaVo) app).getFsSecurityComponent().provideAppPref();
        // The three flags are set true through AppPref by key before protection starts, so these
        // strings must match the app's own keys.
        for (String key : new String[] {"name_entered", "device_entered", "wifi_secure_check"}) pref.setBoolPreference(key, true);
        startProtection();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears whatever was posted during startup, so an id-8001 notification found below can
        // only come from the Wi-Fi check.
        nm.cancelAll();

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network with SSID "Cafe". Nothing here marks it as secured, and the
        // check is expected to call it unsafe.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Cafe");
        shadowOf(wifi).setConnectionInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();

        // The check stores its verdict in preferences: the safety flag, and the state name taken
        // from DetailedState.CONNECTED.
        assertFalse(pref.getBoolPreference("is_network_safe"));
        assertEquals("CONNECTED", pref.getPreference("network_state"));
        Notification n = shadowOf(nm).getNotification(8001);
        assertEquals(app.getString(R.string.txt_wifi_notification_title), shadowOf(n).getContentTitle().toString());
    }

    /** The protection service, as the screens' initService starts it, starts the guard on a logged-in device. */
    private void startProtection() {
        ((OblaVo) app).getFsSecurityComponent().provideAppPref().setBoolPreference("logged_in", true);
        // Before the service starts, the "logged_in" flag is set and storage permission is
        // granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Runs AsyncTask work synchronously on the calling thread, so the guard finishes
        // initialising inside startCommand and the assertion right after can see it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildService(FsSdkService.class, new Intent(app, FsSdkService.class)).create().startCommand(0, 1);
        assertTrue(((OblaVo) app).getFsSecurityComponent().provideFsGuard().isSdkInitialized());
    }

    private void idle() {
        // Runs every main-looper task due at the current clock time; it does not advance the
        // clock, so delayed posts stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(VirusScannerActivity a, int id) {
        // Looks only inside the current fragment's view: an id that is not there gives a
        // NullPointerException, and a view that is not a TextView gives a ClassCastException.
        return ((TextView) shown(a).getView().findViewById(id)).getText().toString();
    }
}
