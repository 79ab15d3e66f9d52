/*
 * Robolectric tests that start the optimizer's screens, receivers, widget and notification
 * listener through the same intents, extras and broadcasts the app uses, then check what they
 * display, store, start or post. setUp fixes the reported memory at 4,000,000 total and 1,000,000
 * available, grants usage-stats access and resets the shared lock preferences, so each test begins
 * from the same state whatever order the tests run in. The lock preferences are read back through
 * new LockTypeProvider instances, which see what the screens and presenters stored. Screens that
 * finish on worker threads are waited for by advancing the main looper and draining the started
 * activities.
 */
package com.miterio.optimizer.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.andrognito.patternlockview.Dot;
import com.miterio.optimizer.applock.services.LockService;
import com.miterio.optimizer.client.animation.AnimationActivity;
import com.miterio.optimizer.client.appwidget.WidgetProviderNotification;
import com.miterio.optimizer.client.batterylowmonitor.BatteryLevelReceiver;
import com.miterio.optimizer.client.features.applock.contract.AppLockPatternContract;
import com.miterio.optimizer.client.features.applock.presenter.LockTypeProvider;
import com.miterio.optimizer.client.features.applock.presenter.PatternLockPresenter;
import com.miterio.optimizer.client.features.applock.ui.AppLockTypeSelectionActivity;
import com.miterio.optimizer.client.features.applock.receivers.BootReceiver;
import com.miterio.optimizer.client.features.batterysaver.ui.BatterySaverActivity;
import com.miterio.optimizer.client.features.common.ui.ResultActivity;
import com.miterio.optimizer.client.features.cpu.ui.CpuCoolerActivity;
import com.miterio.optimizer.client.features.home.ui.HomeSecurityActivity;
import com.miterio.optimizer.notification.FSNotificationListenerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The optimizer's screens and background jobs, each started the way the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FsOptimizer.class)
public class OptimizerScreensTest {

    /**
     * Application context, fetched before each test and used for system services, shadows and
     * preference access.
     */
    private FsOptimizer app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // Used in use is (4,000,000 − 1,000,000) / 4,000,000 = 75 %, the figure
        // widgetShowsTheRamInUse expects in the widget text.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = 4_000_000L;
        memoryInfo.availMem = 1_000_000L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        shadowOf(app).grantPermissions(Manifest.permission.PACKAGE_USAGE_STATS);
        // The preference singleton outlives a test's application.
        new LockTypeProvider(app).setLockEnabled(false);
        new LockTypeProvider(app).setPinSecret("");
    }

    @Test
    public void dashboardListsTheFeaturesAndOpensTheirScreens() {
        ActivityController<HomeSecurityActivity> controller = Robolectric.buildActivity(HomeSecurityActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.rv_home_security);
        // Seven feature rows; the row at position 1 opens the battery saver.
        assertEquals(7, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(BatterySaverActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        // newIntent delivers the extra to the activity already running, so the launch_screen value
        // 5 is handled there and starts the CPU cooler.
        controller.newIntent(new Intent().putExtra("launch_screen", 5));
        assertEquals(CpuCoolerActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void batterySaverShowsTheBatteryAndOneTapOptimises() {
        // Sticky, so the battery saver sees level 40 of 100 when it reads the current battery
        // state.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
        BluetoothAdapter bluetooth = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Bluetooth starts on so the final assertion can show that the quick optimisation turned
        // it off.
        bluetooth.enable();
        BatterySaverActivity activity = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) activity.findViewById(R.id.tv_battery_saver_battery_percentage)).getText().toString().contains("40"));

        activity.findViewById(R.id.btn_quick_optimize).performClick();
        // Confirms the dialog opened by the quick-optimise button; without this click no animation
        // is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_positive).performClick();
        Intent animation = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnimationActivity.class.getName(), animation.getComponent().getClassName());
        // 1003 is the same animation_type that OptimizerResourcesTest passes for the battery
        // result screen.
        assertEquals(1003, animation.getIntExtra("animation_type", 0));
        assertFalse(bluetooth.isEnabled());

        // The intent the battery saver started is replayed here, so AnimationActivity gets exactly
        // the extras it was given.
        AnimationActivity optimising = Robolectric.buildActivity(AnimationActivity.class, animation).setup().get();
        // The optimisation runs on a worker thread; the animations wait for its result.
        java.util.List<String> started = new java.util.ArrayList<>();
        // Waits at most 15 seconds of wall-clock time; each pass moves the main looper's clock one
        // second and takes every activity started so far.
        long end = System.currentTimeMillis() + 15000;
        while (!started.contains(ResultActivity.class.getName()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            // getNextStartedActivity removes what it returns, so each intent is recorded once;
            // intents with no component are skipped.
            for (Intent i; (i = shadowOf(optimising).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null) started.add(i.getComponent().getClassName());
            }
        }
        // The collected class names are the failure message, showing what was started instead of
        // the result screen.
        assertTrue(started.toString(), started.contains(ResultActivity.class.getName()));
    }

    @Test
    public void pinIsSetOnlyWhenTheConfirmationMatches() {
        // The screen is opened with EXTRA_TEXT set to 601, and the rest of the test drives its PIN
        // keypad.
        AppLockTypeSelectionActivity activity = Robolectric.buildActivity(AppLockTypeSelectionActivity.class,
                new Intent().putExtra(Intent.EXTRA_TEXT, 601)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        press(activity, "1234");
        // Moves the clock one second so anything the screen schedules after the first entry has
        // run before the confirmation is typed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        press(activity, "1235");
        // "1235" does not match "1234": the wrong-password text shows and the stored PIN stays at
        // the empty value set in setUp.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_wrong_pwd).getVisibility());
        assertEquals("", new LockTypeProvider(app).getPinSecret());

        // Backspace removes the last digit, turning "1235" into "123"; pressing 4 then completes a
        // matching "1234", which is stored and turns the lock on.
        activity.findViewById(R.id.btn_backspace).performClick();
        press(activity, "4");
        assertEquals("1234", new LockTypeProvider(app).getPinSecret());
        assertTrue(new LockTypeProvider(app).isLockEnabled());
    }

    /**
     * Clicks one keypad button per character; the key is found by c - '0', so '3' gives index 3
     * and btn_3, and any character other than 0 to 9 falls outside the array and throws.
     */
    private static void press(AppLockTypeSelectionActivity activity, String digits) {
        int[] keys = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6,
                R.id.btn_7, R.id.btn_8, R.id.btn_9};
        for (char c : digits.toCharArray()) {
            activity.findViewById(keys[c - '0']).performClick();
        }
    }

    @Test
    public void patternIsSetOnlyWhenTheConfirmationMatches() {
        // result[0] records a call to onSuccess and result[1] a call to onFailure.
        final boolean[] result = new boolean[2];
        PatternLockPresenter presenter = new PatternLockPresenter(app);
        presenter.subscribeView(new AppLockPatternContract.View() {
            @Override public void onSuccess() { result[0] = true; }
            @Override public void onFailure() { result[1] = true; }
            @Override public void showProgress() { }
            @Override public void cancelProgress() { }
            @Override public void networkError() { }
            @Override public void serverError() { }
        });
        // Four dots are set, then only three are confirmed, so the confirmation fails and the lock
        // stays off.
        presenter.setPattern(Arrays.asList(new Dot(0, 0), new Dot(0, 1), new Dot(1, 1), new Dot(2, 2)));
        presenter.setConfirmPattern(new ArrayList<>(Arrays.asList(new Dot(0, 0), new Dot(0, 1), new Dot(1, 1))));
        assertTrue(result[1]);
        assertFalse(new LockTypeProvider(app).isLockEnabled());

        // The matching confirmation stores the pattern; its secret "0148" fits row × 3 + column
        // per dot: (0,0) 0, (0,1) 1, (1,1) 4, (2,2) 8.
        presenter.setConfirmPattern(new ArrayList<>(Arrays.asList(new Dot(0, 0), new Dot(0, 1), new Dot(1, 1), new Dot(2, 2))));
        assertTrue(result[0]);
        assertEquals(LockTypeProvider.LOCK_TYPE_PATTERN, new LockTypeProvider(app).getCurrentLockType());
        assertEquals("0148", new LockTypeProvider(app).getPatternSecret());
    }

    @Test
    public void bootStartsTheLockServiceAndTheLowBatteryMonitor() {
        // The lock is turned on first, since the test expects the receiver to start LockService
        // when it is.
        new LockTypeProvider(app).setLockEnabled(true);
        // Clears services started while the application was set up, so the next check sees only
        // what the receiver started.
        shadowOf(app).clearStartedServices();
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Exactly one job is pending after boot; the test name ties it to the low-battery monitor.
        assertEquals(1, ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().size());
    }

    @Test
    public void lowBatteryBroadcastPostsTheNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A plain level change at 50 of 100 posts nothing.
        new BatteryLevelReceiver().onReceive(app, new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
        assertEquals(0, shadowOf(manager).size());
        // ACTION_BATTERY_LOW posts the notification under BATTERY_LOW_ID, and connecting power
        // then removes it again.
        new BatteryLevelReceiver().onReceive(app, new Intent(Intent.ACTION_BATTERY_LOW));
        assertNotNull(shadowOf(manager).getNotification(BatteryLevelReceiver.BATTERY_LOW_ID));
        new BatteryLevelReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void widgetShowsTheRamInUse() {
        // createWidget runs the provider's update for a new widget with this layout; getViewFor
        // returns the view built from the RemoteViews it set.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProviderNotification.class, R.layout.widget_notification);
        View view = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        // 75 follows from the memory figures set in setUp.
        assertEquals(app.getString(R.string.widget_ram_usage, 75),
                ((TextView) view.findViewById(R.id.tv_widget_ram_usage)).getText().toString());
    }

    @Test
    public void notificationCleanerClearsThePostedNotifications() {
        FSNotificationListenerService service = Robolectric.buildService(FSNotificationListenerService.class).create().get();
        // One notification on channel "c" is posted under two packages, giving two active entries.
        Notification notification = new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.ic_dialog_info).build();
        shadowOf(service).addActiveNotification("com.example.chat", 1, notification);
        shadowOf(service).addActiveNotification("com.example.mail", 2, notification);
        assertEquals(2, service.getCountOfCancelableNotification());

        // Listing the service's flattened component in enabled_notification_listeners makes the
        // app see notification access as granted, so launch_screen 13 can run the clean.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, FSNotificationListenerService.class).flattenToString());
        HomeSecurityActivity dashboard = Robolectric.buildActivity(HomeSecurityActivity.class,
                new Intent().putExtra("launch_screen", 13)).setup().get();
        // Two seconds on the main looper let the cleaning finish before the count is read again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(0, service.getCountOfCancelableNotification());
        Intent animation = shadowOf(dashboard).getNextStartedActivity();
        // 1001 is the animation_type OptimizerResourcesTest passes for the notification-clean
        // result.
        assertEquals(1001, animation.getIntExtra("animation_type", 0));
    }
}
