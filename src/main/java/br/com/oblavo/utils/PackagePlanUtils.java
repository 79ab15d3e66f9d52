/*
 * Builds and queries a map from package type to PackagePlan that records which packages are
 * available. processPackageInfoData turns the server's package list into that map, merges it with
 * the package types listed in app resources, and applies exclusions and overrides. The query
 * methods read a map of the same shape from AppCache or ApiCache and report availability or
 * unlimited storage for one type.
 */
package br.com.oblavo.utils;

import android.content.Context;

import br.com.fs.core.cache.ApiCache;
import br.com.oblavo.R;
import br.com.oblavo.cache.AppCache;
import br.com.oblavo.rest.response.fs.Package;
import br.com.oblavo.rest.response.fs.PackageInfoData;
import br.com.oblavo.rest.response.fs.PackagePlan;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PackagePlanUtils {

    private PackagePlanUtils() {}

    /**
     * Returns an empty map for null data or an empty package list. Each package in the response
     * becomes a plan keyed by its type, so a later package with the same type replaces an earlier
     * one. A backup package whose licenseUsed is 5000 is flagged unlimited.
     */
    public static Map<String, PackagePlan> processPackageInfoData(Context context, PackageInfoData packageInfoData) {

        Map<String, PackagePlan> planMap = new HashMap<>();

        if(packageInfoData == null)
            return planMap;

        List<Package> packageList = packageInfoData.getPackages();

        if(!CollectionUtils.isEmpty(packageList)) {

            String[] packageAvailableArray = context.getResources().getStringArray(R.array.package_paln);

            PackagePlan packagePlan;

            for (Package pkg : packageList) {

                packagePlan = new PackagePlan();
                packagePlan.setLicenseUsed(pkg.getLicenseUsed());
                packagePlan.setType(pkg.getType());

                if(pkg.getType().equalsIgnoreCase("backup") && pkg.getLicenseUsed().equalsIgnoreCase("5000"))
                    packagePlan.setUnlimited(true);

                planMap.put(pkg.getType(), packagePlan);
            }


            // Resource types found in the response are marked available; missing ones get a
            // placeholder plan marked unavailable, so every listed type has a key. Response types
            // absent from the resource array are not marked available here.
            for (String packageType : packageAvailableArray) {

                if (planMap.containsKey(packageType)) {
                    planMap.get(packageType).setAvailable(true);

                } else {

                    packagePlan = new PackagePlan();
                    packagePlan.setType(packageType);
                    packagePlan.setAvailable(false);

                    planMap.put(packageType, packagePlan);
                }
            }


            // Excluding packages
            List<String> excludePackages =
                    Arrays.asList(context.getResources().getStringArray(R.array.exclude_package));

            // binarySearch needs a list sorted by natural order; a result of 0 or more means the
            // key is in the exclusion list.
            Collections.sort(excludePackages);

            for(Map.Entry<String, PackagePlan> map : planMap.entrySet()) {

                if (Collections.binarySearch(excludePackages, map.getKey()) > -1) {
                    map.getValue().setAvailable(false);
                }

                // Insurance and support are available on every plan except the essential one
                if(packageInfoData.getName() != null && !packageInfoData.getName().equalsIgnoreCase("tim protect essencial")) {
                    if(map.getKey().equalsIgnoreCase("seguros") || map.getKey().equalsIgnoreCase("support")) {
                        map.getValue().setAvailable(true);
                    }
                }

            }
        }

        return planMap;
    }


    /**
     * Compares case-insensitively against the package type strings from resources and returns a
     * title string resource id, or -1 when none match; packageType must be non-null.
     */
    public static int getInterimNavigation(Context context, String packageType) {

        if(packageType.equalsIgnoreCase(context.getString(R.string.package_cloud))) {
            return R.string.cloud_storage;
        } else if(packageType.equalsIgnoreCase(context.getString(R.string.package_parental))) {
            return R.string.title_parental_control;
        } else if(packageType.equalsIgnoreCase(context.getString(R.string.package_secure_vpn))) {
            return R.string.title_secure_vpn;
        }

        return -1;
    }

    /**
     * Sorting a copy of the keys and binary searching it is a case-sensitive membership test; the
     * type must be present and its plan marked available.
     */
    public static boolean isPackageAvailable(String packageType) {

        Map<String, PackagePlan> planMap =
                (Map<String, PackagePlan>) AppCache.getInstance().get("app_cache:package_plan");

        if(planMap != null) {

            List<String> packageList =
                    new ArrayList<>(planMap.keySet());

            Collections.sort(packageList);

            int foundIndex = Collections.binarySearch(packageList, packageType);

            if(foundIndex > -1 && planMap.get(packageType).isAvailable())
                return true;
        }

        return false;
    }


    /**
     * Reads the map through a Gson TypeToken so the values come back as PackagePlan. The plan
     * stored under productName must also have a type equal to that name, ignoring case, and be
     * marked available.
     */
    public static boolean isProductAvailable(String productName, ApiCache apiCache) {

        Map<String, PackagePlan> planMap = (Map<String, PackagePlan>) apiCache.getMap(ApiCache.ApiName.Companion.getPACKAGE_PLAN(), new TypeToken<Map<String, PackagePlan>>() {}.getType());
        if(planMap != null) {

            PackagePlan plan = planMap.get(productName);

            if(plan != null && plan.getType().equalsIgnoreCase(productName) && plan.isAvailable()) {
                return true;
            }
        }

        return false;
    }

    /**
     * True only when a backup key exists and its plan carries the unlimited flag, which
     * processPackageInfoData sets for a backup package with licenseUsed 5000.
     */
    public static boolean isStorageUnlimited() {

        Map<String, PackagePlan> planMap =
                (Map<String, PackagePlan>) AppCache.getInstance().get("app_cache:package_plan");

        if(planMap != null) {

            List<String> packageList =
                    new ArrayList<>(planMap.keySet());

            Collections.sort(packageList);

            int foundIndex = Collections.binarySearch(packageList, "backup");

            if(foundIndex > -1 && planMap.get("backup").isUnlimited())
                return true;
        }

        return false;
    }

}
