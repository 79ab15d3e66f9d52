/*
 * Tests three UI pieces without any activity: ThreatsAdapter inside a hand-measured RecyclerView,
 * VirusSuspicionDetectorView filled from a Threat, and FsWifiDialog. Each is inflated through a
 * ContextThemeWrapper carrying GuardScreenTheme, so themed attributes resolve. Each test checks
 * the text shown and what a click reports back to its listener.
 */
package br.com.oblavo.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import br.com.fs.guard.model.Threat;
import br.com.oblavo.R;
import br.com.oblavo.ui.antivirus.adapters.ThreatsAdapter;
import br.com.oblavo.ui.dialogs.FsWifiDialog;
import br.com.oblavo.ui.support.views.VirusSuspicionDetectorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The scanner's threat list, the RTP alert's detail and the Wi-Fi dialog, as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class GuardViewsTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Everything is inflated from this wrapper, so GuardScreenTheme applies to the rows, the alert
     * and the dialog alike.
     */
    private final ContextThemeWrapper themed = new ContextThemeWrapper(app, R.style.GuardScreenTheme);

    /**
     * Builds an app threat with name, package, an APK path under /data/app/<pkg>/base.apk and type
     * "TROJAN"; the remaining constructor arguments stay fixed across tests.
     */
    private Threat appThreat(String pkg, String name) {
        return new Threat(name, "/data/app/" + pkg + "/base.apk", pkg, 0L, false, 0, 4, "TROJAN", false, null);
    }

    @Test
    public void threatRowsToggleSelectionAndOpenTheDetail() {
        // The list is wrapped in an ArrayList because List.of cannot be modified, and this same
        // list is handed to the adapter.
        List<Threat> threats = new ArrayList<>(List.of(appThreat("com.flashlight.torch.bright.free", "Torch")));
        ThreatsAdapter adapter = new ThreatsAdapter(themed, threats);
        List<View> clicked = new ArrayList<>();
        // The listener records the clicked view, which is how the test tells a checkbox tap from a
        // row tap.
        adapter.setListener((position, threat, view) -> clicked.add(view));
        RecyclerView list = new RecyclerView(themed);
        list.setLayoutManager(new LinearLayoutManager(themed));
        list.setAdapter(adapter);
        FrameLayout root = new FrameLayout(themed);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A RecyclerView creates children only after measure and layout; an exact 480 by 800 box
        // leaves room for the row, so getChildAt(0) is not null.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);

        View row = list.getChildAt(0);
        assertEquals("Torch", ((TextView) row.findViewById(R.id.txt_threat_name)).getText().toString());
        assertEquals("TROJAN", ((TextView) row.findViewById(R.id.txt_threat_type)).getText().toString());

        row.findViewById(R.id.cb_threat).performClick();
        // Selection is stored on the Threat object itself, so it shows through the caller's list.
        assertTrue(threats.get(0).isSelected());
        assertTrue(clicked.get(0) instanceof CheckBox);

        row.findViewById(R.id.lyt_threat).performClick();
        assertTrue(clicked.get(1) instanceof LinearLayout);
        // The adapter keeps the given list rather than a copy.
        assertSame(threats, adapter.getThreatInfoList());
    }

    @Test
    public void alertShowsTheInstalledThreatAndReportsTheTappedButton() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.bankid.secure.login";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Bank Login";
        // The installed label and path differ from the threat's own name "Bank" and path
        // "/data/app/com.bankid.secure.login/base.apk".
        info.applicationInfo.sourceDir = "/data/app/bank/base.apk";
        shadowOf(app.getPackageManager()).installPackage(info);

        VirusSuspicionDetectorView view = new VirusSuspicionDetectorView(themed);
        List<Integer> taps = new ArrayList<>();
        view.setClickListener((id, threat) -> taps.add(id));
        view.setUpDetails(appThreat(info.packageName, "Bank"));

        // The view shows "Bank Login" and "/data/app/bank/base.apk", so it looks the installed app
        // up by package name instead of using the threat's fields.
        assertEquals("Bank Login", ((TextView) view.findViewById(R.id.txt_threat_title)).getText().toString());
        assertEquals("/data/app/bank/base.apk", ((TextView) view.findViewById(R.id.txt_threat_path)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.txt_threat_size).getVisibility());
        assertEquals(app.getString(R.string.threat_uninstall), ((TextView) view.findViewById(R.id.btn_remove_threat)).getText().toString());
        // The tap is reported with the button's view id, which the listener below collects.
        view.findViewById(R.id.btn_remove_threat).performClick();
        assertEquals(List.of(R.id.btn_remove_threat), taps);
    }

    @Test
    public void wifiDialogTellsTheNetworkStateAndCloses() {
        FsWifiDialog dialog = new FsWifiDialog(themed, "Connected", "Cafe", "This network is not secure", "not_secure");
        // Idling after show lets the dialog finish laying out before its views are read.
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Connected", ((TextView) dialog.findViewById(R.id.txt_wifi_status)).getText().toString());
        assertEquals("Cafe", ((TextView) dialog.findViewById(R.id.txt_network_name)).getText().toString());
        // The action view dismisses the dialog; idling lets the dismissal complete.
        dialog.findViewById(R.id.txt_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
