package br.com.oblavo.ui.home;

import static org.junit.Assert.assertEquals;

import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.fs.core.cache.ApiCache;
import br.com.oblavo.R;
import br.com.oblavo.rest.response.fs.PackageInfoData;
import br.com.oblavo.rest.response.fs.StorageData;
import br.com.oblavo.ui.home.activities.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void homeOpensFromTheStartWithItsTabsDrawerAndStartupChecks() throws Exception {
        HomeActivity home = HomeTestSupport.startHome();
        ApiCache<?> cache = new ApiCache<>(home);
        // Startup checks: package info and the cloud quota come from the server stand-in.
        HomeTestSupport.waitFor(() -> cache.get(ApiCache.ApiName.Companion.getPACKAGE_INFO(), PackageInfoData.class) != null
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

        // Next start: the cached plan holds backup, so the cloud tab is there.
        HomeActivity again = HomeTestSupport.startFromStart(home.getApplication());
        TabLayout tabsAgain = again.findViewById(R.id.tabs_navigation);
        assertEquals(4, tabsAgain.getTabCount());
        TextView cloudTitle = tabsAgain.getTabAt(2).getCustomView().findViewById(R.id.title);
        assertEquals(home.getString(R.string.menu_cloud), cloudTitle.getText().toString());
    }
}
