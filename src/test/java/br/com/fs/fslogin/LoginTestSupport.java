package br.com.fs.fslogin;

import static org.robolectric.Shadows.shadowOf;
import static standin.Waits.waitFor;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import androidx.test.core.app.ApplicationProvider;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import br.com.fs.fslogin.login.provider.LoginProvider;
import standin.StandInServer;

/**
 * Starts login the way the app does on a new device, and reads the PIN that the server stand-in sent.
 * The app's tests sign in through it too.
 */
public final class LoginTestSupport {

    private LoginTestSupport() {
    }

    /** LoginProvider.init as the app calls it, for product security, with nobody signed in. */
    static Application init(String carrier) throws Exception {
        Application app = newDevice();
        LoginProvider.init(app, false, "security", carrier, "test-correlation");
        LoginProvider.signOutCurrentUser(null);
        return app;
    }

    /**
     * The stand-in runs and the app is installed, signed, on a new device. (Surefire sets
     * java.vm.name as the device's, so Retrofit delivers callbacks on the main thread as there.)
     */
    public static Application newDevice() throws Exception {
        StandInServer.start();
        // No login SMS from an earlier test waits in the inbox.
        StandInServer.get().store.keySet().removeIf(key -> key.startsWith("login.sms."));
        Application app = ApplicationProvider.getApplicationContext();
        // The app's signing certificate, which the SMS Retriever hash is made from.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature("3082010a0282010100c0ffee")};
        return app;
    }

    static Intent loginIntent(Application app) {
        return LoginProvider.getConfig().getIntent(app, "3.8.6");
    }

    /** The six-digit PIN of the last SMS the server sent to the number, or null. */
    public static String smsPin(String msisdn) {
        Object sms = StandInServer.get().store.get("login.sms." + msisdn);
        if (sms == null) return null;
        Matcher m = Pattern.compile("(\\d{6})").matcher((String) sms);
        return m.find() ? m.group(1) : null;
    }

    public static void waitForPin(String msisdn) {
        waitFor(() -> smsPin(msisdn) != null);
    }
}
