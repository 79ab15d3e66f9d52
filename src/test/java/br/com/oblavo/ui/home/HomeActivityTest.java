package br.com.oblavo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import br.com.fs.core.cache.ApiCache;
import br.com.oblavo.R;
import br.com.oblavo.ui.home.activities.HomeActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestSupport.App.class)
public class HomeActivityTest {

    @Test
    public void homeOpensFromTheStartWithItsTabsAndStartupChecks() throws Exception {
        HomeActivity home = HomeTestSupport.startHome();
        TabLayout tabs = home.findViewById(R.id.tabs_navigation);
        HomeTestSupport.waitFor(() -> new ApiCache<>(home).get(ApiCache.ApiName.Companion.getPACKAGE_INFO(),
                br.com.oblavo.rest.response.fs.PackageInfoData.class) != null);
        // The default package set has security and backup: no parental tab on Hero.
        assertEquals(4, tabs.getTabCount());
        assertNotNull(home.findViewById(R.id.navigation_view));
    }
}
