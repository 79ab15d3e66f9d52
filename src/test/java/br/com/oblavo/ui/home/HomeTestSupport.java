package br.com.oblavo.ui.home;

import static org.robolectric.Shadows.shadowOf;
import static standin.Waits.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import br.com.fs.fslogin.LoginTestSupport;
import br.com.fs.fslogin.login.provider.LoginProvider;
import br.com.fs.fslogin.ui.activity.pin.PinConfirmationActivity;
import br.com.oblavo.R;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.home.activities.HomeActivity;
import br.com.oblavo.ui.onboarding.activities.OnBoardingActivity;
import standin.StandInServer;

/**
 * Brings a user to Home as the app does: the stand-in runs, the user signs in through the login
 * library's SMS PIN screen (as the login tests do), the preferences hold what a passed licence
 * registration leaves, and the start screen routes to Home.
 */
final class HomeTestSupport {

    static final String MSISDN = "5511987654321";

    /** The controller of the last Home started, to deliver new intents as the system does. */
    static ActivityController<HomeActivity> homeController;

    private HomeTestSupport() {
    }

    /** Signs the user in and starts the app's start screen; returns the Home activity it opens. */
    static HomeActivity startHome() throws Exception {
        Application app = signIn();
        return startFromStart(app);
    }

    static Application signIn() throws Exception {
        return signIn(MSISDN);
    }

    static Application signIn(String msisdn) throws Exception {
        Application app = LoginTestSupport.newDevice();
        // An existing customer: the platform already gave this number its ext ref.
        Map<String, Object> user = new HashMap<>();
        Map<String, String> extref = new HashMap<>();
        extref.put("fsvendor", "fsvendor-existing");
        user.put("extref", extref);
        StandInServer.get().store.put("login.user." + msisdn, user);

        LoginProvider.signOutCurrentUser(null);
        ActivityController<PinConfirmationActivity> pinScreen = Robolectric.buildActivity(PinConfirmationActivity.class,
                PinConfirmationActivity.newIntent(app, "+" + msisdn, "3.8.6")).setup();
        PinConfirmationActivity pin = pinScreen.get();
        LoginTestSupport.waitForPin(msisdn);
        View submit = pin.findViewById(br.com.fs.fslogin.R.id.submit_confirmation_code);
        waitFor(submit::isEnabled);
        ((android.widget.TextView) pin.findViewById(br.com.fs.fslogin.R.id.confirmation_code)).setText(LoginTestSupport.smsPin(msisdn));
        submit.performClick();
        waitFor(pin::isFinishing);
        if (!LoginProvider.isUserLogged()) throw new AssertionError("not signed in");
        // Closing the PIN screen unregisters its SMS receiver, as on the device.
        pinScreen.pause().stop().destroy();

        // What LoginFragment and the licence registration leave for a registered device.
        AppPref pref = new AppPref(app);
        pref.setBoolPreference("logged_in", true);
        pref.setBoolPreference("name_entered", true);
        pref.setBoolPreference("device_entered", true);
        pref.setPreference("user:msisdn", msisdn);
        return app;
    }

    /** The start screen sends a registered user to Home. */
    static HomeActivity startFromStart(Application app) {
        OnBoardingActivity start = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        Intent home = shadowOf(start).getNextStartedActivity();
        if (home == null || !HomeActivity.class.getName().equals(home.getComponent().getClassName())) {
            throw new AssertionError("start did not open Home: " + home);
        }
        homeController = Robolectric.buildActivity(HomeActivity.class, home).setup();
        idle();
        return homeController.get();
    }

    static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Hands the last Home a new intent with a navigate extra, as a notification or link does. */
    static void deliver(int navigate) {
        homeController.newIntent(new Intent(homeController.get(), HomeActivity.class).putExtra("navigate", navigate));
        idle();
    }

    static void dismissTutorial(HomeActivity home) {
        DialogFragment tutorial = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("TutorialDialogFragment");
        if (tutorial != null) tutorial.requireView().findViewById(R.id.jumpButton).performClick();
        idle();
    }

    /** Waits until the screen is started, passing over the others started before it. */
    static Intent waitForStarted(Activity from, Class<?> screen) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
