/*
 * Shows a list of license rows for the current account: the plan name, a header, security
 * licenses, and optional rows for cloud storage, Wi-Fi VPN and parental control. In onViewCreated
 * the views are bound and the dependencies injected. License data then comes from the API cache if
 * it is there; otherwise the presenter fetches it and it arrives in onReadAllSuccess. Both paths
 * end in initAdapter, which builds LicenseManagerItem rows, drops rows with no field title and
 * gives the list to the RecyclerView. Row clicks go to the host activity as a code plus the row's
 * title key.
 */
package br.com.oblavo.ui.licensemanager.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.core.utils.GsonProvider;
import br.com.fs.core.utils.Logger;
import br.com.oblavo.OblaVo;
import br.com.oblavo.R;
import br.com.oblavo.cache.AppCache;
import br.com.oblavo.di.component.DaggerLicenseManagerComponent;
import br.com.oblavo.di.modules.LicenseManagerModule;
import br.com.oblavo.mvp.presenter.LicenseManagerPresenter;
import br.com.oblavo.mvp.presenter.LicenseManagerRequest;
import br.com.oblavo.mvp.views.LicenseManagerView;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.response.fs.License;
import br.com.oblavo.rest.response.fs.LicenseResponseData;
import br.com.oblavo.rest.response.fs.PackageInfoData;
import br.com.oblavo.rest.response.fs.PackagePlan;
import br.com.oblavo.rest.response.fs.StorageData;
import br.com.oblavo.ui.AbstractFragment;
import br.com.oblavo.ui.licensemanager.activity.LicenseManagerActivity;
import br.com.oblavo.ui.licensemanager.adapter.LicenseManagerAdapter;
import br.com.oblavo.ui.listeners.OnItemClickListener;
import br.com.oblavo.ui.models.LicenseManagerItem;
import br.com.oblavo.utils.FileUtils;
import br.com.oblavo.utils.FlavorsUtil;
import br.com.oblavo.utils.PackagePlanUtils;
import br.com.oblavo.utils.UiUtils;
import br.com.oblavo.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Acts as the view that the presenter reports to and as the adapter's click listener. Request
 * callbacks show and hide the progress dialog, and data callbacks build the list.
 */
public final class LicenseManagerFragment extends AbstractFragment implements OnItemClickListener<Object>, LicenseManagerView {

    private static final String TAG = LicenseManagerFragment.class.getSimpleName();

    /**
     * Injected in onViewCreated, so this field and the two below are null until then.
     */
    @Inject
    ApiCache apiCache;
    @Inject
    LicenseManagerPresenter mLicenseManagerPresenter;
    @Inject
    AppPref mPref;
    /**
     * Bound by ButterKnife in onViewCreated, before initViews reads it.
     */
    @BindView(R.id.default_toolbar)
    Toolbar toolbar;
    @BindView(R.id.list_license_manager)
    RecyclerView listAppLicenseManager;

    /**
     * Read by the security row. Both callers check it is non-null before calling initAdapter.
     */
    private LicenseResponseData mLicenseResponseData;
    /**
     * Read from the cache under the read-all-license key, asking for a different type than the
     * license data.
     */
    private PackageInfoData mPackageInfoData;
    /**
     * Null until initAdapter runs; onItemClicked checks for this before indexing.
     */
    private List<LicenseManagerItem> mLicenseManagerList;

    /**
     * Placeholder shown when a usage or storage value is missing.
     */
    private static final String HIPHEN_STR = "-";
    /**
     * Removed from formatted sizes so the text has no spaces, e.g. "2 GB" becomes "2GB".
     */
    private static final String SPACE_STR = " ";

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_license_manager, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews, which reads the toolbar and list fields.
        ButterKnife.bind(this, view);

        initViews();

        // Injection runs after initViews, so the injected cache, presenter and preferences can
        // only be used from here on. The fragment goes to the module wrapped in a WeakReference as
        // the presenter's view.
        DaggerLicenseManagerComponent.builder()
                .fsSecurityComponent(getCurrentActivity().getFsSecurityComponent())
                .licenseManagerModule(new LicenseManagerModule(new WeakReference<LicenseManagerView>(this))).build()
                .inject(this);
        // The request is built on every view creation, but it is only sent when the cache has no
        // license data.
        LicenseManagerRequest mLicenseManagerRequest = new LicenseManagerRequest();
        mLicenseManagerRequest.setBasicAuth(OblaVo.getBasicLicenseManagerAuth());
        mLicenseManagerRequest.setCarrier("hero");
        mLicenseManagerRequest.setVersion(OblaVo.getApiVersionV2Name());

        // A cache hit on the license data skips the network request entirely.
        mLicenseResponseData = (LicenseResponseData) apiCache.get(ApiCache.ApiName.Companion.getREAD_ALL_LICENSE(), LicenseResponseData.class);
        mPackageInfoData = (PackageInfoData) apiCache.get(ApiCache.ApiName.Companion.getREAD_ALL_LICENSE(), PackageInfoData.class);
        // With no cached data and no attached activity, nothing is loaded and the list stays
        // empty.
        if (mLicenseResponseData != null) {
            initAdapter();
        } else if (getCurrentActivity() != null) {
            if (getCurrentActivity().isNetworkAvailable()) {
                mLicenseManagerPresenter.get(mLicenseManagerRequest);
            } else {
                getCurrentActivity().showNoInternetDialog();
            }
        }
    }

    /**
     * Rebuilds the row list from scratch, so a repeat call replaces the rows rather than adding to
     * them. The first three rows always come in the same order: plan, header, security. Rows for
     * available plan features follow in the map's iteration order.
     */
    private void initAdapter() {
        mLicenseManagerList = new ArrayList<LicenseManagerItem>();
        // Plan features keyed by name. When the map is absent, only the three fixed rows are
        // candidates.
        Map<String, PackagePlan> appsLimitMap = (Map<String, PackagePlan>) AppCache.getInstance().get("app_cache:package_plan");
        mLicenseManagerList.add(getData("license_manager_plan"));
        mLicenseManagerList.add(getData("license_manager_header"));
        mLicenseManagerList.add(getData("license_manager_security"));

        if (appsLimitMap != null) {
            for (Map.Entry<String, PackagePlan> entry : appsLimitMap.entrySet()) {
                String key = entry.getKey();
                PackagePlan value = entry.getValue();
                Logger.debug(TAG, "key : " + key + " value : " + value.isAvailable());
                // Keys are compared ignoring case, and a feature marked unavailable adds no row.
                if ((key.equalsIgnoreCase("backup") && value.isAvailable())) {
                    mLicenseManagerList.add(getData("license_manager_cloud"));
                } else if (key.equalsIgnoreCase("wifi") && value.isAvailable()) {
                    String licenseUsed = appsLimitMap.get("wifi").getLicenseUsed();
                    // The usage text is normalized first, e.g. "3 of 5" becomes "5" and an empty
                    // value becomes "-".
                    licenseUsed = getLicenseUsed(licenseUsed);
                    mLicenseManagerList.add(getParentalAndWifiData("license_manager_wifi_vpn", licenseUsed));
                } else if (key.equalsIgnoreCase("parental") && value.isAvailable()) {
                    // The parental row is left out for the flavor checked here, even when the plan
                    // includes it.
                    if (!FlavorsUtil.Companion.isVivoB2B()) {
                        String licenseUsed = appsLimitMap.get("parental").getLicenseUsed();
                        licenseUsed = getLicenseUsed(licenseUsed);
                        mLicenseManagerList.add(getParentalAndWifiData("license_manager_parental", licenseUsed));
                    }
                }
            }
        }
        // Loops over a copy so that removing from the real list does not disturb the iteration.
        // Rows whose field title is empty are dropped, such as a row getData builds for a title it
        // does not recognize.
        for (LicenseManagerItem item : new ArrayList<LicenseManagerItem>(mLicenseManagerList)) {
            if (item != null && TextUtils.isEmpty(item.getFieldTitle())) {
                mLicenseManagerList.remove(item);
            }
        }
        // The adapter gets the same list instance that onItemClicked checks positions against.
        LicenseManagerAdapter adapter = new LicenseManagerAdapter(mLicenseManagerList);
        adapter.setListener(this);
        listAppLicenseManager.setAdapter(adapter);
    }

    /**
     * Reduces a usage string to something showable. An all-digit value is kept as is ("12" stays
     * "12"). Otherwise the last character is kept if it is a digit ("3 of 5" gives "5"), and if
     * not the result is "0" ("none" gives "0"). Null or empty gives the hyphen.
     */
    private String getLicenseUsed(String licenseUsed) {
        if (!TextUtils.isEmpty(licenseUsed)) {
            if (TextUtils.isDigitsOnly(licenseUsed)) {
                return licenseUsed;
            }
            if (Character.isDigit(licenseUsed.substring(licenseUsed.length() - 1).charAt(0))) {
                licenseUsed = licenseUsed.substring(licenseUsed.length() - 1);
            } else {
                licenseUsed = "0";
            }
        } else {
            licenseUsed = HIPHEN_STR;
        }
        return licenseUsed;
    }

    /**
     * Builds a parental or Wi-Fi VPN row showing the given usage. Any other title returns an item
     * with no field title, which initAdapter then drops.
     */
    private LicenseManagerItem getParentalAndWifiData(String itemTitle, String licenseUsed) {
        LicenseManagerItem mLicenseManagerItem = new LicenseManagerItem();
        if (TextUtils.equals(itemTitle, "license_manager_parental")) {
            mLicenseManagerItem.setTitle("license_manager_parental");
            mLicenseManagerItem.setFieldTitle(getString(R.string.license_parental_control));
            mLicenseManagerItem.setFieldValue(licenseUsed);
            mLicenseManagerItem.setImage(R.drawable.ic_interim_cloud_parental);
        } else if (TextUtils.equals(itemTitle, "license_manager_wifi_vpn")) {
            mLicenseManagerItem.setTitle("license_manager_wifi_vpn");
            mLicenseManagerItem.setFieldTitle(getString(R.string.license_wifi_vpn));
            mLicenseManagerItem.setFieldValue(licenseUsed);
            mLicenseManagerItem.setImage(R.drawable.ic_interim_wifi_vpn);
        }
        return mLicenseManagerItem;
    }

    private List<LicenseManagerItem> getTIMPackageData() {
        List<LicenseManagerItem> mList = new ArrayList<>();
        if (mPackageInfoData != null) {
            String packageName = mPackageInfoData.getName();
            if (!TextUtils.isEmpty(packageName)) {
                packageName = packageName.toLowerCase().trim();
                if (TextUtils.equals(packageName, "tim protect essencial") || TextUtils.equals(packageName, "tim protect premium")) {
                    mList.add(getPackageData("license_manager_wifi_vpn", 3));
                } else if (TextUtils.equals(packageName, "tim protect familia")) {
                    mList.add(getPackageData("license_manager_wifi_vpn", 5));
                    mList.add(getPackageData("license_manager_parental", 3));
                } else if (TextUtils.equals(packageName, "tim protect familia premium")) {
                    mList.add(getPackageData("license_manager_wifi_vpn", 5));
                    mList.add(getPackageData("license_manager_parental", 5));
                }
            }
        }
        return mList;
    }

    private LicenseManagerItem getPackageData(String itemTitle, int value) {
        LicenseManagerItem mLicenseManagerItem = new LicenseManagerItem();
        if (TextUtils.equals(itemTitle, "license_manager_parental")) {
            mLicenseManagerItem.setTitle("license_manager_parental");
            mLicenseManagerItem.setFieldTitle(getString(R.string.license_parental_control));
            mLicenseManagerItem.setFieldValue(Integer.toString(value));
            mLicenseManagerItem.setImage(R.drawable.ic_interim_cloud_parental);
        } else if (TextUtils.equals(itemTitle, "license_manager_wifi_vpn")) {
            mLicenseManagerItem.setTitle("license_manager_wifi_vpn");
            mLicenseManagerItem.setFieldTitle(getString(R.string.license_wifi_vpn));
            mLicenseManagerItem.setFieldValue(Integer.toString(value));
            mLicenseManagerItem.setImage(R.drawable.ic_interim_wifi_vpn);
        }
        return mLicenseManagerItem;
    }

    /**
     * Builds one row for a title key. The plan row shows the package name from the package-info
     * cache entry, or an empty value. The header shows fixed strings. The security row shows the
     * total license quantity, so mLicenseResponseData must be non-null when it is built. An
     * unknown title gives an item with no field title.
     */
    private LicenseManagerItem getData(String itemTitle) {
        LicenseManagerItem mLicenseManagerItem = new LicenseManagerItem();
        if (TextUtils.equals(itemTitle, "license_manager_plan")) {
            mLicenseManagerItem.setTitle("license_manager_plan");
            mLicenseManagerItem.setFieldTitle(getString(R.string.license_package_plan));
            // A destroyed cache is not read, and the plan row then shows an empty value.
            if (!apiCache.isDestroyed()) {
                PackageInfoData mPackageInfo = (PackageInfoData) apiCache.get(ApiCache.ApiName.Companion.getPACKAGE_INFO(), PackageInfoData.class);
                if (mPackageInfo != null) {
                    mLicenseManagerItem.setFieldValue(mPackageInfo.getName());
                } else {
                    mLicenseManagerItem.setFieldValue("");
                }
            } else {
                mLicenseManagerItem.setFieldValue("");
            }
        } else if (TextUtils.equals(itemTitle, "license_manager_header")) {
            mLicenseManagerItem.setTitle("license_manager_header");
            mLicenseManagerItem.setFieldTitle(getString(R.string.license_features));
            mLicenseManagerItem.setFieldValue(getString(R.string.license_licenses_used));
        } else if (TextUtils.equals(itemTitle, "license_manager_security")) {
            mLicenseManagerItem.setTitle("license_manager_security");
            mLicenseManagerItem.setFieldTitle(getString(R.string.license_security));
            Logger.debug(TAG, "License quantity: " + mLicenseResponseData.getLicenseQuantity());
            // Requires the response to carry a license quantity, since intValue is called on it.
            mLicenseManagerItem.setFieldValue(Integer.toString(mLicenseResponseData.getLicenseQuantity().intValue()));
            mLicenseManagerItem.setImage(R.drawable.ic_interim_shield);
        } else if (TextUtils.equals(itemTitle, "license_manager_cloud")) {
            mLicenseManagerItem.setTitle("license_manager_cloud");
            StorageData mStorageData = (StorageData) apiCache.get(ApiCache.ApiName.Companion.getCLOUD_STORAGE(), StorageData.class);
            if (TextUtils.equals("hero", "vivo")) {
                if (PackagePlanUtils.isStorageUnlimited()) {
                    mLicenseManagerItem.setFieldTitle(String.format(getString(R.string.license_cloud_storage), getString(R.string.unlimited)));
                } else {
                    mLicenseManagerItem.setFieldTitle(String.format(getString(R.string.license_cloud_storage), mStorageData != null ? FileUtils.getFileSize(mStorageData.getQuota().longValue()).replace(SPACE_STR, "") : "0GB"));
                }
            } else {
                mLicenseManagerItem.setFieldTitle(String.format(getString(R.string.license_cloud_storage), ""));
            }
            if (!TextUtils.equals("hero", "vivo")) {
                // Shows the cached quota as a spaceless size, or the hyphen when no storage entry
                // is cached.
                mLicenseManagerItem.setFieldValue(mStorageData != null ? FileUtils.getFileSize(mStorageData.getQuota().longValue()).replace(SPACE_STR, "") : HIPHEN_STR);
            }
            mLicenseManagerItem.setImage(R.drawable.ic_interim_cloud_storage);
        } else if (mPackageInfoData != null && TextUtils.equals(itemTitle, "license_manager_parental") && Utils.isPackageAvailable(mPackageInfoData.getPackages(), "parental")) {
            mLicenseManagerItem.setTitle("license_manager_parental");
            mLicenseManagerItem.setFieldTitle(getString(R.string.license_parental_control));
            mLicenseManagerItem.setFieldValue(Integer.toString(mLicenseResponseData.getLicenseQuantity().intValue()));
            mLicenseManagerItem.setImage(R.drawable.ic_interim_cloud_parental);
        } else if (mPackageInfoData != null && TextUtils.equals(itemTitle, "license_manager_wifi_vpn") && Utils.isPackageAvailable(mPackageInfoData.getPackages(), "wifi")) {
            mLicenseManagerItem.setTitle("license_manager_wifi_vpn");
            mLicenseManagerItem.setFieldTitle(getString(R.string.license_wifi_vpn));
            mLicenseManagerItem.setFieldValue(Integer.toString(mLicenseResponseData.getLicenseQuantity().intValue()));
            mLicenseManagerItem.setImage(R.drawable.ic_interim_wifi_vpn);
        }
        return mLicenseManagerItem;
    }

    private LicenseManagerItem getTIMData(String itemTitle) {
        LicenseManagerItem mPackageInfoItem = new LicenseManagerItem();
        if (mLicenseResponseData != null) {
            if (TextUtils.equals(itemTitle, "license_manager_parental")) {
                mPackageInfoItem.setTitle("license_manager_parental");
                mPackageInfoItem.setFieldTitle(getString(R.string.license_parental_control));
                mPackageInfoItem.setFieldValue(Integer.toString(mLicenseResponseData.getLicenseQuantity().intValue()));
                mPackageInfoItem.setImage(R.drawable.ic_interim_cloud_parental);
            } else if (TextUtils.equals(itemTitle, "license_manager_wifi_vpn")) {

                mPackageInfoItem.setTitle("license_manager_wifi_vpn");
                mPackageInfoItem.setFieldTitle(getString(R.string.license_wifi_vpn));
                mPackageInfoItem.setFieldValue(Integer.toString(mLicenseResponseData.getLicenseQuantity().intValue()));
                mPackageInfoItem.setImage(R.drawable.ic_interim_wifi_vpn);
            }
        }
        return mPackageInfoItem;
    }

    /**
     * Sets up the toolbar title, the back navigation and the list layout. It runs before
     * injection, so it may only touch bound views.
     */
    private void initViews() {
        toolbar.setNavigationIcon(UiUtils.getBackArrow(getContext()));
        TextView toolbar_title_prim = toolbar.findViewById(R.id.toolbar_title_prim);
        toolbar_title_prim.setText(getString(R.string.title_license_manager));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The back arrow acts like the host activity's back button.
                getCurrentActivity().onBackPressed();
            }
        });

        // A fixed size lets RecyclerView skip re-measuring the list itself when item contents
        // change.
        listAppLicenseManager.setHasFixedSize(true);

        listAppLicenseManager.setLayoutManager(new LinearLayoutManager(getContext()));

        listAppLicenseManager.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void onCreateSuccess(License mLicense) {

    }

    @Override
    public void onCreateFailure(final int responseCode) {

    }

    /**
     * Acts only when an activity is attached and the position lies within the built list. The item
     * data's string form is matched against the row title keys, and the security, cloud and Wi-Fi
     * rows each send their own code along with the key to the activity.
     */
    @Override
    public void onItemClicked(final int position, final Object itemData, final View view) {
        if (getCurrentActivity() != null && mLicenseManagerList != null && mLicenseManagerList.size() > position) {
            String titleStr = itemData.toString();
            if (!TextUtils.isEmpty(titleStr)) {
                if (titleStr.equalsIgnoreCase("license_manager_security")) {
                    getCurrentActivity().onActivityCallback(304, "license_manager_security");
                } else if (titleStr.equalsIgnoreCase("license_manager_cloud")) {
                    getCurrentActivity().onActivityCallback(305, "license_manager_cloud");
                } else if (titleStr.equalsIgnoreCase("license_manager_wifi_vpn")) {
                    getCurrentActivity().onActivityCallback(310, "license_manager_wifi_vpn");
                } else if (titleStr.equalsIgnoreCase("license_manager_parental")) {
                    // Parental control items trigger no action here.
                }

            }
        }
    }

    /**
     * Stores the fetched data, then passes the saved license from preferences, together with the
     * response, to the presenter's setDeviceAdmin. The list is only built while the host is a
     * LicenseManagerActivity; a null response shows an error toast and leaves the screen.
     */
    @Override
    public void onReadAllSuccess(final LicenseResponseData mLicenseResponseData) {
        Logger.debug(TAG, "success : " + mLicenseResponseData);
        // The parameter shadows the field, so this. is needed to store it.
        this.mLicenseResponseData = mLicenseResponseData;
        String mLicenseStr = mPref.getPreference("my_license");
        // Gson's fromJson returns null for a null string, so myLicense may be null when the
        // preference read gives null.
        License myLicense = GsonProvider.getInstance().getGson().fromJson(mLicenseStr, License.class);

        mLicenseManagerPresenter.setDeviceAdmin(myLicense, this.mLicenseResponseData);
        if (getCurrentActivity() != null && getCurrentActivity() instanceof LicenseManagerActivity) {
            if (mLicenseResponseData != null) {
                initAdapter();
            } else {
                UiUtils.showToastMessage(getCurrentActivity(), "Something went wrong!");
                getCurrentActivity().onBackPressed();
            }
        }
    }

    @Override
    public void onReadAllFailure(final int responseCode) {
        // Failure is only logged, and the list stays as it was.
        Logger.debug(TAG, "fail");
    }

    @Override
    public void onReadUserSuccess(final LicenseResponseData mLicenseResponseData) {

    }

    @Override
    public void onReadUserFailure() {

    }

    @Override
    public void onDeleteSuccess(final LicenseResponseData mLicenseResponseData) {

    }

    @Override
    public void onDeleteFailure(final int responseCode) {

    }

    @Override
    public void onUpdateSuccess(final LicenseResponseData mLicenseResponseData) {

    }

    @Override
    public void onUpdateFailure(final int responseCode) {

    }

    @Override
    public void onShareSuccess() {

    }

    @Override
    public void onShareFailure() {

    }

    @Override
    public void onRequestSubmit() {
        // Shows the progress dialog for a started request; onRequestComplete and onRequestError
        // both hide it.
        showDialog();
    }

    @Override
    public void onRequestComplete(final String message) {
        hideDialog();
    }

    @Override
    public void onRequestError(final String message) {
        // Hides the progress dialog, reports the error through the activity if one is attached,
        // then logs the message.
        hideDialog();
        if (getCurrentActivity() != null) {
            getCurrentActivity().showUnknownEventHappened();
        }
        Logger.error(TAG, "Error: " + message);
    }

    @Override
    public void onDetach() {
        // Releases the presenter's view before the base class detaches.
        Utils.destroyPresenterView(mLicenseManagerPresenter);
        super.onDetach();
    }
}
