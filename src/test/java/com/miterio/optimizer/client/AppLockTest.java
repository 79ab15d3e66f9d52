/*
 * Exercises app locking end to end under the FsOptimizer application. Preferences are kept by a
 * singleton that outlives each test's application, so each test sets the lock-enabled flag itself
 * rather than relying on a fresh state. lockWithPin prepares shared state for the interception
 * tests: it stores PIN 1234, locks one package, starts the lock services and connects a built
 * LockService to the AppLocker. Interception is triggered by adding foreground events to the
 * shadow UsageStatsManager and then advancing the main looper. The PIN is typed through the
 * interceptor's digit buttons.
 */
package com.miterio.optimizer.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.miterio.optimizer.applock.AppLocker;
import com.miterio.optimizer.applock.services.LockService;
import com.miterio.optimizer.client.features.applock.presenter.LockTypeProvider;
import com.miterio.optimizer.client.features.applock.ui.AppLockTypeFragment;
import com.miterio.optimizer.client.features.applock.ui.AppLockTypeSelectionActivity;
import com.miterio.optimizer.client.features.applock.ui.AppLockUnLockSelectionActivity;
import com.miterio.optimizer.client.features.applock.ui.AppsLockInterceptorActivity;
import com.miterio.optimizer.client.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * App lock: the lock service starts as the app starts it, intercepts a locked app, and the
 * interceptor unlocks with the right PIN only; apps are chosen to lock and deactivation unlocks them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FsOptimizer.class)
public class AppLockTest {

    @Test
    public void startLockServicesStartsTheLockServiceOnlyWhenEnabled() {
        FsOptimizer app = ApplicationProvider.getApplicationContext();
        assertSame(app, FsOptimizer.getInstance());
        // Drops services started before this point, so getNextStartedService reports only what the
        // following calls start.
        shadowOf(app).clearStartedServices();
        // The preference singleton outlives a test's application.
        new LockTypeProvider(app).setLockEnabled(false);

        app.startLockServices();
        // With the lock disabled, startLockServices must not request any service at all.
        assertEquals(null, shadowOf(app).getNextStartedService());

        new LockTypeProvider(app).setLockEnabled(true);
        app.startLockServices();
        // Once enabled, the first started service must be LockService, matched by its class name.
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void lockedAppIsInterceptedAndUnlocksWithTheRightPinOnly() {
        FsOptimizer app = ApplicationProvider.getApplicationContext();
        LockService service = lockWithPin(app);
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // The locked package moves to the foreground now; this event is what the service is
        // expected to react to.
        shadowOf(usm).addEvent("com.example.locked", System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        // Advances the main looper by a second, so work the service has posted or delayed within
        // that span runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // The interceptor is started from the service context, so it is read from the service
        // shadow, not the application's.
        Intent intercept = shadowOf(service).getNextStartedActivity();
        assertEquals(AppsLockInterceptorActivity.class.getName(), intercept.getComponent().getClassName());
        // The interceptor learns which app it guards from the EXTRA_TEXT string.
        assertEquals("com.example.locked", intercept.getStringExtra(Intent.EXTRA_TEXT));

        ActivityController<AppsLockInterceptorActivity> controller =
                Robolectric.buildActivity(AppsLockInterceptorActivity.class, intercept).setup();
        AppsLockInterceptorActivity activity = controller.get();
        // A wrong PIN, 1235, must show the error text and leave the interceptor open.
        type(activity, "1235");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_error_text).getVisibility());
        assertFalse(activity.isFinishing());
        // The correct PIN, 1234, must close the interceptor.
        type(activity, "1234");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theUnlockedAppStaysOpenAfterTheInterceptorCloses() {
        FsOptimizer app = ApplicationProvider.getApplicationContext();
        LockService service = lockWithPin(app);
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // Events are dated five seconds back, so t, t + 1 and t + 2 all lie in the past and keep
        // their order.
        long t = System.currentTimeMillis() - 5000;
        shadowOf(usm).addEvent("com.example.locked", t, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Intent intercept = shadowOf(service).getNextStartedActivity();
        assertEquals(AppsLockInterceptorActivity.class.getName(), intercept.getComponent().getClassName());

        // The interceptor (this app) comes to the front, the user unlocks, and the locked app returns.
        shadowOf(usm).addEvent(app.getPackageName(), t + 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        AppsLockInterceptorActivity activity = Robolectric.buildActivity(AppsLockInterceptorActivity.class, intercept).setup().get();
        type(activity, "1234");
        assertTrue(activity.isFinishing());
        // Discards earlier starts, so the final check sees only what happens after the locked app
        // returns.
        shadowOf(service).clearNextStartedActivities();
        shadowOf(usm).addEvent("com.example.locked", t + 2, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // No new interceptor may start for the app just unlocked when it comes back to the
        // foreground.
        assertEquals(null, shadowOf(service).getNextStartedActivity());
    }

    @Test
    public void backDuringThePinSetUpDelayDoesNotCrash() {
        FsOptimizer app = ApplicationProvider.getApplicationContext();
        // Starts from a disabled lock, and the usage-stats permission is granted so the type
        // screen can open.
        new LockTypeProvider(app).setLockEnabled(false);
        shadowOf(app).grantPermissions(Manifest.permission.PACKAGE_USAGE_STATS);
        AppLockTypeSelectionActivity activity = Robolectric.buildActivity(AppLockTypeSelectionActivity.class).setup().get();
        // The click on the PIN option is idled before the digits are entered, so the PIN entry is
        // in place.
        activity.findViewById(R.id.btn_pin_lock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4}) {
            activity.findViewById(id).performClick();
        }

        // Back is pressed before the looper runs again, so anything posted by the fourth digit
        // runs after the back press. The test passes if nothing throws and the type fragment is
        // still the one shown.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.app_lock_fragment)
                instanceof AppLockTypeFragment);
    }

    /** Locks com.example.locked behind the PIN 1234, starts the lock service and binds it as the system does. */
    private static LockService lockWithPin(FsOptimizer app) {
        LockTypeProvider lockType = new LockTypeProvider(app);
        lockType.setCurrentLockType(LockTypeProvider.LOCK_TYPE_PIN);
        lockType.setPinSecret("1234");
        AppLocker locker = app.getOptimizer().getAppLocker();
        locker.lockApp("com.example.locked", true);
        locker.save();
        // Sets the enable flag through PreferenceUtils under the raw key "lock:enable", which
        // startLockServices then reads.
        PreferenceUtils.getInstance(app).writePreference("lock:enable", true);
        app.startLockServices();
        // The service instance is built here, separately from the start request made just above.
        LockService service = Robolectric.buildService(LockService.class).create().get();
        ((ServiceConnection) locker).onServiceConnected(new ComponentName(app, LockService.class), service.onBind(null));
        return service;
    }

    /**
     * Each character is resolved at run time to a view id named btn_unlock_ followed by that
     * character, so only characters with a matching button can be typed.
     */
    private static void type(AppsLockInterceptorActivity activity, String digits) {
        for (char c : digits.toCharArray()) {
            activity.findViewById(activity.getResources().getIdentifier("btn_unlock_" + c, "id",
                    activity.getPackageName())).performClick();
        }
    }

    @Test
    public void chosenAppIsLockedAndDeactivationUnlocksIt() {
        FsOptimizer app = ApplicationProvider.getApplicationContext();
        // The lock is enabled, and mail is registered below both as an installed package and as a
        // MAIN/LAUNCHER activity, which is how the selection screen finds apps to list.
        new LockTypeProvider(app).setLockEnabled(true);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.mail";
        launcher.activityInfo.name = "com.example.mail.Main";
        launcher.activityInfo.nonLocalizedLabel = "Mail";
        launcher.activityInfo.applicationInfo = new ApplicationInfo();
        launcher.activityInfo.applicationInfo.packageName = "com.example.mail";
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = "com.example.mail";
        packageInfo.applicationInfo = launcher.activityInfo.applicationInfo;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);

        AppLockUnLockSelectionActivity selection = Robolectric.buildActivity(AppLockUnLockSelectionActivity.class).setup().get();
        RecyclerView apps = selection.findViewById(R.id.rv_lock_apps);
        // Clicks the lock checkbox of the row at adapter position 0, which must be the mail app
        // for the next assertion to hold.
        apps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_app_locked).performClick();
        AppLocker locker = app.getOptimizer().getAppLocker();
        assertTrue(locker.getAllLockedApps().contains("com.example.mail"));

        // Feeds the type screen the PIN/pattern deactivation success callback with no data; this
        // alone must unlock every chosen app.
        Robolectric.buildActivity(AppLockTypeSelectionActivity.class).setup().get()
                .onActivityCallback(AppNavigation.PIN_PATTERN_DEACTIVATE_SUCCESS, null);
        assertFalse(locker.getAllLockedApps().contains("com.example.mail"));
    }
}
