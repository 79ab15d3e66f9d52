package br.com.oblavo.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import br.com.fs.guard.FsGuard;
import br.com.fs.guard.model.BlockCategory;
import br.com.fs.guard.model.ExclusionUrl;
import br.com.oblavo.OblaVo;
import br.com.oblavo.R;
import br.com.oblavo.ui.safebrowsing.SafeBrowsingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

/**
 * The safe-browsing screen as HomeActivity opens it. The guard reports the accessibility filter off, on
 * which the screen closes when resumed, so it is driven created and started.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeBrowsingScreenTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void browsersCategoriesAndWhitelistAreShownToggledAndKept() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.chrome";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.android.chrome";
        info.applicationInfo.nonLocalizedLabel = "Chrome";
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.android.chrome";
        ri.activityInfo.name = "com.android.chrome.Main";
        ri.activityInfo.applicationInfo = info.applicationInfo;
        // The ResolveInfo shares the installed ApplicationInfo, so a label lookup through it gives
        // "Chrome".
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), ri);

        // visible() is reached without resume(), which keeps the screen open despite the
        // accessibility filter being off.
        SafeBrowsingActivity a = Robolectric.buildActivity(SafeBrowsingActivity.class, new Intent(app, SafeBrowsingActivity.class))
                .create().start().postCreate(null).visible().get();
        idle();
        RecyclerView browsers = a.findViewById(R.id.rv_browser);
        assertEquals("Chrome", ((TextView) browsers.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
        // A browser found on the device is listed with its switch on.
        assertTrue(((CompoundButton) browsers.getChildAt(0).findViewById(R.id.sw_status)).isChecked());

        a.findViewById(R.id.lyt_blockcategory).performClick();
        idle();
        RecyclerView categories = a.findViewById(R.id.rv_block_category);
        // The first category's title is captured, so the check below can tell it apart from the
        // others.
        String title = ((TextView) categories.getChildAt(0).findViewById(R.id.txt_block_title)).getText().toString();
        ((CompoundButton) categories.getChildAt(0).findViewById(R.id.switch_block_status)).setChecked(true);
        idle();
        FsGuard guard = ((OblaVo) app).getFsSecurityComponent().provideFsGuard();
        // Each category must be enabled only if its title equals the captured one, so the other
        // categories stay off; the title is the failure message.
        for (BlockCategory c : guard.getAllBlockedCategories()) assertEquals(c.getTitle(), title.equals(c.getTitle()), c.isEnable());

        // Back returns to the main screen, where the whitelist entry is found.
        a.onBackPressed();
        idle();
        a.findViewById(R.id.lyt_whitelist).performClick();
        idle();
        a.findViewById(R.id.btn_add_url).performClick();
        idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext_url)).setText("https://news.example.com/today");
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_action).performClick();
        idle();
        assertEquals(List.of(new ExclusionUrl("news.example.com/*", 0)), List.copyOf(guard.getAllExclusions()));
        RecyclerView urls = a.findViewById(R.id.rv_white_list);
        assertEquals("news.example.com/*", ((TextView) urls.getChildAt(0).findViewById(R.id.txt_url)).getText().toString());
    }

    @Test
    public void aSecondTapOnTheMoreIconOfAUrlBeingDeletedIsIgnored() {
        FsGuard guard = ((OblaVo) app).getFsSecurityComponent().provideFsGuard();
        // Seeded into the shared guard before the activity exists, so the whitelist already shows
        // this row when opened.
        guard.addUrlToExclusion(new ExclusionUrl("news.example.com/*", 0));
        SafeBrowsingActivity a = Robolectric.buildActivity(SafeBrowsingActivity.class, new Intent(app, SafeBrowsingActivity.class))
                .create().start().postCreate(null).visible().get();
        idle();
        a.findViewById(R.id.lyt_whitelist).performClick();
        idle();
        RecyclerView urls = a.findViewById(R.id.rv_white_list);
        View more = urls.getChildAt(0).findViewById(R.id.iv_more);
        more.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The delete item is triggered through the popup's listener, as a menu tap would be.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_delete));
        // The row is still on screen while its removal runs, and the user taps its icon again.
        more.performClick();
        idle();
        // To pass, the second tap must neither throw nor leave the entry behind.
        assertTrue(guard.getAllExclusions().isEmpty());
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
