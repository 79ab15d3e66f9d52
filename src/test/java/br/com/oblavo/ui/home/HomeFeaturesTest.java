/*
 * Robolectric tests that sign a user in, start HomeActivity through HomeTestSupport, and then
 * check which service, screen or page Home opens in response. The order within each test matters:
 * permissions and StandInServer plans are set before Home starts, because Home reads them during
 * startup. Later state, such as cached threats or preferences, needs Home to resume before it
 * shows. Launched intents are read back from Robolectric shadows and, where the target screen
 * matters, built into real activities. grantSdkPermissions, shown and install hold the setup that
 * several tests share.
 */
package br.com.oblavo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Waits.waitFor;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.miterio.optimizer.client.features.home.ui.HomeSecurityFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.fs.guard.FsGuardImpl;
import br.com.fs.guard.model.Threat;
import br.com.oblavo.R;
import br.com.oblavo.android.services.FsSdkService;
import br.com.oblavo.cache.AppCache;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.antivirus.fragments.ThreatsListFragment;
import br.com.oblavo.ui.antivirus.activity.VirusScannerActivity;
import br.com.oblavo.ui.home.activities.HomeActivity;
import br.com.oblavo.ui.interim.activity.InterimActivity;
import br.com.oblavo.ui.interim.fragment.InterimFragment;
import br.com.oblavo.ui.settings.activities.WebActivity;
import com.fs.inapp.features.iap.ui.IapActivity;
import standin.AppEndpoints;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFeaturesTest {

    @Test
    public void grantedPermissionsStartTheSdkItsServiceAndTheScanButtonOpensTheScannerOrItsThreatList() throws Exception {
        // Permissions are granted before Home starts, so its startup check finds them already held
        // and requests none.
        Application app = HomeTestSupport.signIn();
        grantSdkPermissions(app);
        HomeActivity home = HomeTestSupport.startFromStart(app);
        // All permissions held: no request, the SDK starts and keeps its protection service.
        assertEquals(null, shadowOf(home).getLastRequestedPermission());
        // Polls until a started service names FsSdkService; the null check skips started intents
        // that carry no explicit component.
        waitFor(() -> shadowOf(app).getAllStartedServices().stream().anyMatch(service ->
                service.getComponent() != null && FsSdkService.class.getName().equals(service.getComponent().getClassName())));
        HomeTestSupport.dismissTutorial(home);
        home.findViewById(R.id.lyt_scan).performClick();
        // The click listener re-enables clicks app-wide on the next loop.
        HomeTestSupport.idle();
        // With no stored threats, the scan button opens the scanner with no action on its intent.
        assertEquals(null, HomeTestSupport.waitForStarted(home, VirusScannerActivity.class).getAction());

        // A scan left a threat of an installed app: Home counts it and the button opens the list.
        PackageInfo torch = new PackageInfo();
        torch.packageName = "com.flashlight.torch";
        // The threat's package is installed in the shadow PackageManager so that it belongs to an
        // app present on the phone.
        shadowOf(app.getPackageManager()).installPackage(torch);
        // Home reads whether a scan ran from the "phone_scanned" preference and reads the threats
        // from AppCache under "app_cache:virus_list".
        new AppPref(app).setBoolPreference("phone_scanned", true);
        AppCache.getInstance().put("app_cache:virus_list", new ArrayList<>(List.of(
                new Threat("Torch", "/data/app/com.flashlight.torch/base.apk", torch.packageName, 0L, false, 0, 4, "TROJAN", false, null))));
        // Pausing and resuming makes Home read the new preference and cache, which are only picked
        // up on resume.
        HomeTestSupport.homeController.pause().resume();
        HomeTestSupport.idle();
        // The title is the plural string for one threat, with the count 1 formatted into it.
        assertEquals(home.getResources().getQuantityString(R.plurals.home_threats_found, 1, 1),
                ((TextView) home.findViewById(R.id.txt_feature_title)).getText().toString());
        home.findViewById(R.id.lyt_scan).performClick();
        HomeTestSupport.idle();
        Intent threats = HomeTestSupport.waitForStarted(home, VirusScannerActivity.class);
        // With a threat stored, the same button sends the scanner the "virus_threat_found" action,
        // and building the scanner from that intent puts ThreatsListFragment on screen.
        assertEquals("virus_threat_found", threats.getAction());
        VirusScannerActivity scanner = Robolectric.buildActivity(VirusScannerActivity.class, threats).setup().get();
        HomeTestSupport.idle();
        assertTrue(scanner.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ThreatsListFragment));
    }

    @Test
    public void aTryInAppPlanOpensThePurchaseOnceTheSdkRuns() throws Exception {
        // A number of its own, because a plan stored under one number's key stays in place for
        // later tests.
        String msisdn = "5511933332222";
        StandInServer.start();
        Map<String, Object> plan = new HashMap<>();
        plan.put("name", "Hero Protege");
        // "package_promotion" set to "TRY_INAPP" is the only difference from a plain plan, so it
        // is what makes Home open IapActivity.
        plan.put("package_promotion", "TRY_INAPP");
        plan.put("packages", List.of(AppEndpoints.pkg("Segurança", "security", "br.com.oblavo", "1")));
        StandInServer.get().store.put(AppEndpoints.packagesKey(msisdn), plan);
        Application app = HomeTestSupport.signIn(msisdn);
        // Without these permissions the SDK does not start, and the purchase screen waits on the
        // SDK.
        grantSdkPermissions(app);
        HomeActivity home = HomeTestSupport.startFromStart(app);
        // The plan's promotion starts the purchase screen by itself once the SDK is up.
        HomeTestSupport.waitForStarted(home, IapActivity.class);
    }

    @Test
    public void optimizerRequestActionBroadcastShowsTheOptimizerTab() throws Exception {
        HomeActivity home = HomeTestSupport.startHome();
        HomeTestSupport.dismissTutorial(home);
        ViewPager pager = home.findViewById(R.id.lyt_view_pager);
        // Home opens on the first page of its pager.
        assertEquals(0, pager.getCurrentItem());
        // A local broadcast is used because Home listens through LocalBroadcastManager; with this
        // action and launch_screen extra, it moves the pager to page 1 and resumes
        // HomeSecurityFragment there.
        LocalBroadcastManager.getInstance(home).sendBroadcast(
                new Intent("com.miterio.optimizer.client:request_action").putExtra("launch_screen", 14));
        HomeTestSupport.idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeSecurityFragment && f.isResumed()));
    }

    @Test
    public void lockedFeaturesOpenInterimWhoseButtonShowsTheOfferAndAvailableOnesTheStoreHelpDeskItsPage() throws Exception {
        HomeActivity home = HomeTestSupport.startHome();
        HomeTestSupport.dismissTutorial(home);
        // The stand-in's plan has no parental product: locked, the button opens the offer page.
        HomeTestSupport.deliver(R.string.title_parental_control);
        Intent interim = HomeTestSupport.waitForStarted(home, InterimActivity.class);
        // The locked feature opens InterimActivity, and its install action then sends the user to
        // WebActivity with the offer address in "page_url".
        InterimActivity locked = shown(interim);
        install(locked);
        assertEquals("https://www.app-d.example/", HomeTestSupport.waitForStarted(locked, WebActivity.class).getStringExtra("page_url"));

        // Help desk comes with every Hero plan: its page opens at once.
        HomeTestSupport.deliver(6);
        // Help desk opens WebActivity straight away, naming a page file in "file_name" instead of
        // giving a "page_url".
        assertEquals(home.getString(R.string.file_heldesk), HomeTestSupport.waitForStarted(home, WebActivity.class).getStringExtra("file_name"));

        // The plan holds backup: cloud is available and, not installed, its button opens the store.
        HomeTestSupport.deliver(R.string.cloud_storage);
        InterimActivity available = shown(HomeTestSupport.waitForStarted(home, InterimActivity.class));
        install(available);
        // For an available app that is not installed, the install action starts an ACTION_VIEW
        // intent for the Play Store details page of the package_cloud id.
        Intent store = shadowOf(available).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getString(R.string.package_cloud),
                store.getDataString());
        // Interim stays open after handing the user to the store.
        assertFalse(available.isFinishing());
    }

    private static void grantSdkPermissions(Application app) {
        // FsGuardImpl is built with nulls only to read its permission list, and each permission is
        // granted on the shadow application.
        for (String permission : new FsGuardImpl(null, null, null, null, null).getPermissions()) {
            shadowOf(app).grantPermissions(permission);
        }
    }

    /**
     * Interim's app bar listener sets a text on every layout, which lays it out again: on the
     * device once a frame, under the paused looper without end. Its screen is used unlaid.
     */
    private static InterimActivity shown(Intent interim) {
        // The controller stops at resume and skips setup()'s visible step, so the window never
        // gets a layout pass.
        return Robolectric.buildActivity(InterimActivity.class, interim).create().start().resume().get();
    }

    /** The button's action, called as its click does: an unattached view never re-enables clicks. */
    private static void install(InterimActivity interim) {
        ((InterimFragment) interim.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).installApplication();
    }
}
