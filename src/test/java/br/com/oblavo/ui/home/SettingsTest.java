/*
 * Drives the settings list through four of its actions, each picked by its index in handleActions.
 * Index 1 opens About, 3 opens the terms page, 8 asks Home to show the tutorial again, and 6 signs
 * out behind the app lock's PIN. Home starts Settings for a result, and that same intent is reused
 * to build a second settings screen once the lock is configured. The final checks cover what
 * sign-out clears and what it keeps: the login and logged_in are cleared, while phone_scanned and
 * the stored msisdn stay.
 */
package br.com.oblavo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Waits.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.fs.fslogin.login.provider.LoginProvider;
import br.com.oblavo.R;
import com.miterio.optimizer.client.features.applock.presenter.LockTypeProvider;
import com.miterio.optimizer.client.features.applock.ui.PinConfirmFragment;
import br.com.oblavo.android.services.FsSdkService;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.home.activities.HomeActivity;
import br.com.oblavo.ui.onboarding.activities.OnBoardingActivity;
import br.com.oblavo.ui.settings.activities.SettingsActivity;
import br.com.oblavo.ui.settings.activities.WebActivity;
import br.com.oblavo.ui.settings.fragments.AboutFragment;
import br.com.oblavo.ui.settings.fragments.settings.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsPagesTutorialAndSignOutBackToTheStart() throws Exception {
        HomeActivity home = HomeTestSupport.startHome();
        HomeTestSupport.dismissTutorial(home);
        home.findViewById(R.id.img_settings).performClick();
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        HomeTestSupport.idle();
        // The settings list is the fragment in the container; About later replaces it there.
        SettingsFragment list = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // About
        list.handleActions(1);
        HomeTestSupport.idle();
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AboutFragment);
        // Pops About so the list is back in the container for the next actions.
        settings.getSupportFragmentManager().popBackStackImmediate();

        // A web page: it loads once the browser check finds a current Chrome
        PackageInfo chrome = new PackageInfo();
        // A browser package with a version name is installed so the screen's browser check passes
        // and the page loads instead of asking for an update.
        chrome.packageName = "com.android.chrome";
        chrome.versionName = "120.0";
        shadowOf(settings.getPackageManager()).installPackage(chrome);
        // Action 3 opens WebActivity with the terms-of-service address in its page_url extra.
        list.handleActions(3);
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(settings.getString(R.string.url_terms_of_service), web.getStringExtra("page_url"));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        // The page loads after setup, so this polls the WebView shadow until some URL has been
        // loaded.
        waitFor(() -> shadowOf((android.webkit.WebView) page.findViewById(R.id.web_page)).getLastLoadedUrl() != null);
        assertEquals(settings.getString(R.string.url_terms_of_service),
                shadowOf((android.webkit.WebView) page.findViewById(R.id.web_page)).getLastLoadedUrl());

        // Tutorial: settings answers OK so Home shows the tutorial again
        list.handleActions(8);
        // Settings only sets its result; Robolectric does not pass it back to Home by itself.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals(null, home.getSupportFragmentManager().findFragmentByTag("TutorialDialogFragment"));
        // Hands Home the result by hand, as the system would when Settings closes; only after this
        // does the tutorial dialog appear.
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, null);
        HomeTestSupport.idle();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("TutorialDialogFragment"));

        // Sign-out, confirmed through the app lock's PIN: a wrong PIN keeps the user signed in.
        LockTypeProvider lock = new LockTypeProvider(settings);
        // Turns on a PIN app lock with secret 1234, so sign-out must ask for that PIN.
        lock.setLockEnabled(true);
        lock.setCurrentLockType(LockTypeProvider.LOCK_TYPE_PIN);
        lock.setPinSecret("1234");
        AppPref pref = new AppPref(settings);
        // Set before sign-out to prove later that sign-out leaves this preference untouched.
        pref.setBoolPreference("phone_scanned", true);
        String msisdn = pref.getPreference("user:msisdn");
        // A fresh settings screen, created after the lock settings were written.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        HomeTestSupport.idle();
        ((SettingsFragment) again.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).handleActions(6);
        HomeTestSupport.idle();
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PinConfirmFragment);
        // Keys 1, 2, 3, 5 form 1235, a wrong PIN: the wrong-PIN message shows and the user stays
        // signed in.
        for (int key : new int[]{R.id.btn_confirm_1, R.id.btn_confirm_2, R.id.btn_confirm_3, R.id.btn_confirm_5}) {
            again.findViewById(key).performClick();
        }
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_confirm_wrong_pwd).getVisibility());
        assertTrue(LoginProvider.isUserLogged());
        // Backspace drops the 5 and key 4 completes 1234, the configured PIN, which lets the
        // sign-out proceed.
        again.findViewById(R.id.btn_confirm_backspace).performClick();
        again.findViewById(R.id.btn_confirm_4).performClick();
        waitFor(again::isFinishing);
        Intent start = shadowOf(again).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), start.getComponent().getClassName());
        // Sign-out clears logged_in but keeps phone_scanned and the msisdn set before it.
        assertFalse(pref.getBoolPreference("logged_in"));
        assertTrue(pref.getBoolPreference("phone_scanned"));
        assertEquals(msisdn, pref.getPreference("user:msisdn"));
        assertFalse(LoginProvider.isUserLogged());
        // The protection service is stopped with the sign-out.
        assertEquals(FsSdkService.class.getName(), shadowOf(again.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
