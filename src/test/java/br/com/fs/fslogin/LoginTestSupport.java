package br.com.fs.fslogin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import br.com.fs.fslogin.login.provider.LoginProvider;
import standin.StandInServer;

/** Starts login the way the app does, and waits on the server stand-in and the main looper. */
final class LoginTestSupport {

    private LoginTestSupport() {
    }

    /** LoginProvider.init as the app calls it, for product security, with nobody signed in. */
    static Application init(String carrier) throws Exception {
        StandInServer.start();
        // A new device: no login SMS from an earlier test waits in its inbox.
        StandInServer.get().store.keySet().removeIf(key -> key.startsWith("login.sms."));
        asOnTheDevice();
        Application app = ApplicationProvider.getApplicationContext();
        // The app's signing certificate, which the SMS Retriever hash is made from.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature("3082010a0282010100c0ffee")};
        LoginProvider.init(app, false, "security", carrier, "test-correlation");
        LoginProvider.signOutCurrentUser(null);
        return app;
    }

    /**
     * Retrofit picks its platform once, from java.vm.name: on the device (Dalvik/ART) it delivers
     * callbacks on the main thread, which the login code relies on. Under the JVM it would use the
     * OkHttp thread, so its platform is made while the VM reads as the device's.
     */
    private static void asOnTheDevice() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, LoginTestSupport.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    static Intent loginIntent(Application app) {
        return LoginProvider.getConfig().getIntent(app, "3.8.6");
    }

    /** Runs the main looper until the condition holds (background HTTP calls post back to it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The six-digit PIN of the last SMS the server sent to the number, or null. */
    static String smsPin(String msisdn) {
        Object sms = StandInServer.get().store.get("login.sms." + msisdn);
        if (sms == null) return null;
        Matcher m = Pattern.compile("(\\d{6})").matcher((String) sms);
        return m.find() ? m.group(1) : null;
    }

    static void waitForPin(String msisdn) throws InterruptedException {
        waitFor(() -> smsPin(msisdn) != null);
    }
}
