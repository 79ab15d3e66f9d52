/*
 * Shows the license manager screens. It loads the license list from the API cache and starts with
 * the list fragment. When a fragment reports a screen code through onActivityCallback, the
 * activity builds a LicenceManagerFeature for that code, serializes it to JSON with Gson and hands
 * it to a detail fragment as the "license_manager_feature" argument. The feature builders share
 * mLicenseResponseData, which initStoredLicenseManager refills from the cache on creation and
 * before each callback; they also read the cloud storage entry and the package plan map in
 * AppCache. Code 311 opens the share fragment instead.
 */
package br.com.oblavo.ui.licensemanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.core.utils.GsonProvider;
import br.com.fs.core.utils.Logger;
import br.com.oblavo.R;
import br.com.oblavo.cache.AppCache;
import br.com.oblavo.mvp.views.LicenseManagerView;
import br.com.oblavo.rest.response.fs.License;
import br.com.oblavo.rest.response.fs.LicenseResponseData;
import br.com.oblavo.rest.response.fs.Package;
import br.com.oblavo.rest.response.fs.PackageInfoData;
import br.com.oblavo.rest.response.fs.PackagePlan;
import br.com.oblavo.rest.response.fs.StorageData;
import br.com.oblavo.ui.AbstractActivity;
import br.com.oblavo.ui.licensemanager.fragment.LicenseManagerDetailFragment;
import br.com.oblavo.ui.licensemanager.fragment.LicenseManagerFragment;
import br.com.oblavo.ui.licensemanager.fragment.LicenseManagerShareFragment;
import br.com.oblavo.ui.models.LicenceManagerFeature;
import br.com.oblavo.utils.CollectionUtils;
import br.com.oblavo.utils.FileUtils;
import br.com.oblavo.utils.FlavorsUtil;
import br.com.oblavo.utils.PackagePlanUtils;

import butterknife.ButterKnife;

import java.util.Map;

public final class LicenseManagerActivity extends AbstractActivity implements LicenseManagerView {

    private static final String TAG = LicenseManagerActivity.class.getSimpleName();

    private static final String SPACE_STR = " ";

    private static final String ZERO_GIGA = "0GB";

    /**
     * Last license list read from the API cache; it stays null when the cache has no entry, and
     * then the security and parental/wifi builders return early.
     */
    private LicenseResponseData mLicenseResponseData;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_fragment_container);
        // ButterKnife.bind runs after setContentView because it binds against the inflated layout.
        ButterKnife.bind(this);

        // Fills mLicenseResponseData from the cache before the list fragment is attached.
        this.initStoredLicenseManager();

        this.addFragment(R.id.fragment_container, new LicenseManagerFragment(),
                LicenseManagerFragment.class.getSimpleName(), false);
    }

    private void initStoredLicenseManager() {

        // A missing cache entry sets the field to null, so each call overwrites whatever the
        // previous call stored.
        mLicenseResponseData = (LicenseResponseData) this.apiCache
                .get(ApiCache.ApiName.Companion.getREAD_ALL_LICENSE(), LicenseResponseData.class);
        PackageInfoData packageInfoData =
                (PackageInfoData) this.apiCache.get(ApiCache.ApiName.Companion.getPACKAGE_INFO(), PackageInfoData.class);
        Package parentalPackage, wifiPackage;
        // Packages are scanned only when package info is cached and its list is non-empty; type
        // matching ignores case.
        if (packageInfoData != null && !CollectionUtils.isEmpty(packageInfoData.getPackages())) {
            for (Package pack : packageInfoData.getPackages()) {
                if (pack.getType().equalsIgnoreCase("parental")) {
                    parentalPackage = new Package();
                    parentalPackage.setApk(parentalPackage.getApk());
                } else if (pack.getType().equalsIgnoreCase("wifi")) {
                    wifiPackage = new Package();
                    wifiPackage.setApk(pack.getApk());
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK is handled; a null Intent ends the handling, and a
        // missing extra yields -1, which matches no channel.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }

            final int contactDialogType =
                    data.getIntExtra("EXTRA_CONTACT_CHANNEL_RETURN", -1);

            // Channel value 2 triggers the help-desk availability check provided by a supertype.
            if (contactDialogType == 2) {
                checkHelpDeskAvailable();
            }
        }
    }

    @Override
    public void onActivityCallback(final int fragmentScreen, final Object data) {
        // Re-reads cached license data so the feature built below reflects the current cache
        // rather than the value loaded in onCreate.
        this.initStoredLicenseManager();
        Bundle bundle = new Bundle();
        // This flag reaches the fragment only in the four detail branches, since only they call
        // setArguments; an unknown code gets a detail fragment with no arguments.
        bundle.putBoolean("license_share_disable", false);
        LicenseManagerDetailFragment licenseManagerDetailFragment =
                new LicenseManagerDetailFragment();
        // Each screen code matches the value its builder sets on the feature: 304 security, 305
        // cloud, 310 wifi, 306 parental.
        if (fragmentScreen == 304) {
            // getSecurityData can return null, which Gson writes as the JSON text null.
            bundle.putString("license_manager_feature",
                    GsonProvider.getInstance().getGson().toJson(getSecurityData()));
            licenseManagerDetailFragment.setArguments(bundle);
        } else
        if (fragmentScreen == 305) {
            bundle.putString("license_manager_feature",
                    GsonProvider.getInstance().getGson().toJson(getCloudData()));
            licenseManagerDetailFragment.setArguments(bundle);
        } else
            if (fragmentScreen == 310) {
            bundle.putString("license_manager_feature",
                    GsonProvider.getInstance().getGson().toJson(getParentalAndWifiData("wifi")));
            licenseManagerDetailFragment.setArguments(bundle);
        } else if (fragmentScreen == 306) {
            bundle.putString("license_manager_feature",
                    GsonProvider.getInstance().getGson().toJson(getParentalAndWifiData("parental")));
            licenseManagerDetailFragment.setArguments(bundle);
        } else if(fragmentScreen == 311){
            // The share screen is added with true, and the method returns before the detail
            // fragment replacement below.
            this.addFragment(R.id.fragment_container,
                    new LicenseManagerShareFragment(),
                    LicenseManagerShareFragment.class.getSimpleName(), true);
            return;
        }

        this.replaceFragment(R.id.fragment_container, licenseManagerDetailFragment,
                LicenseManagerDetailFragment.class.getSimpleName(), true);
    }

    /**
     * Builds the wifi or parental feature from the package plan cached in AppCache under the given
     * type key, with the license count parsed from the plan's used-license text.
     */
    private LicenceManagerFeature getParentalAndWifiData(final String type) {
        LicenceManagerFeature ftManager = new LicenceManagerFeature();
        final Map<String, PackagePlan> packagePlanMap =
                (Map<String, PackagePlan>) AppCache.getInstance().get("app_cache:package_plan");
        // Any missing resource, license data, type or plan entry yields an empty feature rather
        // than null, unlike getSecurityData.
        if (this.getResources() == null || this.mLicenseResponseData == null
                || TextUtils.isEmpty(type) || packagePlanMap == null
                || packagePlanMap.get(type) == null) {
            return ftManager;
        }
        final String licensesUsed = packagePlanMap.get(type).getLicenseUsed();
        int availableLicenses = 0;

        // Only the final character is parsed, so "2/5" gives 5 and "12" gives 2; a non-digit last
        // character throws NumberFormatException and leaves the count at 0.
        try {
            if (!TextUtils.isEmpty(licensesUsed)) {
                // the count is taken from the last character of the text
                int startIndex = licensesUsed.length() - 1;
                String licenses = licensesUsed.substring(startIndex);
                availableLicenses = Integer.parseInt(licenses.trim());
            }
        } catch (NumberFormatException e) {
            Logger.debug(TAG, "license used is not a number");
        }
        // A type other than wifi or parental gets past the guard only if the map holds it, and
        // then returns a feature with nothing set.
        if (type.equalsIgnoreCase("wifi")) {
            ftManager.setScreen(310);
            ftManager.setFeatureTitle(getString(R.string.license_wifi_vpn));
            // The plural form is chosen by availableLicenses and the same number fills its
            // placeholder, so counts 1 and 3 can pick different wordings.
            final String details = String.format(getString(R.string.license_item_wifi_vpn_details),
                    getResources().getQuantityString(R.plurals.license_available_number,
                            availableLicenses, availableLicenses));
            ftManager.setDetail(details);
            ftManager.setHeaderTitle(getString(R.string.license_item_licenses_used));
            ftManager.setHeaderValue(String.valueOf(availableLicenses));
        } else if (type.equalsIgnoreCase("parental")) {
            ftManager.setScreen(306);
            ftManager.setFeatureTitle(getString(R.string.license_parental_control));
            final String details = String.format(getString(R.string.license_item_parental_details),
                    getResources().getQuantityString(R.plurals.license_available_number,
                            availableLicenses, availableLicenses));
            ftManager.setDetail(details);
            ftManager.setHeaderTitle(getString(R.string.license_itens_quantity_licenses));
            ftManager.setHeaderValue(String.valueOf(availableLicenses));
        }
        return ftManager;
    }

    private LicenceManagerFeature getSecurityData() {

        // Returns null, not an empty feature, when license data is absent.
        if (this.getResources() == null || this.mLicenseResponseData == null) {

            return null;
        }

        final LicenceManagerFeature ftManager = new LicenceManagerFeature();
        ftManager.setScreen(304);

        ftManager.setFeatureTitle(this.getString(R.string.license_security));

        // The license quantity picks the plural form through intValue and is also passed as the
        // format argument.
        final String details = String.format(
                this.getString(R.string.license_item_security_details),
                this.getResources().getQuantityString(R.plurals.license_used_number,
                        this.mLicenseResponseData.getLicenseQuantity().intValue(),
                        this.mLicenseResponseData.getLicenseQuantity()));

        ftManager.setDetail(details);

        ftManager.setHeaderTitle(this.getString(R.string.license_item_licenses_used));

        // No header value is set here; the detail fragment receives the quantity and the device
        // list instead.
        ftManager.setAvailableLicense(this.mLicenseResponseData.getLicenseQuantity());
        ftManager.setDeviceList(this.mLicenseResponseData.getLicenseDataList());

        return ftManager;
    }

    /**
     * Builds the cloud feature from cached storage figures; without a cache entry, title, detail
     * and header all show 0GB.
     */
    private LicenceManagerFeature getCloudData() {
        LicenceManagerFeature ftManager = new LicenceManagerFeature();
        ftManager.setScreen(305);
        ftManager.setHeaderTitle(getString(R.string.license_item_total_space_used));
        StorageData storageData = (StorageData) apiCache
                .get(ApiCache.ApiName.Companion.getCLOUD_STORAGE(), StorageData.class);
        if (storageData != null) {
            final long availableStorage = storageData.getFree();
            final long totalStorage = storageData.getQuota();
            // Used space is quota minus free: a 10 GB quota with 4 GB free gives 6 GB used.
            final long usedStorage = totalStorage - availableStorage;

            // Spaces are stripped from the formatted size so that it reads like ZERO_GIGA; a
            // result such as "10 GB" becomes "10GB".
            final String totalStorageDesc = FileUtils.getFileSize(totalStorage)
                    .replace(SPACE_STR, "");

            // Only the hero flavor puts the total size in the title; other flavors fill the
            // placeholder with an empty string.
            if (FlavorsUtil.Companion.isHero()){
                ftManager.setFeatureTitle(String
                        .format(getString(R.string.license_cloud_storage), totalStorageDesc));
            } else {
                ftManager.setFeatureTitle(String
                        .format(getString(R.string.license_cloud_storage), ""));
            }

            if (FlavorsUtil.Companion.isHero()){
                ftManager.setDetail(String
                        .format(getString(R.string.license_item_cloud_details), totalStorageDesc));
            } else {
                ftManager.setDetail(String
                        .format(getString(R.string.license_item_cloud_details),
                                totalStorageDesc));
            }

            // build flavor compared against the "vivo" flavor
            if (TextUtils.equals("hero", "vivo") && PackagePlanUtils
                    .isStorageUnlimited()) {
                ftManager.setHeaderValue(getString(R.string.sync_unlimited));
            } else {
                // The header shows used over total, such as 6GB/10GB for the numbers above.
                ftManager.setHeaderValue(FileUtils.getFileSize(usedStorage)
                        .replace(SPACE_STR, "") +
                        "/" + totalStorageDesc);
            }

        } else {
            ftManager
                    .setFeatureTitle(String.format(getString(R.string.license_cloud_storage), ZERO_GIGA));
            ftManager.setDetail(String.format(getString(R.string.license_item_cloud_details),
                            ZERO_GIGA));
            ftManager.setHeaderValue(ZERO_GIGA + "/" + ZERO_GIGA);
        }
        return ftManager;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (this.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            this.getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected String getToolbarPrimaryTitle() {
        return null;
    }


    /**
     * The view callbacks from here on have empty bodies, so results delivered to this view change
     * nothing on this screen.
     */
    @Override public void onCreateFailure(final int statusCode) {
    }

    @Override public void onCreateSuccess(final License response) {
    }

    @Override public void onDeleteFailure(final int statusCode) {
    }

    @Override public void onDeleteSuccess(final LicenseResponseData response) {
    }

    @Override public void onReadAllFailure(final int statusCode) {
    }

    @Override public void onReadAllSuccess(final LicenseResponseData response) {
    }

    @Override public void onRequestComplete(final String request) {
    }

    @Override public void onRequestError(final String request) {
    }

    @Override public void onRequestSubmit() {
    }

    @Override public void onUpdateFailure(final int statusCode) {
    }

    @Override public void onUpdateSuccess(final LicenseResponseData response) {
    }

    @Override public void onShareFailure() {

    }

    @Override public void onShareSuccess() {

    }

    @Override public void onReadUserSuccess(final LicenseResponseData response) {
    }

    @Override public void onReadUserFailure() {

    }
}
