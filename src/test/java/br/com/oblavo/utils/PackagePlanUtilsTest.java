/*
 * Checks how a plan read from package info data decides which features are available. Each test
 * builds a PackageInfoData from a plan name and typed packages with licence counts, and turns it
 * into a plan map through PackagePlanUtils. The map is then stored in AppCache under
 * app_cache:package_plan, where the static checks read it back.
 */
package br.com.oblavo.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import androidx.test.core.app.ApplicationProvider;

import br.com.oblavo.cache.AppCache;
import br.com.oblavo.rest.response.fs.Package;
import br.com.oblavo.rest.response.fs.PackageInfoData;
import br.com.oblavo.rest.response.fs.PackagePlan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PackagePlanUtilsTest {

    private static Package pkg(String type, String licenseUsed) {
        Package p = new Package();
        p.setType(type);
        p.setLicenseUsed(licenseUsed);
        return p;
    }

    /**
     * Converts the named plan and its packages through the same processing the app applies to
     * package info data.
     */
    private static Map<String, PackagePlan> plan(String name, Package... packages) {
        PackageInfoData data = new PackageInfoData();
        data.setName(name);
        data.setPackages(Arrays.asList(packages));
        return PackagePlanUtils.processPackageInfoData(ApplicationProvider.getApplicationContext(), data);
    }

    @Test
    public void planGrantsTheAccountsPackagesAndLocksTheRest() {
        Map<String, PackagePlan> plan = plan("Hero Total", pkg("security", "3"), pkg("backup", "5000"));
        // The availability checks take no plan argument and read it from the cache, so the plan
        // must be stored here first.
        AppCache.getInstance().put("app_cache:package_plan", plan);

        assertTrue(PackagePlanUtils.isPackageAvailable("security"));
        assertFalse(PackagePlanUtils.isPackageAvailable("parental"));
        // "5000" licences of backup means unlimited space
        assertTrue(PackagePlanUtils.isStorageUnlimited());
        // support comes with every plan but the essential one
        assertTrue(PackagePlanUtils.isPackageAvailable("support"));
    }

    @Test
    public void essentialPlanHasNoSupportAndLimitedBackup() {
        Map<String, PackagePlan> plan = plan("Tim Protect Essencial", pkg("security", "1"), pkg("backup", "5"));
        AppCache.getInstance().put("app_cache:package_plan", plan);

        assertFalse(PackagePlanUtils.isPackageAvailable("support"));
        // Backup with 5 licences is expected to be available but not unlimited, unlike the 5000 of
        // the first test.
        assertFalse(PackagePlanUtils.isStorageUnlimited());
        assertTrue(PackagePlanUtils.isPackageAvailable("backup"));
    }
}
