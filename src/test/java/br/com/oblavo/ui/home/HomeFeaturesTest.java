package br.com.oblavo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.miterio.optimizer.client.features.home.ui.HomeSecurityFragment;

import java.util.ArrayList;
import java.util.List;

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

@RunWith(RobolectricTestRunner.class)
public class HomeFeaturesTest {

    @Test
    public void grantedPermissionsStartTheSdkItsServiceAndTheScanButtonOpensTheScannerOrItsThreatList() throws Exception {
        Application app = HomeTestSupport.signIn();
        for (String permission : new FsGuardImpl(null, null, null, null, null).getPermissions()) {
            shadowOf(app).grantPermissions(permission);
        }
        HomeActivity home = HomeTestSupport.startFromStart(app);
        // All permissions held: no request, the SDK starts and keeps its protection service.
        assertEquals(null, shadowOf(home).getLastRequestedPermission());
        HomeTestSupport.waitFor(() -> shadowOf(app).getAllStartedServices().stream().anyMatch(service ->
                FsSdkService.class.getName().equals(service.getComponent().getClassName())));
        dismissTutorial(home);
        home.findViewById(R.id.lyt_scan).performClick();
        // The click listener re-enables clicks app-wide on the next loop.
        HomeTestSupport.idle();
        assertEquals(null, started(home, VirusScannerActivity.class).getAction());

        // A scan left a threat of an installed app: Home counts it and the button opens the list.
        PackageInfo torch = new PackageInfo();
        torch.packageName = "com.flashlight.torch";
        shadowOf(app.getPackageManager()).installPackage(torch);
        new AppPref(app).setBoolPreference("phone_scanned", true);
        AppCache.getInstance().put("app_cache:virus_list", new ArrayList<>(List.of(
                new Threat("Torch", "/data/app/com.flashlight.torch/base.apk", torch.packageName, 0L, false, 0, 4, "TROJAN", false, null))));
        HomeTestSupport.homeController.pause().resume();
        HomeTestSupport.idle();
        assertEquals(home.getResources().getQuantityString(R.plurals.home_threats_found, 1, 1),
                ((TextView) home.findViewById(R.id.txt_feature_title)).getText().toString());
        home.findViewById(R.id.lyt_scan).performClick();
        HomeTestSupport.idle();
        Intent threats = started(home, VirusScannerActivity.class);
        assertEquals("virus_threat_found", threats.getAction());
        VirusScannerActivity scanner = Robolectric.buildActivity(VirusScannerActivity.class, threats).setup().get();
        HomeTestSupport.idle();
        assertTrue(scanner.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ThreatsListFragment));
    }

    @Test
    public void optimizerRequestActionBroadcastShowsTheOptimizerTab() throws Exception {
        HomeActivity home = HomeTestSupport.startHome();
        dismissTutorial(home);
        ViewPager pager = home.findViewById(R.id.lyt_view_pager);
        assertEquals(0, pager.getCurrentItem());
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
        dismissTutorial(home);
        // The stand-in's plan has no parental product: locked, the button opens the offer page.
        deliver(R.string.title_parental_control);
        Intent interim = started(home, InterimActivity.class);
        InterimActivity locked = shown(interim);
        install(locked);
        assertEquals("https://www.app-d.example/", started(locked, WebActivity.class).getStringExtra("page_url"));

        // Help desk comes with every Hero plan: its page opens at once.
        deliver(6);
        assertEquals(home.getString(R.string.file_heldesk), started(home, WebActivity.class).getStringExtra("file_name"));

        // The plan holds backup: cloud is available and, not installed, its button opens the store.
        deliver(R.string.cloud_storage);
        InterimActivity available = shown(started(home, InterimActivity.class));
        install(available);
        Intent store = shadowOf(available).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getString(R.string.package_cloud),
                store.getDataString());
        assertFalse(available.isFinishing());
    }

    /**
     * Interim's app bar listener sets a text on every layout, which lays it out again: on the
     * device once a frame, under the paused looper without end. Its screen is used unlaid.
     */
    private static InterimActivity shown(Intent interim) {
        return Robolectric.buildActivity(InterimActivity.class, interim).create().start().resume().get();
    }

    /** The button's action, called as its click does: an unattached view never re-enables clicks. */
    private static void install(InterimActivity interim) {
        ((InterimFragment) interim.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).installApplication();
    }

    private static void deliver(int navigate) {
        HomeTestSupport.homeController.newIntent(new Intent(HomeTestSupport.homeController.get(), HomeActivity.class)
                .putExtra("navigate", navigate));
        HomeTestSupport.idle();
    }

    static void dismissTutorial(HomeActivity home) {
        DialogFragment tutorial = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("TutorialDialogFragment");
        if (tutorial != null) tutorial.requireView().findViewById(R.id.jumpButton).performClick();
        HomeTestSupport.idle();
    }

    static Intent started(Activity from, Class<?> screen) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }
}
