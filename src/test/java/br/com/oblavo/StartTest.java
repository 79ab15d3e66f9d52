/*
 * Drives the app's start under Robolectric. OnBoardingActivity shows the welcome and login
 * fragments to a new user, and routes an onboarded user straight to HomeActivity and the push
 * action's screen. The sign-in test plays the login library by hand: each next activity is built
 * from the intent the previous one started for a result, and results are handed back with
 * receiveResult. Server-side effects are awaited with waitFor polls.
 */
package br.com.oblavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static br.com.fs.fslogin.LoginTestSupport.smsPin;
import static br.com.fs.fslogin.LoginTestSupport.waitForPin;
import static org.robolectric.Shadows.shadowOf;
import static standin.Waits.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.fs.fslogin.LoginTestSupport;
import br.com.fs.fslogin.login.provider.LoginProvider;
import br.com.fs.fslogin.ui.activity.LoginProviderActivityHelper;
import br.com.fs.fslogin.ui.activity.SecurityConfirmationActivity;
import br.com.fs.fslogin.ui.activity.hero.HeroSecurityActivity;
import br.com.fs.fslogin.ui.activity.pin.PinConfirmationActivity;
import br.com.oblavo.cache.AppCache;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.response.firebase.FirebaseRemoteConfig;
import br.com.oblavo.ui.dialogs.FsConfirmDialog;
import br.com.oblavo.ui.dialogs.FsErrorDialog;
import br.com.oblavo.ui.antivirus.activity.VirusScannerActivity;
import br.com.oblavo.ui.home.activities.HomeActivity;
import br.com.oblavo.ui.onboarding.activities.OnBoardingActivity;
import br.com.oblavo.ui.onboarding.fragments.LoginFragment;
import br.com.oblavo.ui.onboarding.fragments.WelcomeFragment;

import com.miterio.optimizer.client.features.applock.ui.LockValidationActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The program's start: the launcher screen, sign-in through the login library, and routing. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppPref pref;

    @Before
    public void setUp() throws Exception {
        // Each test gets its preferences through LoginTestSupport.newDevice().
        pref = new AppPref(LoginTestSupport.newDevice());
    }

    @Test
    public void signInGoesThroughTheLoginLibraryFetchesThePackageAndMeetsTheLicenceRefusal() throws Exception {
        OnBoardingActivity start = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        assertTrue(current(start) instanceof WelcomeFragment);
        start.findViewById(R.id.signIn).performClick();
        // Runs the fragment transaction the click queued, so current() sees LoginFragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(start) instanceof LoginFragment);

        // The login library's screen, as LoginProvider's config names it, started for a result.
        ShadowActivity.IntentForResult login = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(HeroSecurityActivity.class.getName(), login.intent.getComponent().getClassName());
        HeroSecurityActivity hero = Robolectric.buildActivity(HeroSecurityActivity.class, login.intent).setup().get();
        ((TextView) hero.findViewById(R.id.editTextPhoneNumber)).setText("11987650001");
        hero.findViewById(R.id.nextButton).performClick();
        ShadowActivity.IntentForResult confirm = shadowOf(hero).getNextStartedActivityForResult();
        SecurityConfirmationActivity confirmation = Robolectric.buildActivity(SecurityConfirmationActivity.class,
                confirm.intent).setup().get();
        confirmation.findViewById(R.id.nextButton).performClick();
        // Feeding the confirmation's result back makes the hero screen start the pin screen, read
        // on the next line.
        shadowOf(hero).receiveResult(confirm.intent, Activity.RESULT_OK, shadowOf(confirmation).getResultIntent());
        Intent pinIntent = shadowOf(hero).getNextStartedActivityForResult().intent;
        ActivityController<PinConfirmationActivity> pin = Robolectric.buildActivity(PinConfirmationActivity.class, pinIntent).setup();
        waitForPin("5511987650001");
        View submit = pin.get().findViewById(R.id.submit_confirmation_code);
        // The submit button is waited for because it only enables after the pin step is ready.
        waitFor(submit::isEnabled);
        ((TextView) pin.get().findViewById(R.id.confirmation_code)).setText(smsPin("5511987650001"));
        submit.performClick();
        waitFor(pin.get()::isFinishing);
        pin.pause().stop().destroy();
        // The pin screen's result is delivered with no data; RESULT_OK alone lets the hero screen
        // finish.
        shadowOf(hero).receiveResult(pinIntent, Activity.RESULT_OK, null);
        waitFor(hero::isFinishing);
        assertEquals(LoginProviderActivityHelper.RESULT_CODE_SUCCESS, shadowOf(hero).getResultCode());

        // Back in the app with the token: the package is fetched, then the licence read is refused.
        shadowOf(start).receiveResult(login.intent, shadowOf(hero).getResultCode(), shadowOf(hero).getResultIntent());
        waitFor(() -> AppCache.getInstance().get("app_cache:package_plan") != null);
        assertEquals("+5511987650001", pref.getPreference("user:msisdn"));
        // The licence refusal is expected to clear logged_in and show FsErrorDialog.
        waitFor(() -> !pref.getBoolPreference("logged_in") && ShadowDialog.getLatestDialog() instanceof FsErrorDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The login library is expected to report the user as signed out as well.
        waitFor(() -> !LoginProvider.isUserLogged());
    }

    @Test
    public void anOnboardedUserStartsAtHomeAndThePushActionRoutes() {
        pref.setBoolPreference("logged_in", true);
        pref.setBoolPreference("name_entered", true);
        pref.setBoolPreference("device_entered", true);
        Intent push = new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(),
                OnBoardingActivity.class).putExtra("action", "scan");
        // Only create() is run, because routing happens there and the activity finishes itself.
        OnBoardingActivity start = Robolectric.buildActivity(OnBoardingActivity.class, push).create().get();
        // started() lists screens in start order: home first, then the screen for "scan".
        assertEquals(List.of(HomeActivity.class.getName(), VirusScannerActivity.class.getName()), started(start));
        assertTrue(start.isFinishing());

        // The same intent is reused with its action replaced.
        push.putExtra("action", "lock");
        start = Robolectric.buildActivity(OnBoardingActivity.class, push).create().get();
        assertEquals(List.of(HomeActivity.class.getName(), LockValidationActivity.class.getName()), started(start));
    }

    @Test
    public void aNewerVersionOnTheServerAsksForTheUpdateAtTheStart() throws Exception {
        Map<String, String> remote = (Map<String, String>) StandInServer.start().store.get("remoteconfig:values");
        // The finally block restores 3.8.6, so other tests see the same remote version.
        try {
            remote.put("version_name", "3.9.0");
            // A server version newer than 3.8.6 is expected to bring up FsConfirmDialog on the
            // second start; an equal version shows none.
            assertEquals(FsConfirmDialog.class, startFetchedAndStartAgain("3.9.0"));
            remote.put("version_name", "3.8.6");
            assertEquals(null, startFetchedAndStartAgain("3.8.6"));
        } finally {
            remote.put("version_name", "3.8.6");
        }
    }

    /** Starts the app, waits until it has the server's version name, starts again: the dialog that start shows. */
    private static Class<?> startFetchedAndStartAgain(String versionName) {
        // The first start triggers the remote fetch, which the next line waits for.
        Robolectric.buildActivity(OnBoardingActivity.class).setup();
        waitFor(() -> versionName.equals(FirebaseRemoteConfig.INSTANCE.fetchVersionName()));
        // Clears dialogs from the first start, so getLatestDialog only sees the second start's.
        ShadowDialog.reset();
        Robolectric.buildActivity(OnBoardingActivity.class).setup();
        Dialog shown = ShadowDialog.getLatestDialog();
        if (shown == null) return null;
        // The dialog is checked to be the update prompt by its positive button text.
        assertEquals(shown.getContext().getString(R.string.update_now),
                ((TextView) shown.findViewById(R.id.txt_positive)).getText().toString());
        return shown.getClass();
    }

    private static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        // getNextStartedActivity returns the most recent start first, so inserting at index 0
        // restores start order; starts A then B give [A, B].
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) names.add(0, i.getComponent().getClassName());
        return names;
    }

    private static Fragment current(OnBoardingActivity activity) {
        // Idling first commits pending transactions before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
