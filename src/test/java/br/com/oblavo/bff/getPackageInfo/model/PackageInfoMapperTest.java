/*
 * Checks PackageInfoMapper.Companion.mapper on a response parsed by Gson. In the first case only
 * the first product is mapped: its campaign name becomes the name, its offer category becomes the
 * promotion, and each item becomes a Package in the same order. The empty case expects an empty
 * package list and a null name.
 */
package br.com.oblavo.bff.getPackageInfo.model;

import static org.junit.Assert.assertEquals;

import br.com.oblavo.bff.getPackageInfo.api.GetPackageInfoResponse;
import br.com.oblavo.rest.response.fs.Package;
import br.com.oblavo.rest.response.fs.PackageInfoData;

import com.google.gson.Gson;

import org.junit.Test;

public class PackageInfoMapperTest {

    @Test
    public void firstProductBecomesThePackageInfo() {
        // The second product only has a campaign, and nothing from it should reach the result.
        String packs = "{\"products\":[{"
                + "\"campaign\":{\"name\":\"Hero Total\"},\"offer\":{\"category\":{\"name\":\"TRY_INAPP\"}},"
                + "\"items\":["
                + "{\"name\":\"CL\",\"licenses\":{\"id\":1,\"size\":5000,\"unit\":\"GB\"},"
                + "\"attributes\":[{\"android\":null},{\"android\":{\"package_name\":\"app.cloud\"}}]},"
                + "{\"name\":\"ssosv\",\"licenses\":{\"id\":2,\"size\":1,\"unit\":\"device\"}},"
                + "{\"name\":\"PAR\",\"licenses\":{\"id\":3,\"size\":2,\"unit\":\"device\"}}]},"
                + "{\"campaign\":{\"name\":\"ignored\"}}]}";

        PackageInfoData data = PackageInfoMapper.Companion.mapper(new Gson().fromJson(packs, GetPackageInfoResponse.class));

        assertEquals("Hero Total", data.getName());
        assertEquals("TRY_INAPP", data.getPackagePromotion());
        assertEquals(3, data.getPackages().size());
        Package backup = data.getPackages().get(0);
        // Item "CL" maps to type "backup", "ssosv" to "support" and "PAR" to "parental", as
        // checked here and below.
        assertEquals("backup", backup.getType());
        // The licence size 5000 comes back as the string "5000".
        assertEquals("5000", backup.getLicenseUsed());
        // The first attribute has a null android entry, so the package name comes from the second.
        assertEquals("app.cloud", backup.getApk());
        assertEquals("support", data.getPackages().get(1).getType());
        assertEquals("parental", data.getPackages().get(2).getType());
    }

    @Test
    public void noProductsGiveAnEmptyPlan() {
        // A default response with no products gives an empty list instead of failing.
        PackageInfoData data = PackageInfoMapper.Companion.mapper(new GetPackageInfoResponse());

        assertEquals(0, data.getPackages().size());
        assertEquals(null, data.getName());
    }
}
