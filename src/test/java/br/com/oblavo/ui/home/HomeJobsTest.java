/*
 * Robolectric tests of Home's jobs beyond launching features: the VPN card and its dialogs, push
 * notifications, the tutorial, the overlay permission, sign-out, the Mexican trial and the licence
 * share screen. Most tests start Home through HomeTestSupport, close the tutorial, and then act
 * through clicks, delivered feature ids, broadcasts or results fed back in. They read the outcome
 * from shadows, dialogs, ApiCache or AppPref. Since Robolectric's main looper only runs when
 * asked, each step is followed by idle, idleFor or waitFor before its effect is checked.
 * allowVpnAndPhoneState, vpnRequestTitle and texts are shared helpers.
 */
package br.com.oblavo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Waits.waitFor;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.ShadowWifiInfo;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.fslogin.login.provider.LoginProvider;
import br.com.oblavo.R;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.android.services.FsPushNotificationService;
import br.com.oblavo.ui.antivirus.activity.VirusScannerActivity;
import br.com.oblavo.ui.dialogs.tutorial.model.TutorialModel;
import br.com.oblavo.ui.home.activities.HomeActivity;
import br.com.oblavo.ui.onboarding.activities.OnBoardingActivity;
import br.com.oblavo.ui.settings.activities.WebActivity;
import br.com.oblavo.ui.licensemanager.activity.LicenseManagerActivity;
import br.com.oblavo.ui.settings.activities.SettingsActivity;
import br.com.oblavo.ui.settings.fragments.settings.SettingsFragment;
import de.blinkt.openvpn.LaunchVPN;
import fs.security.vpn.VpnClient;
import fs.security.vpn.utils.VpnState;
import standin.AppEndpoints;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Test
    public void securityTabShowsTheVpnCard() throws Exception {
        HomeActivity home = HomeTestSupport.startHome();
        HomeTestSupport.dismissTutorial(home);
        RecyclerView cards = home.findViewById(R.id.layout_home_features);
        // The security page's feature list holds a single card.
        assertEquals(1, cards.getAdapter().getItemCount());
        // The adapter reports its count before the card view is bound, so the test waits for the
        // child view to exist.
        waitFor(() -> cards.getChildCount() == 1);
        assertTrue(texts(cards.getChildAt(0)).contains(home.getString(R.string.home_item_secure_vpn)));

    }

    @Test
    public void pushMessageNotifiesAndItsTapOpensTheScanner() throws Exception {
        Context app = HomeTestSupport.signIn();
        Bundle data = new Bundle();
        // "gcm.n.e" set to "1" marks the bundle as a notification message for RemoteMessage, so
        // the body comes through as notification content; "action" chooses what a tap does.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.notification.body", "Scan now");
        data.putString("action", "scan");
        // The service is created through Robolectric and its onMessageReceived is called directly,
        // without going through Firebase delivery.
        Robolectric.setupService(FsPushNotificationService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Scan now", shadowOf(shown).getContentText().toString());

        // getSavedIntent is the intent the notification's PendingIntent would send; starting
        // OnBoardingActivity with it must end in the scanner.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        OnBoardingActivity start = Robolectric.buildActivity(OnBoardingActivity.class, tap).setup().get();
        HomeTestSupport.waitForStarted(start, VirusScannerActivity.class);
    }

    @Test
    public void navigateExtrasOpenTheHelpPageAndConnectTheVpn() throws Exception {
        HomeActivity home = HomeTestSupport.startHome();
        HomeTestSupport.dismissTutorial(home);
        // Feature id 100001 opens WebActivity on the help and support address.
        HomeTestSupport.deliver(100001);
        Intent web = HomeTestSupport.waitForStarted(home, WebActivity.class);
        assertEquals(home.getString(R.string.url_help_support), web.getStringExtra("page_url"));

        // Resetting clears earlier dialogs, so getLatestDialog can only return a dialog shown
        // after this point.
        ShadowDialog.reset();
        HomeTestSupport.deliver(R.string.title_secure_vpn);
        Dialog vpn = ShadowDialog.getLatestDialog();
        assertTrue(vpn.isShowing());
        assertTrue(texts(vpn.getWindow().getDecorView()).contains(home.getString(R.string.home_secure_vpn_enable_info)));
        // OK connects the secure VPN.
        allowVpnAndPhoneState(home);
        vpn.findViewById(R.id.txt_positive).performClick();
        // The tunnel starts from the VPN's launch screen, which the system opens.
        Robolectric.buildActivity(LaunchVPN.class, HomeTestSupport.waitForStarted(home, LaunchVPN.class)).create();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(VpnState.CONNECTED, VpnClient.get().getCurrentStatus());
    }

    @Test
    public void theVpnRequestShowsAgainWhenHomeIsRecreated() throws Exception {
        HomeActivity home = HomeTestSupport.startHome();
        HomeTestSupport.dismissTutorial(home);
        // Without the phone state permission, turning the VPN on first explains the request.
        RecyclerView cards = home.findViewById(R.id.layout_home_features);
        waitFor(() -> cards.getChildCount() == 1);
        // Without READ_PHONE_STATE, the switch shows the request dialog first instead of
        // connecting.
        cards.getChildAt(0).findViewById(R.id.switch_secure_vpn).performClick();
        HomeTestSupport.idle();
        assertEquals(home.getString(R.string.title_vpn_request), vpnRequestTitle(home));
        // The phone turns: Home is recreated with the dialog still shown.
        HomeTestSupport.homeController.recreate();
        HomeTestSupport.idle();
        assertEquals(home.getString(R.string.title_vpn_request), vpnRequestTitle(HomeTestSupport.homeController.get()));
    }

    @Test
    public void aSafeWifiIsNoLongerShownProtectedOnceTheVpnDisconnects() throws Exception {
        HomeActivity home = HomeTestSupport.startHome();
        HomeTestSupport.dismissTutorial(home);
        // The phone is on a Wi-Fi that the guard found safe.
        new AppPref(home).setBoolPreference("is_network_safe", true);
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set to a connected Wi-Fi, and its SSID is set on WifiManager,
        // before the broadcast so that Home's receiver reads both.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Cafe");
        shadowOf((WifiManager) home.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // The system connectivity broadcast makes Home look at the network again.
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        HomeTestSupport.idle();
        // The VPN card's switch connects the VPN.
        allowVpnAndPhoneState(home);
        RecyclerView cards = home.findViewById(R.id.layout_home_features);
        waitFor(() -> cards.getChildCount() == 1);
        cards.getChildAt(0).findViewById(R.id.switch_secure_vpn).performClick();
        Robolectric.buildActivity(LaunchVPN.class, HomeTestSupport.waitForStarted(home, LaunchVPN.class)).create();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        TextView status = cards.getChildAt(0).findViewById(R.id.txt_feature_wifi_status);
        // While the VPN is connected, the card says the Wi-Fi is protected by the VPN.
        assertEquals(home.getString(R.string.home_item_wifi_vpn_protected), status.getText().toString());
        // The switch again disconnects it: the safe Wi-Fi is no longer shown as protected.
        cards.getChildAt(0).findViewById(R.id.switch_secure_vpn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(VpnState.DISCONNECTED, VpnClient.get().getCurrentStatus());
        status = cards.getChildAt(0).findViewById(R.id.txt_feature_wifi_status);
        // After disconnecting, the card falls back to the safe Wi-Fi text instead of the protected
        // one.
        assertEquals(home.getString(R.string.wifi_connection_secure), status.getText().toString());
    }

    @Test
    public void tutorialShowsAndNextThenUnderstoodCloseIt() throws Exception {
        HomeActivity home = HomeTestSupport.startHome();
        // Home shows the tutorial on start under the tag "TutorialDialogFragment".
        DialogFragment tutorial = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("TutorialDialogFragment");
        assertNotNull(tutorial);
        ViewPager pages = tutorial.requireView().findViewById(R.id.viewPager);
        TextView next = tutorial.requireView().findViewById(R.id.nextButton);
        // The first click moves to page 1 and relabels the button as the understood button.
        next.performClick();
        HomeTestSupport.idle();
        assertEquals(1, pages.getCurrentItem());
        assertEquals(home.getString(R.string.tutorial_understood_button), next.getText().toString());
        // The second click stores a TutorialModel under "UNDERSTOOD" in ApiCache with understood
        // true, and removes the dialog.
        next.performClick();
        HomeTestSupport.idle();
        assertTrue(((TutorialModel) new ApiCache<>(home).get("UNDERSTOOD", TutorialModel.class)).getUnderstood());
        assertEquals(null, home.getSupportFragmentManager().findFragmentByTag("TutorialDialogFragment"));
    }

    @Test
    public void jumpingTheTutorialAsksForTheOverlayPermission() throws Exception {
        HomeActivity home = HomeTestSupport.startHome();
        // Reset before dismissing, so the latest dialog is the one that dismissing the tutorial
        // brings up.
        ShadowDialog.reset();
        HomeTestSupport.dismissTutorial(home);
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.text_overlay_permission_message),
                ((TextView) overlay.findViewById(R.id.txt_dialog_information)).getText().toString());
        overlay.findViewById(R.id.txt_positive).performClick();
        HomeTestSupport.idle();
        Intent open;
        // The loop skips activities started for result earlier at startup until it reaches the
        // overlay settings screen, whose data must be "package:" plus this app's package.
        while (!Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals((open = shadowOf(home).getNextStartedActivityForResult().intent).getAction())) { }
        assertEquals("package:" + home.getPackageName(), open.getDataString());
    }

    @Test
    public void aUserNoLongerSignedInIsSignedOutOfTheApp() throws Exception {
        HomeActivity home = HomeTestSupport.startHome();
        HomeTestSupport.dismissTutorial(home);
        // The user is signed out behind Home's back, with no callback.
        LoginProvider.signOutCurrentUser(null);
        // Back in Home, the package check finds no signed-in user.
        HomeTestSupport.homeController.pause().resume();
        HomeTestSupport.waitForStarted(home, OnBoardingActivity.class);
        // Signing out also clears the "logged_in" preference.
        assertFalse(new AppPref(home).getBoolPreference("logged_in"));
    }

    @Test
    public void heroMxTrialOpensForAMexicanNumberWithNoDaysLeftAndAnswers190() throws Exception {
        // A number starting with 52, Mexico's calling code, stored with days_left 0.
        String mx = "525512345678";
        Map<String, Object> packages = new java.util.HashMap<>();
        packages.put("name", "Hero Protege");
        packages.put("days_left", 0);
        packages.put("packages", java.util.Collections.singletonList(
                AppEndpoints.pkg("Segurança", "security", "br.com.oblavo", "1")));
        StandInServer.start();
        StandInServer.get().store.put(AppEndpoints.packagesKey(mx), packages);
        HomeActivity home = HomeTestSupport.startFromStart(HomeTestSupport.signIn(mx));
        // peek leaves the entry in place, so the getNextStartedActivityForResult call below still
        // returns it.
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null
                && HeroMxTrialActivity.class.getName().equals(
                        shadowOf(home).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        org.robolectric.shadows.ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        // Home starts the trial screen for result with request code 190.
        assertEquals(190, open.requestCode);

        HeroMxTrialActivity trial = Robolectric.buildActivity(HeroMxTrialActivity.class, open.intent).setup().get();
        // The number as the user-info answer leaves it, in international form.
        assertEquals("+" + mx, ((TextView) trial.findViewById(R.id.txt_mx_trial_number)).getText().toString());
        trial.findViewById(R.id.btn_mx_trial).performClick();
        // The trial button finishes with result code 190, the same value as the request code.
        assertEquals(190, shadowOf(trial).getResultCode());
        // Home signs the user out back to the start with the number.
        shadowOf(home).receiveResult(open.intent, shadowOf(trial).getResultCode(), shadowOf(trial).getResultIntent());
        Intent start = HomeTestSupport.waitForStarted(home, OnBoardingActivity.class);
        // The number goes on to the start screen in the "mx_trail_auth_token" extra, in its "+"
        // form.
        assertEquals("+" + mx, start.getStringExtra("mx_trail_auth_token"));
    }

    @Test
    public void licenceShareWithAnEmptyNumberIsRefused() throws Exception {
        HomeActivity home = HomeTestSupport.startHome();
        HomeTestSupport.dismissTutorial(home);
        // The settings icon starts SettingsActivity for result, and that intent is used to build
        // it.
        home.findViewById(R.id.img_settings).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        HomeTestSupport.idle();
        ((SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).handleActions(0);
        // Reset so that the waitFor below only sees dialogs the licence manager shows.
        ShadowDialog.reset();
        LicenseManagerActivity manager = Robolectric.buildActivity(LicenseManagerActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The licence server refuses the list read (see LicenseManagerTest).
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_tilte) != null);
        // The share screen, as the detail screen's share action opens it.
        manager.onActivityCallback(311, null);
        HomeTestSupport.idle();
        TextView number = manager.findViewById(R.id.et_sms);
        android.view.View share = manager.findViewById(R.id.btn_license_share);
        // Both a two-digit number and an empty one leave the share button disabled.
        number.setText("55");
        assertTrue(!share.isEnabled());
        number.setText("");
        assertTrue(!share.isEnabled());
        ShadowDialog.reset();
        // Even a direct click on the disabled button shows no dialog.
        share.performClick();
        HomeTestSupport.idle();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /** The user has already allowed the app's VPN and its reading of the phone state. */
    private static void allowVpnAndPhoneState(HomeActivity home) {
        // With a null prepare result, VpnService.prepare reports the VPN as already allowed, so no
        // consent screen is started.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // A fixed ANDROID_ID gives code that reads the device id a value to read.
        Settings.Secure.putString(home.getContentResolver(), Settings.Secure.ANDROID_ID, "android-home");
    }

    /** The title of the VPN request dialog that Home shows. */
    private static String vpnRequestTitle(HomeActivity home) {
        // Home shows its VPN request under the tag "my_fragment".
        DialogFragment request = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("my_fragment");
        return ((TextView) request.requireView().findViewById(R.id.txt_vpn_title)).getText().toString();
    }

    /**
     * Walks the view tree depth first and joins the text of each TextView, buttons included, with
     * a newline after each; other leaf views add nothing, so callers test for a substring with
     * contains.
     */
    private static String texts(android.view.View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) b.append(texts(g.getChildAt(i)));
        }
        return b.toString();
    }
}
