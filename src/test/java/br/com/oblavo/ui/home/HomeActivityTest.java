package br.com.oblavo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.Waits.waitFor;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.fs.core.cache.ApiCache;
import br.com.oblavo.R;
import br.com.oblavo.rest.response.firebase.FirebaseRemoteConfig;
import br.com.oblavo.rest.response.fs.PackageInfoData;
import br.com.oblavo.rest.response.fs.StorageData;
import br.com.oblavo.ui.home.activities.HomeActivity;
import br.com.oblavo.ui.home.adapters.HomeNavigationAdapter;
import br.com.oblavo.utils.FileUtils;
import br.com.oblavo.utils.Utils;
import standin.AppEndpoints;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static final long GIB = 1024L * 1024 * 1024;
    /** A number of its own: the stand-in keeps its plan for the tests that follow. */
    private static final String MSISDN = "5511944443333";

    @Test
    public void homeOpensFromTheStartWithItsTabsDrawerAndStartupChecks() throws Exception {
        // A plan with backup (5 GiB, 1 GiB used) and parental control.
        StandInServer.start();
        Map<String, Object> plan = new HashMap<>();
        plan.put("name", "Hero Protege");
        plan.put("packages", Arrays.asList(AppEndpoints.pkg("Segurança", "security", "br.com.oblavo", "1"),
                AppEndpoints.pkg("Backup", "backup", "br.com.oblavo.cloud", "5"),
                AppEndpoints.pkg("Parental", "parental", "br.com.oblavo.parental", "1")));
        StandInServer.get().store.put(AppEndpoints.packagesKey(MSISDN), plan);
        StandInServer.get().store.put(AppEndpoints.storageUsedKey(MSISDN), GIB);
        HomeActivity home = HomeTestSupport.startFromStart(HomeTestSupport.signIn(MSISDN));
        ApiCache<?> cache = new ApiCache<>(home);
        // Startup checks: package info and the cloud quota come from the server stand-in.
        waitFor(() -> cache.get(ApiCache.ApiName.Companion.getPACKAGE_INFO(), PackageInfoData.class) != null
                && cache.get(ApiCache.ApiName.Companion.getCLOUD_STORAGE(), StorageData.class) != null);
        PackageInfoData info = (PackageInfoData) cache.get(ApiCache.ApiName.Companion.getPACKAGE_INFO(), PackageInfoData.class);
        assertEquals("Hero Protege", info.getName());
        // Before any package info was cached, Hero shows no cloud or parental tab.
        TabLayout tabs = home.findViewById(R.id.tabs_navigation);
        assertEquals(3, tabs.getTabCount());
        // No promotion: the trial banner stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.barLayout).getVisibility());
        // The Hero drawer ends with the version line.
        Menu menu = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();
        assertEquals(home.getString(R.string.version, "3.8.6"), menu.getItem(menu.size() - 1).getTitle().toString());

        // Next start: the cached plan holds backup and parental, so their tabs are there, and the drawer
        // lists the product and site menus of the server's remote settings.
        waitFor(() -> !FirebaseRemoteConfig.INSTANCE.fetchSitesMenu().isEmpty());
        HomeActivity again = HomeTestSupport.startFromStart(home.getApplication());
        Menu drawer = ((NavigationView) again.findViewById(R.id.navigation_view)).getMenu();
        assertEquals(Arrays.asList("Cloud", "Backup"), titles(drawer.getItem(0).getSubMenu()));
        assertEquals(Arrays.asList("FAQ", "Privacy"), titles(drawer.getItem(1).getSubMenu()));
        TabLayout tabsAgain = again.findViewById(R.id.tabs_navigation);
        assertEquals(5, tabsAgain.getTabCount());
        TextView cloudTitle = tabsAgain.getTabAt(2).getCustomView().findViewById(R.id.title);
        assertEquals(home.getString(R.string.menu_cloud), cloudTitle.getText().toString());
        // The cloud tab shows the quota in use.
        tabsAgain.getTabAt(2).select();
        waitFor(() -> {
            TextView used = onPage(again, 2, R.id.txt_feature_desc);
            return used != null && used.getText().toString().startsWith(
                    FileUtils.getFileSize(GIB).replace(" ", "") + "/" + FileUtils.getFileSize(5 * GIB).replace(" ", ""));
        });
        // The parental tab opens the parental control page for this number.
        tabsAgain.getTabAt(3).select();
        HomeTestSupport.idle();
        onPage(again, 3, R.id.btn_manage).performClick();
        HomeTestSupport.idle();
        Intent parental;
        while (!Intent.ACTION_VIEW.equals((parental = shadowOf(again).getNextStartedActivity()).getAction())) { }
        assertEquals(Utils.getParentalControlLink("hero", MSISDN), parental.getDataString());
    }

    private static List<String> titles(Menu menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) titles.add(menu.getItem(i).getTitle().toString());
        return titles;
    }

    /** The view with this id on the given page of Home's pager. */
    private static <T extends View> T onPage(HomeActivity home, int page, int id) {
        ViewPager pager = home.findViewById(R.id.lyt_view_pager);
        View root = ((HomeNavigationAdapter) pager.getAdapter()).getItem(page).getView();
        return root == null ? null : root.findViewById(id);
    }
}
