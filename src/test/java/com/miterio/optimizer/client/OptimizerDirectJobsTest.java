/*
 * Runs the notification cleaner, the RAM boost and the CPU cool the way a user starts them, then
 * follows the chain of started screens until the result screen is requested. followToResult is the
 * shared driver. It advances the main looper, opens every activity any open screen has started,
 * and stops at ResultActivity, giving back the screens in the order they opened. The RAM and CPU
 * tests install one app with a running process and check three things: the job screen shows an
 * empty list, the animation code in the next screen's intent, and the package that was stopped.
 */
package com.miterio.optimizer.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.miterio.optimizer.client.appwidget.WidgetProviderNotification;
import com.miterio.optimizer.client.features.common.ui.ResultActivity;
import com.miterio.optimizer.client.features.cpu.ui.CpuCoolerActivity;
import com.miterio.optimizer.client.features.home.ui.HomeSecurityActivity;
import com.miterio.optimizer.client.features.ram.ui.RamBoosterActivity;
import com.miterio.optimizer.notification.FSNotificationListenerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The optimizer's one-tap jobs (notification cleaner, RAM boost, CPU cool): each runs from the
 * dashboard, through its animation, to the result screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FsOptimizer.class)
public class OptimizerDirectJobsTest {

    /**
     * The application under test, set before each test so the helpers can reach its services.
     */
    private FsOptimizer app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // Every job path reads usage stats, so the permission is granted up front.
        shadowOf(app).grantPermissions(Manifest.permission.PACKAGE_USAGE_STATS);
    }

    @Test
    public void notificationCleanerRowClearsTheNotificationsAndShowsTheResult() {
        // Three notifications from two packages are added to a built listener, which the secure
        // setting then names as enabled.
        FSNotificationListenerService service = Robolectric.buildService(FSNotificationListenerService.class).create().get();
        Notification notification = new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.ic_dialog_info).build();
        shadowOf(service).addActiveNotification("com.example.chat", 1, notification);
        shadowOf(service).addActiveNotification("com.example.chat", 2, notification);
        shadowOf(service).addActiveNotification("com.example.mail", 3, notification);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, FSNotificationListenerService.class).flattenToString());

        HomeSecurityActivity dashboard = Robolectric.buildActivity(HomeSecurityActivity.class).setup().get();
        RecyclerView list = dashboard.findViewById(R.id.rv_home_security);
        // Row 6 is scrolled into view and laid out first, because findViewHolderForAdapterPosition
        // returns null for a row that is not bound.
        list.scrollToPosition(6);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(6).itemView.performClick();

        followToResult(dashboard);
        // After the job, the listener must report no cancelable notifications left.
        assertEquals(0, service.getCountOfCancelableNotification());
    }

    @Test
    public void widgetBoostRamStopsTheRunningAppsWithoutTheList() {
        runApp("com.example.chat");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Gives the activity manager a nonzero total memory of 4,000,000 bytes before the boost
        // runs.
        memoryInfo.totalMem = 4_000_000L;
        shadowOf(activityManager()).setMemoryInfo(memoryInfo);
        // Inflates the notification widget, clicks its boost button, and takes the activity that
        // click starts as the dashboard's launch intent.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProviderNotification.class, R.layout.widget_notification);
        shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.btn_widget_boost_ram).performClick();
        Intent widgetIntent = shadowOf(app).getNextStartedActivity();

        assertStoppedWithoutList(Robolectric.buildActivity(HomeSecurityActivity.class, widgetIntent).setup().get(),
                RamBoosterActivity.class, R.id.rv_ram_booster, 1006, "com.example.chat");
    }

    @Test
    public void cpuDirectCoolStopsTheRunningAppsWithoutTheList() {
        runApp("com.example.video");
        // The launch_screen extra 11 opens the CPU cooler directly from the dashboard; the
        // cooler's animation code is expected to be 1004.
        assertStoppedWithoutList(Robolectric.buildActivity(HomeSecurityActivity.class,
                        new Intent().putExtra("launch_screen", 11)).setup().get(),
                CpuCoolerActivity.class, R.id.rv_cpu_cooler, 1004, "com.example.video");
    }

    /**
     * The dashboard opens the screen, which stops the app at once, with its list left empty, and
     * plays the animation that opens the result screen.
     */
    private void assertStoppedWithoutList(Activity dashboard, Class<? extends Activity> screen, int listId,
                                          int animationType, String pkg) {
        // Index 0 is the dashboard, 1 the job screen and 2 the animation screen that the job
        // screen starts.
        List<Activity> screens = followToResult(dashboard);
        assertEquals(screen, screens.get(1).getClass());
        assertEquals(0, ((RecyclerView) screens.get(1).findViewById(listId)).getAdapter().getItemCount());
        // The default of 0 never matches 1004 or 1006, so a missing animation_type extra fails
        // this check.
        assertEquals(animationType, screens.get(2).getIntent().getIntExtra("animation_type", 0));
        // The shadow records the last package passed to killBackgroundProcesses, so this confirms
        // which app the job stopped.
        assertEquals(pkg, shadowOf(activityManager()).getBackgroundPackage());
    }

    /** An installed app with a running process. */
    private void runApp(String pkg) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        // Replaces the whole process list with a single process at pid 100 for the package.
        shadowOf(activityManager()).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(pkg, 100, new String[]{pkg})));
    }

    private ActivityManager activityManager() {
        return (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Opens each screen the app starts, as the device does, until one of them starts the result
     * screen; returns the screens in the order they opened.
     */
    private static List<Activity> followToResult(Activity first) {
        List<Activity> screens = new ArrayList<>(Collections.singletonList(first));
        // The deadline is wall-clock time, while each round advances the main looper by 500 ms of
        // virtual time.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Iterates over a copy, because screens opened in this pass are added to the list
            // being read.
            for (Activity screen : new ArrayList<>(screens)) {
                // Drains every activity this screen has started since the last pass, and opens
                // each one in turn.
                for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
                    // The result screen is never built; it is only requested, which ends the walk.
                    if (ResultActivity.class.getName().equals(next.getComponent().getClassName())) {
                        return screens;
                    }
                    screens.add(Robolectric.buildActivity(activityClass(next), next).setup().get());
                }
            }
            try {
                // The short real sleep lets work running on other threads make progress between
                // looper rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Lists the screens that did open, to show how far the chain got in 30 seconds.
        throw new AssertionError("no result screen after " + screens);
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Loads the started component by name; asSubclass throws ClassCastException if it is
            // not an Activity.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
