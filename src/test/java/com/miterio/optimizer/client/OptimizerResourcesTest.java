/*
 * Robolectric tests that start the result screen and the battery saver with the intent extras,
 * network state and battery broadcast those screens read, then check what their views show or what
 * they start. Each test builds its activity through setup(), idles the main looper so work posted
 * during start-up has run, and only then reads views or the next started activity from the
 * activity's shadow. The application context fetched in setUp is used by every test to grant
 * permissions, send broadcasts and reach system services.
 */
package com.miterio.optimizer.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.miterio.optimizer.client.features.batterysaver.ui.BatterySaverActivity;
import com.miterio.optimizer.client.features.common.ui.ResultActivity;
import com.miterio.optimizer.client.features.fileoptimizer.ui.JunkScannerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Optimizer jobs that the app's resources carry: the result screen's suggestion rows (the plain
 * row and the battery saver's Wi-Fi row) and the battery saver's time-left text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FsOptimizer.class)
public class OptimizerResourcesTest {

    /**
     * Application context, fetched before each test; it is used to build intents, send broadcasts,
     * reach system services and resolve expected strings.
     */
    private FsOptimizer app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // Granted through the application's shadow, so permission checks made by the activities
        // under test report it as held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void suggestionTappedOnAResultScreenOpensItsScreen() {
        // As AnimationActivity opens it when the notification cleaning ends.
        Bundle content = new Bundle();
        // The bundle travels as the "content" extra of the intent below; ResultActivity picks its
        // suggestion list from these values.
        content.putInt("animation_type", 1001);
        content.putString("message", "done");
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class,
                new Intent(app, ResultActivity.class).putExtra("content", content)).setup().get();
        // Drains the main looper so anything the activity posted while starting has run before its
        // rows are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The first suggestion, the junk cleaner, opens the junk scan.
        RecyclerView list = activity.findViewById(R.id.rv_result_frag);
        // Position 0 must already be laid out, otherwise findViewHolderForAdapterPosition returns
        // null and this line throws.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // getNextStartedActivity removes the intent it returns, so this checks the first activity
        // the click started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(JunkScannerActivity.class.getName(), started.getComponent().getClassName());
        // The click both opens the junk scan and finishes the result screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void batterySaverResultOffersToTurnOffTheConnectedWifi() {
        // Reports a connected Wi-Fi network as active before the result screen is built, which is
        // the state the first row's Wi-Fi text and switch are checked against.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // As AnimationActivity opens it when the battery optimisation ends.
        Bundle content = new Bundle();
        content.putInt("animation_type", 1003);
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class,
                new Intent(app, ResultActivity.class).putExtra("content", content)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rv_result_frag);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(app.getString(R.string.battery_saver_wifi),
                ((TextView) row.findViewById(R.id.text_battery_saver_list_view_items)).getText().toString());
        // Tapping the row's switch opens the system Wi-Fi panel rather than changing Wi-Fi itself,
        // as the next assertion on the started intent's action shows.
        row.findViewById(R.id.switch_battery_saver_items).performClick();
        assertEquals(Settings.Panel.ACTION_WIFI, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void batterySaverShowsTheComputedTimeLeft() {
        // Sent sticky before the activity exists, so a later registration for
        // ACTION_BATTERY_CHANGED still returns this state: 40 of 100, charging over USB, good
        // health.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
        BatterySaverActivity activity = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String timeLeft = ((TextView) activity.findViewById(R.id.tv_battery_saver_time_left)).getText().toString();
        // Only the shape is checked, such as "3 h 20 min", not the computed value; the text itself
        // is the failure message, so a mismatch shows what was displayed.
        assertTrue(timeLeft, timeLeft.matches("\\d+ h \\d+ min"));
    }
}
