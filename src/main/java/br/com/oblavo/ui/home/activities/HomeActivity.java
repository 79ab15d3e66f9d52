/*
 * Hosts the main home screen: a view pager of feature fragments with custom tab views, an optional
 * navigation drawer filled from remote config, and the flows around them. onCreate builds a Dagger
 * component that registers this activity as the view of several presenters, mostly through weak
 * references, and then injects them; their results come back through the view interface methods
 * implemented here. From onStart and from permission results, checkSdkInitComponents takes the
 * security SDK through an architecture check, a permission request and a background init, and that
 * init gates the tutorial, the trial purchase screen and the license read. Flags such as
 * isSdkInitialized, showedTutorial, isTrialShowed, shouldCallIapData and isActivityInBackground
 * coordinate these asynchronous steps across lifecycle calls. License results can force a
 * sign-out, and tab selections and VPN connections update the NPS counters kept in preferences.
 */
package br.com.oblavo.ui.home.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.core.utils.AndroidUtils;
import br.com.fs.core.utils.GsonProvider;
import br.com.fs.core.utils.Logger;
import br.com.fs.fslogin.login.provider.LoginProvider;
import br.com.fs.fslogin.login.provider.callback.LoginFirebaseSignoutResponse;
import br.com.fs.fslogin.login.provider.callback.LoginFirebaseTokenResponse;
import br.com.fs.fsuicomponents.base.NoConnectionProvider;
import br.com.fs.fsuicomponents.feature.noconnection.IValidateInternetCallback;
import br.com.fs.guard.FsGuard;
import br.com.fs.nps.NpsModel;
import br.com.fs.nps.di.NpsModule;
import br.com.fs.nps.respository.NpsRepositoryLocal;
import br.com.fs.nps.respository.NpsRepositoryRemote;
import br.com.fs.nps.rules.NpsRules;
import br.com.oblavo.OblaVo;
import br.com.oblavo.R;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.di.component.DaggerHomeComponent;
import br.com.oblavo.di.component.HomeComponent;
import br.com.oblavo.di.modules.CloudStorageModule;
import br.com.oblavo.di.modules.FsVpnPresenterModule;
import br.com.oblavo.di.modules.LicenseManagerModule;
import br.com.oblavo.di.modules.OnBoardingModule;
import br.com.oblavo.di.modules.PackageInfoModule;
import br.com.oblavo.di.modules.SubscriptionModule;
import br.com.oblavo.mvp.presenter.CloudStoragePresenter;
import br.com.oblavo.mvp.presenter.CloudStorageRequest;
import br.com.oblavo.mvp.presenter.FsVpnPresenter;
import br.com.oblavo.mvp.presenter.LicenseManagerPresenter;
import br.com.oblavo.mvp.presenter.LicenseManagerRequest;
import br.com.oblavo.mvp.presenter.OnBoardingPresenter;
import br.com.oblavo.mvp.presenter.PackageInfoPresenter;
import br.com.oblavo.mvp.presenter.SubscriptionPresenter;
import br.com.oblavo.mvp.views.CloudStorageView;
import br.com.oblavo.mvp.views.LicenseManagerView;
import br.com.oblavo.mvp.views.OnBoardingView;
import br.com.oblavo.mvp.views.PackageInfoView;
import br.com.oblavo.mvp.views.SubscriptionView;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.request.PackageRequest;
import br.com.oblavo.rest.request.SubscriptionRequest;
import br.com.oblavo.rest.response.FsResponse;
import br.com.oblavo.rest.response.GetUserInfo;
import br.com.oblavo.rest.response.firebase.FirebaseRemoteConfig;
import br.com.oblavo.rest.response.fs.License;
import br.com.oblavo.rest.response.fs.LicenseResponseData;
import br.com.oblavo.rest.response.fs.PackageInfoData;
import br.com.oblavo.rest.response.fs.StorageData;
import br.com.oblavo.security.bus.FsSecurityEvent;
import br.com.oblavo.ui.AbstractPermissionActivity;
import br.com.oblavo.ui.cloudstorage.fragments.CloudStorageFragment;
import br.com.oblavo.ui.component.BarLayout;
import br.com.oblavo.ui.dialogs.FsConfirmDialog;
import br.com.oblavo.ui.dialogs.FsDialog;
import br.com.oblavo.ui.dialogs.FsProgressInfoDialog;
import br.com.oblavo.ui.dialogs.tutorial.TutorialDialogCallback;
import br.com.oblavo.ui.dialogs.tutorial.model.TutorialModel;
import br.com.oblavo.ui.home.HeroMxTrialActivity;
import br.com.oblavo.ui.home.adapters.HomeNavigationAdapter;
import br.com.oblavo.ui.home.fragments.HelpDeskFragment;
import br.com.oblavo.ui.home.fragments.HomeFragment;
import br.com.oblavo.ui.interim.activity.InterimActivity;
import br.com.oblavo.ui.listeners.OnDialogClickListener;
import br.com.oblavo.ui.locator.LocatorFragment;
import br.com.oblavo.ui.models.DrawerMenuItem;
import br.com.oblavo.ui.models.InterimFeature;
import br.com.oblavo.ui.models.InterimItem;
import br.com.oblavo.ui.models.Protection;
import br.com.oblavo.ui.parentalcontrol.fragments.ParentalControlFragment;
import br.com.oblavo.ui.safebrowsing.SafeBrowsingActivity;
import br.com.oblavo.ui.settings.activities.SettingsActivity;
import br.com.oblavo.ui.settings.activities.WebActivity;
import br.com.oblavo.ui.support.views.ParallaxViewPager;
import br.com.oblavo.utils.CollectionUtils;
import br.com.oblavo.utils.DialogHelper;
import br.com.oblavo.utils.DialogUtils;
import br.com.oblavo.utils.FlavorsUtil;
import br.com.oblavo.utils.PackagePlanUtils;
import br.com.oblavo.utils.RegionIdentifier;
import br.com.oblavo.utils.UiUtils;
import br.com.oblavo.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fs.inapp.features.iap.provider.IapProvider;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.miterio.optimizer.client.features.home.ui.HomeSecurityFragment;

import fs.security.vpn.exceptionmanager.VpnClientException;
import fs.security.vpn.utils.VpnState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implements the view interface of each hosted presenter plus the tab, drawer, bar and VPN
 * callbacks, so all of their results arrive on this one object on top of the permission handling
 * inherited from the base class.
 */
@SuppressWarnings("SpellCheckingInspection")
public final class HomeActivity extends AbstractPermissionActivity implements PackageInfoView,
        CloudStorageView, TabLayout.OnTabSelectedListener, OnBoardingView,
        SubscriptionView, FsVpnPresenter.FsVpnCallback, BarLayout.BarCallBack, LicenseManagerView,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * The only tab position that keeps the scroll indicator; selecting any other position hides it
     * in onTabSelected.
     */
    private static final int TAB_SECURITY = 1;
    /**
     * Local copy of the platform's cancelled result value, 0, compared against the VPN permission
     * results in onActivityResult.
     */
    private static final int RESULT_CANCELED = 0;
    /**
     * Request code passed to requestForPermission when asking for every permission the SDK lists.
     */
    private static final int SDK_PERMISSIONS_REQUEST_CODE = 101;
    /**
     * Unselected tab views are shrunk to 85% of their size, and the selected one is restored to
     * full size by UP_SCALE_FACTOR.
     */
    private static final float DOWN_SCALE_FACTOR = 0.85f;
    private static final float UP_SCALE_FACTOR = 1.0f;
    /**
     * Request codes of the VPN permission results; a cancelled result under either one triggers
     * the VPN-denied handling in onActivityResult.
     */
    private static final int VPN_PERMISSION = 89;
    private static final int VPN_PERMISSION_ERROR = 88;
    /**
     * Milliseconds to wait before showing deferred dialogs and before resuming the selected tab's
     * fragment.
     */
    private static final int DELAY = 300;
    private static final String TAG_VPN = ": VPN";
    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Serves both as the mode passed to shouldLaunchNps on follow-up checks and as the "same name"
     * result of comparePackageName.
     */
    private static final int CONTINUE_CHECK = 1;
    /**
     * Request code of the overlay permission settings screen; its result only plays a slide
     * transition in onActivityResult.
     */
    private static final int SYSTEM_OVERLAY_DRAW_PERMISSION = 102;
    /**
     * Results of comparePackageName: EMPTY when nothing is cached, NORMAL when no name is
     * available, DIFFERENT when the names differ. EMPTY is also the default of the navigate extra,
     * and NORMAL doubles as the NPS mode in onResume and as a zero duration for UiUtils.scaleXY.
     */
    private static final int EMPTY = -1;
    private static final int NORMAL = 0;
    private static final int NOCASE = 2;
    private static final int DIFFERENT = -2;
    /**
     * Intent extra key that holds the link or package name attached to each drawer menu item.
     */
    private static final String DRAWER_NAVIGATION_LINK = "DRAWER_NAVIGATION_LINK";
    /**
     * Screen name logged to analytics once per onCreate.
     */
    private static final String GA_HOME_SCREEN = "security_home";
    /**
     * The injected fields below are filled by mHomeComponent.inject in onCreate and stay null
     * until that call.
     */
    @Inject
    CloudStoragePresenter mCloudStoragePresenter;
    @Inject
    OnBoardingPresenter mOnBoardingPresenter;
    @Inject
    PackageInfoPresenter mPackageInfoPresenter;
    @Inject
    AppPref mAppPref;
    @Inject
    FsVpnPresenter vpnPresenter;
    @Inject
    SubscriptionPresenter mSubscriptionPresenter;
    @Inject
    AppAnalytics mAnalytics;
    @Inject
    ApiCache apiCache;
    @Inject
    LicenseManagerPresenter mLicenseManagerPresenter;
    @Inject
    FsGuard fsGuard;
    @Inject
    IapProvider iapProvider;
    /**
     * The views below are bound by ButterKnife.bind in onCreate, which has to run after
     * setContentView.
     */
    @BindView(R.id.tabs_navigation)
    TabLayout mNavigationView;
    @BindView(R.id.lyt_scroll_indicator)
    LinearLayout mLytScrollIndicator;
    @BindView(R.id.lyt_view_pager)
    ParallaxViewPager mViewPager;
    @BindView(R.id.activity_main)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.img_settings)
    ImageView mIvSetting;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.barLayout)
    BarLayout mBarLayout;
    @BindView(R.id.iv_logo_header)
    ImageView mIvLogoHeader;
    @BindView(R.id.tvDaysLeft)
    TextView mLastDay;
    @BindView(R.id.txt_build_details)
    TextView mTxtBuildDetails;
    /**
     * Looked up in initializeViews instead of being bound, and stays null when the layout has no
     * drawer_layout; toggleDrawer and onBackPressed both check for null.
     */
    DrawerLayout mDrawerLayout;
    private HomeNavigationAdapter mAdapter;
    /**
     * One entry per tab that received a custom view; the tab callbacks index it by tab position.
     */
    private List<TabItem> mTabItems;
    /**
     * Set once the tutorial has been requested, so later SDK checks and showTrailDialog do not
     * launch it again.
     */
    private boolean showedTutorial = false;
    /**
     * Set when startIap is asked to launch before the SDK is ready; shouldCallIap replays the
     * launch once showTrailDialog runs.
     */
    private boolean shouldCallIapData = false;
    /**
     * Cleared at the start of the supported-architecture branch of checkSdkInitComponents, then
     * set by its initialized branch or by showTrailDialog; startIap defers while it is false.
     */
    private boolean isSdkInitialized = false;
    /**
     * Starts true, becomes false in onResume and true again in onPause; startIap drops the launch
     * while it is true.
     */
    private boolean isActivityInBackground = true;
    /**
     * Set just before the deferred purchase launch is attempted; onResume and the SDK init paths
     * only call showTrailDialog while it is false.
     */
    private boolean isTrialShowed = false;
    /**
     * Reset to false by both onResume and onStop; while it is false onResume requests package info
     * and cloud storage.
     */
    private boolean mIsPackageApiCalled = false;
    /**
     * Loader shown during SDK init; onPause dismisses and clears it, so the init task checks it
     * for null before cancelling.
     */
    private FsProgressInfoDialog mFsLoaderDialog;
    /**
     * License data read from the API cache in onCreate, null when nothing is cached; it is passed
     * to setDeviceAdmin when a license is first saved.
     */
    private LicenseResponseData mLicenseResponseData;
    private String mPackageName;
    /**
     * Set by onRequestComplete from the onboarding presenter and null until that callback arrives,
     * while package requests and NPS checks already send it.
     */
    private String mAuthorizationToken;
    private HomeComponent mHomeComponent;
    /**
     * The selected icons, unselected icons and titles are parallel lists of five entries indexed
     * by tab position; addFragmentsToAdapterWithoutHelpDesk removes or replaces entries so they
     * line up with the fragments actually added.
     */
    private List<Integer> mTabsIconSelected = new ArrayList<>(Arrays.asList(R.drawable.ic_nav_security_selected,
            R.drawable.ic_nav_optimizer_selected,
            R.drawable.ic_nav_cloud_selected,
            R.drawable.ic_nav_parental_selected,
            R.drawable.ic_nav_help_selected));

    private List<Integer> mTabsIconUnSelected = new ArrayList<>(Arrays.asList(R.drawable.ic_nav_security_normal,
            R.drawable.ic_nav_optimizer_normal,
            R.drawable.ic_nav_cloud_normal,
            R.drawable.ic_nav_parental_normal,
            R.drawable.ic_nav_help_normal));

    private List<Integer> mTabsTitles = new ArrayList<>(Arrays.asList(R.string.menu_security,
            R.string.menu_optimizer,
            R.string.menu_cloud,
            R.string.menu_parental,
            R.string.menu_help_desk));
    private List<InterimItem> mInterimItemsList;
    /**
     * Public and not written in this class, so it holds 0 unless other code sets it;
     * showSecureVPNErrorMessage passes it to HomeFragment.updateSecureVPN.
     */
    public int unselectedToggle;
    /**
     * Progress dialog of the VPN connection, created only by showVpnLoader; onProvisionSuccess,
     * onLoginSuccess and onConnected use it without a null check.
     */
    private FsProgressInfoDialog vpnLoaderDialog;
    @Inject
    NpsRules npsRules;
    @Inject
    NpsRepositoryLocal npsRepositoryLocal;
    @Inject
    NpsRepositoryRemote npsRepositoryRemote;
    /**
     * Last VPN error dialog, kept so hideFsVpnDialog can dismiss it.
     */
    private FsDialog fsVpnDialog;
    /**
     * Animated drawables built off the main thread by creatDrawables and cached here; they stay
     * null until their loading tasks finish.
     */
    private Drawable parentalDrawable;
    private Drawable helpdeskDrawable;
    /**
     * Receives local broadcasts; registered in onCreate and unregistered in onDestroy, and any
     * action other than the optimizer request action is ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.miterio.optimizer.client:request_action")){
                handleOptimizerRequestAction(intent);
            }
        }
    };

    /**
     * Accessors for the cached animated drawables; the setters are what the creatDrawables tasks
     * call on completion.
     */
    public Drawable getParentalDrawable() {
        return parentalDrawable;
    }

    public void setParentalDrawable(Drawable parentalDrawable) {
        this.parentalDrawable = parentalDrawable;
    }

    public Drawable getHelpdeskDrawable() {
        return helpdeskDrawable;
    }

    public void setHelpdeskDrawable(Drawable helpdeskDrawable) {
        this.helpdeskDrawable = helpdeskDrawable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        // Builds the per-activity dependency graph, with this activity as the view of each
        // presenter; inject must follow before any injected field is used.
        mHomeComponent = DaggerHomeComponent.builder()
                .fsSecurityComponent(getFsSecurityComponent())
                .packageInfoModule(new PackageInfoModule(new WeakReference<PackageInfoView>(this)))
                .cloudStorageModule(new CloudStorageModule(new WeakReference<CloudStorageView>(this)))
                .onBoardingModule(new OnBoardingModule(new WeakReference<OnBoardingView>(this)))
                .subscriptionModule(new SubscriptionModule(new WeakReference<SubscriptionView>(this)))
                .fsVpnPresenterModule(new FsVpnPresenterModule(this,this))
                .licenseManagerModule(new LicenseManagerModule(new WeakReference<LicenseManagerView>(this)))
                .npsModule(new NpsModule(this, FlavorsUtil.Companion.isBff()))
                .build();
        mHomeComponent.inject(this);
        mAppPref.setBoolPreference("app_went_background", true);
        // Cached result of an earlier license read; null when nothing has been cached yet.
        mLicenseResponseData = (LicenseResponseData) apiCache.get(ApiCache.ApiName.Companion.getREAD_ALL_LICENSE(), LicenseResponseData.class);

        //log home screen event
        mAnalytics.logFsScreen(GA_HOME_SCREEN);
        // Starts the user-info request; its result arrives in onGetUserInfoSuccess or
        // onGetUserInfoFailure.
        callGetUserInfoApi();

        //initialize views
        initializeViews();

        /*Store the first NPS prompt date if none is saved yet*/
        if (mAppPref.getLongPreference("nps_last_prompt_date") == -1L) {
            mAppPref.setLongPreference("nps_last_prompt_date", System.currentTimeMillis());
        }
        mAppPref.setBoolPreference("wifi_secure_check", true);

        Logger.debug(TAG, "FsSecurity SDK- > " + fsGuard.getSdkName());
        // Runs before onStart, where fsGuard.getPermissions() decides which permissions to check
        // and request.
        fsGuard.removePermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
        // The header logo depends on admin status; onGetUserInfoSuccess applies the same choice
        // again once user data arrives.
        mIvLogoHeader.setImageResource(checkIfUsersIsAdmin() ? R.drawable.ic_logo_header_title : R.drawable.ic_logo_header_limit);
        registerOptimizerReceiver();
        ((OblaVo) getApplication()).startLockServices();
        // Resends an NPS answer left in the local cache, if there is one.
        checkCachedNpsAndSendIfNeeded();
        vpnPresenter.startPermission(vpnClientPermissionManager);
        // Lets the bar layout call back into onClickStartIap.
        mBarLayout.setCallback(this);
        // Shows the update dialog when remote config holds a version name and
        // DialogUtils.checkCurrentAppVersion accepts it against the literal version string, which
        // is the same literal shown in the drawer and logged to analytics.
        String versionName = FirebaseRemoteConfig.INSTANCE.fetchVersionName();
        if(versionName!=null && DialogUtils.INSTANCE.checkCurrentAppVersion("3.8.6", versionName)){
            DialogUtils.INSTANCE.showUpdateRequestDialog(this);
        }
    }

    /**
     * Fills the drawer menu from remote config: product links, then site links, then a final
     * version entry without an intent; nothing happens when the layout has no navigation_view.
     */
    private void setupDrawer() {
        final NavigationView navigationView = findViewById(R.id.navigation_view);
        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(this);
            // A null tint list keeps each loaded icon's own colors.
            navigationView.setItemIconTintList(null);
            final Menu menu = navigationView.getMenu();
            addProductItems(menu);
            addSitesItems(menu);
            menu.add(getString(R.string.version, "3.8.6"));
        }
    }

    /**
     * Adds one drawer entry whose intent carries the link under DRAWER_NAVIGATION_LINK for
     * onNavigationItemSelected. With an http or https icon URL the entry is added only when Glide
     * delivers the image, so it shows up later, and not at all if that load fails; otherwise it is
     * added at once without an icon. The order value is used as both the item id and its sort
     * order.
     */
    private void addMenuItem(final SubMenu menu, final int order, final String title, final String icon, final String link) {
        Intent intent = new Intent();
        intent.putExtra(DRAWER_NAVIGATION_LINK, link);

        if(!TextUtils.isEmpty(icon) && (icon.startsWith("http://") || icon.startsWith("https://"))){
            Glide.with(this).load(icon).dontAnimate().into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> GlideAnimation) {
                    Intent intent = new Intent();
                    intent.putExtra(DRAWER_NAVIGATION_LINK, link);
                    menu.add(0, order, order, title).setIcon(resource).setActionView(R.layout.drawer_action_view).setIntent(intent);
                }
            });
        }else{
            menu.add(0, order, order, title).setActionView(R.layout.drawer_action_view).setIntent(intent);
        }
    }

    /**
     * Launches the installed app of a package name; a missing launch intent is turned into
     * NameNotFoundException, so both a missing app and an app without a launcher fall through to
     * the store.
     */
    private void openApp(final String packageName) {
        final PackageManager manager = getPackageManager();
        try {
            Intent i = manager.getLaunchIntentForPackage(packageName);
            if (i == null) {
                throw new PackageManager.NameNotFoundException();
            }
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            openPlayStore(packageName);
        }
    }

    /**
     * Tries a market store intent first and, when no activity handles it, the web store page for
     * the same package.
     */
    private void openPlayStore(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            openLink("https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /**
     * Opens a URL in whichever activity handles it; when none does it only logs.
     */
    private void openLink(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException anfe) {
            Log.d(TAG, "No activity found");
        }
    }

    /**
     * Adds the products submenu only when remote config returns at least one entry; an empty list
     * adds nothing.
     */
    private void addProductItems(final Menu menu) {
        final List<DrawerMenuItem> list = FirebaseRemoteConfig.INSTANCE.fetchProductMenu();
        if (!list.isEmpty()) {
            final SubMenu productMenu = menu.addSubMenu(R.string.all_products);
            for (DrawerMenuItem item : list) {
                addMenuItem(productMenu, item.getOrder(), item.getItem(), item.getIcon(), item.getLink());
            }
        }
    }

    private void addSitesItems(final Menu menu) {
        final List<DrawerMenuItem> list = FirebaseRemoteConfig.INSTANCE.fetchSitesMenu();
        if (!list.isEmpty()) {
            final SubMenu siteMenu = menu.addSubMenu(R.string.know_more);
            for (DrawerMenuItem item : list) {
                // Site entries are added with their configured order plus one, so a configured
                // order of 0 becomes 1.
                addMenuItem(siteMenu, item.getOrder() + 1, item.getItem(), item.getIcon(), item.getLink());
            }
        }
    }

    private void checkCachedNpsAndSendIfNeeded() {
        // Does nothing when no NPS answer is cached locally.
        NpsModel model = npsRepositoryLocal.getFromCache();
        if (model != null)
            npsRepositoryRemote.save(model, true);
    }

    /**
     * Runs the SDK checks on every start, so returning from the permission screen or from settings
     * repeats the architecture, permission and init checks with isFromPermissionResult false.
     */
    @Override
    public void onStart() {
        super.onStart();
        checkSdkInitComponents(false);
    }

    /**
     * Clearing the flag makes the next onResume fetch package and cloud data again.
     */
    @Override
    public void onStop() {
        super.onStop();
        mIsPackageApiCalled = false;
    }

    /**
     * Replaces the stored intent before routing, because setNavigation reads getIntent(); without
     * setIntent it would see the old extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        setNavigation();
    }

    /**
     * Call user info to get user mobile number
     */
    private void callGetUserInfoApi() {
        // The stored landing_login flag is passed to the presenter as is.
        boolean isLandingLogin = mAppPref.getBoolPreference("landing_login");

        mOnBoardingPresenter.getUserInfo(isLandingLogin);
    }

    /**
     * Routes a deep link from the navigate extra: the cloud and parental ids open the installed
     * app or its interim screen, the VPN id opens a dialog, and the numeric codes open the help
     * desk check, a help web page, a repeat of the SDK checks or safe browsing. A missing extra
     * reads as EMPTY and reaches the default branch, which only logs.
     */
    private void setNavigation() {
        Intent intent = getIntent();
        int navigationTag;
        if (intent != null) {
            navigationTag = intent.getIntExtra("navigate", EMPTY);
            switch (navigationTag) {
                case R.string.cloud_storage:
                    appInstallationCheck(navigationTag, getString(R.string.package_cloud));
                    break;
                case R.string.title_parental_control:
                    appInstallationCheck(navigationTag, getString(R.string.package_parental));
                    break;
                case R.string.title_secure_vpn:
                    checkSecureVpnStatus();
                    break;
                case 6:
                    checkHelpDeskAvailable();
                    break;
                //handle webview call
                case 100001:
                    loadWebPage(getString(R.string.title_help_support), getString(R.string.url_help_support));
                    break;
                case 100003:
                    checkSdkInitComponents(false);
                    break;
                case 100002:
                    // Safe browsing opens only when the SDK is initialized and accessibility is
                    // on; otherwise this deep link does nothing.
                    if (fsGuard != null && fsGuard.isSdkInitialized()) {
                        if (fsGuard.isAccessibilitySettingsOn()) {
                            onActivityCallback(R.string.title_safe_browsing, null);
                        }
                    }
                    break;
                //handle default deep links
                default:
                    Logger.debug(TAG, "default onACtivity callback with id " + navigationTag);
                    break;
            }

        }
    }

    /**
     * Shows an information dialog when the VPN is already connected, and otherwise asks before
     * connecting.
     */
    private void checkSecureVpnStatus() {
        if (isVpnConnected()) {
            showAlreadyEnabledDialog();
        } else {
            showSecureVPNEnablePopUp();
        }
    }

    private void showSecureVPNEnablePopUp() {
        final FsConfirmDialog fsDialog = new FsConfirmDialog(this, getString(R.string.home_item_secure_vpn),
                getString(R.string.home_secure_vpn_enable_info), getString(R.string.dialog_btn_ok), getString(R.string.cancel));
        fsDialog.setCancelable(false);
        fsDialog.setDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onActionSelected(int action) {
                // Only action 0 starts the connection; every action closes the dialog.
                if (action == 0) {
                    enableSecureVpn();
                }
                fsDialog.cancel();
            }

            @Override
            public void onActionSelected(int action, String content) {

            }
        });
        fsDialog.show();
    }

    /**
     * Information-only dialog that cannot be cancelled from outside; any action closes it.
     */
    private void showAlreadyEnabledDialog() {
        /*set dialog parameters*/
        final FsDialog fsDialog = new FsDialog(this, getString(R.string.home_item_secure_vpn),
                getString(R.string.home_secure_vpn_enabled_info), getString(R.string.dialog_btn_ok));
        fsDialog.setCancelable(false);

        /*set action listener*/
        fsDialog.setDialogActionListener(new OnDialogClickListener() {
            @Override
            public void onActionSelected(int action) {
                fsDialog.cancel();
            }

            @Override
            public void onActionSelected(int action, String content) {

            }
        });

        /*show dialog*/
        fsDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        /*Make call only in case of there is no pending immediate api call*/
        if (!mIsPackageApiCalled) {
            /*Starting package info api*/
            callPackageInfo();
            /*Checking cloud api details*/
            callCloudStorage();
        }

        // Licenses are read here only once the SDK is ready; before that, the completion of
        // initSdk issues the read.
        if (fsGuard.isSdkInitialized())
            callReadAllLicense();

        /*Showing trial dialog if not shown before*/
        if (!isTrialShowed)
            showTrailDialog();

        // Marks the activity as in the foreground, so startIap may open the purchase screen.
        isActivityInBackground = false;

        mBarLayout.setVisibility(false);

        // Reset again after the calls, so every later resume repeats them.
        mIsPackageApiCalled = false;
        // Re-enables the settings icon that onSettingsClick disabled on the way out.
        mIvSetting.setEnabled(true);

        // Runs the NPS check in NORMAL mode; the other call sites use CONTINUE_CHECK.
        shouldLaunchNps(mAuthorizationToken, NORMAL);
    }

    /**
     * Requests package info with the current token, which is null until onboarding completes, and
     * the upper-cased v3 version name; the result arrives in onPackageInfoSuccess or
     * onPackageInfoFailure.
     */
    private void callPackageInfo() {
        PackageRequest packageRequest = new PackageRequest();
        packageRequest.setAuthorizationToken(mAuthorizationToken);
        packageRequest.setCarrier("hero");
        packageRequest.setVersion(OblaVo.getApiVersionV3Name().toUpperCase());
        mPackageInfoPresenter.get(packageRequest);
    }

    /**
     * Cloud storage request without a token; both result callbacks in this class are empty.
     */
    private void callCloudStorage() {
        CloudStorageRequest cloudStorageRequest = new CloudStorageRequest();
        cloudStorageRequest.setCarrier("hero");
        cloudStorageRequest.setVersion(OblaVo.getApiVersionV3Name().toUpperCase());
        mCloudStoragePresenter.get(cloudStorageRequest);
    }

    /**
     * Loads each animated drawable in its own background task only when it is not cached yet, and
     * stores it through the setter on the main thread in onPostExecute; the two loads are
     * independent and may finish in either order.
     */
    private void creatDrawables() {
        if (getHelpdeskDrawable() == null) {
            new AsyncTask<Void, Drawable, Drawable>() {

                @Override
                protected Drawable doInBackground(Void... params) {
                    return UiUtils.getDrawable(getApplicationContext(), R.drawable.helpdesk_anim);
                }

                @Override
                protected void onPostExecute(Drawable result) {
                    setHelpdeskDrawable(result);
                }

            }.execute();
        }
        if (getParentalDrawable() == null) {
            new AsyncTask<Void, Drawable, Drawable>() {

                @Override
                protected Drawable doInBackground(Void... params) {
                    return UiUtils.getDrawable(getApplicationContext(), R.drawable.parental_anim);
                }

                @Override
                protected void onPostExecute(Drawable result) {
                    setParentalDrawable(result);
                }

            }.execute();
        }
    }

    /**
     * Decides what to do with the security SDK. On an unsupported architecture it only shows a
     * notice. When the SDK is not initialized it inits when the permissions are held or when this
     * call follows a permission result, and otherwise requests them. When it is initialized it
     * launches the tutorial once and starts app scanning. isSdkInitialized is cleared first and
     * set again only by the initialized branch here or later by showTrailDialog.
     */
    public void checkSdkInitComponents(boolean isFromPermissionResult) {
        Logger.debug(TAG, "SDK Version: " + fsGuard.getSdkVersion());

        /*checking if application device architecture is supported or not*/
        if (!fsGuard.isArchSupported(getSystemArch())) {
            FsDialog fsDialog = new FsDialog(this, getString(R.string.app_name),
                    getString(R.string.device_not_supported),
                    getString(R.string.sdk_initialization_failure_ok));
            fsDialog.setCancelable(false);

            fsDialog.setDialogActionListener(new OnDialogClickListener() {
                @Override
                public void onActionSelected(int action) {
                    fsDialog.cancel();
                }

                @Override
                public void onActionSelected(int action, String content) {

                }
            });

            // The notice is skipped when the activity is finishing, so no dialog is attached to a
            // closing window.
            if (!isFinishing()) {
                fsDialog.show();
            }

        } else {
            isSdkInitialized = false;
            Logger.debug(TAG, "SDK arch is supported now check permissions");

            if (!fsGuard.isSdkInitialized()) {
                if (hasPermissions(fsGuard.getPermissions())) {
                    //get all required permissions from fsguard
                    Logger.error(TAG, "Not initialized and has all permissions");
                    initSdk();

                } else {
                    Logger.error(TAG, "not initialized and doesn't have permissions");
                    // After a permission result the init is attempted even with permissions
                    // missing; initSdk reports a failure if fsGuard.init throws.
                    if (isFromPermissionResult) {
                        initSdk();

                        /*Check trial dialog*/
                        if (!isTrialShowed)
                            showTrailDialog();

                    } else {/*Start permission request*/
                        startPermissionRequest();
                    }
                }

            } else {
                /*Check if tutorial is already shown*/
                if (!showedTutorial) {
                    shouldLaunchTutorial(false, null);
                    showedTutorial = true;
                }

                startAppScanningService();
                /*set sdk initialization check to true*/
                isSdkInitialized = true;
            }
        }
    }

    /**
     * Runs fsGuard.init off the main thread behind a progress dialog. onPostExecute then calls
     * initService, closes the loader, shows a delayed error dialog on failure or starts scanning
     * on success, and in both cases tries the trial screen and reads licenses. A null result is
     * handled like success.
     */
    private void initSdk() {
        AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Each run creates a new dialog and replaces the field; onPause may clear the
                // field before onPostExecute, which is why that method checks it for null.
                mFsLoaderDialog = new FsProgressInfoDialog(HomeActivity.this, getString(R.string.text_initializing));
                if (!isFinishing() && !mFsLoaderDialog.isShowing()) {
                    mFsLoaderDialog.show();
                }
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    fsGuard.init();
                    return true;
                } catch (Exception e) {
                    Logger.error(TAG, "Unsatisfied permission", e);
                    return false;
                }

            }

            @Override
            protected void onPostExecute(Boolean isSuccess) {
                super.onPostExecute(isSuccess);

                // initService runs whether the init succeeded or not.
                initService();

                if (mFsLoaderDialog != null && mFsLoaderDialog.isShowing())
                    mFsLoaderDialog.cancel();

                final Handler handler = new Handler();
                if (isSuccess != null && !isSuccess) {
                    /*dialog with exit to continue app usability*/
                    final FsConfirmDialog sdkInitErrorDialog = new FsConfirmDialog(HomeActivity.this, getString(R.string
                            .sdk_initialization_failure_title), getString(R.string.sdk_initialization_failure_description), getString(R.string
                            .sdk_initialization_failure_ok), getString(R.string.sdk_initialization_failure_cancel));
                    sdkInitErrorDialog.setCancelable(false);

                    sdkInitErrorDialog.setDialogClickListener(new OnDialogClickListener() {
                        @Override
                        public void onActionSelected(int action) {
                            sdkInitErrorDialog.cancel();
                        }

                        @Override
                        public void onActionSelected(int action, String content) {

                        }
                    });

                    // The error dialog appears DELAY milliseconds later, and not at all if the
                    // activity is finishing by then.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                sdkInitErrorDialog.show();
                            }
                            handler.removeCallbacks(this);
                        }
                    }, DELAY);
                } else {
                    startAppScanningService();
                }

                /*Check trial dialog*/
                if (!isTrialShowed)
                    showTrailDialog();

                callReadAllLicense();
            }
        };
        asyncTask.execute();
    }

    /**
     * Marks the SDK as initialized and shows the tutorial if it has not been shown, then stops for
     * the isVivo flavor. Without cached package info nothing further happens. With a TRY_INAPP
     * promotion and no network, the no-connection screen runs first and calls shouldCallIap once
     * connected; otherwise shouldCallIap runs right away, and it only launches if an earlier
     * startIap was deferred.
     */
    private void showTrailDialog() {
        isSdkInitialized = true;

        if (!showedTutorial) {
            showTutorial();
        }

        /*Trial screen disabled*/
        if (FlavorsUtil.Companion.isVivo()) {
            return;
        }

        PackageInfoData packageInfoData = (PackageInfoData) apiCache.
                get(ApiCache.ApiName.Companion.getPACKAGE_INFO(), PackageInfoData.class);

        if (packageInfoData != null) {
            String packagePromotion = packageInfoData.getPackagePromotion();
            if (!isNetworkAvailable() && "TRY_INAPP".equals(packagePromotion)) {
                NoConnectionProvider.Companion.get().startNoConnection(this, new IValidateInternetCallback() {
                    @Override
                    public void onSuccessConnection() {
                        shouldCallIap();
                    }

                    @Override
                    public void onErrorConnection() {
                        // Leaves isTrialShowed false, so a later onResume tries the trial screen
                        // again.
                        isTrialShowed = false;
                    }
                });
            } else {
                shouldCallIap();
            }
        }
    }

    /**
     * show tutorial and check overlay permission if it was already understood
     */
    private void showTutorial() {
        // Reads the cached "understood" flag before launching; when it is already set the overlay
        // check runs right away, otherwise it runs from the tutorial's jump callback.
        TutorialModel tutorialModel = (TutorialModel) apiCache.get("UNDERSTOOD", TutorialModel.class);
        // Set before launching, so checks made while the tutorial is open already treat it as
        // shown.
        showedTutorial = true;
        shouldLaunchTutorial(false, new TutorialDialogCallback() {
            @Override
            public void jumpTutorial() {
                showedTutorial = true;
                checkIfSystemOverlayAllowed();
            }
        });
        if (tutorialModel != null && tutorialModel.getUnderstood()) {
            checkIfSystemOverlayAllowed();
        }
    }

    /**
     * check if we should call IAP for trial dialog
     */
    private void shouldCallIap() {
        // Replays a purchase launch that startIap deferred while the SDK was not ready;
        // isTrialShowed is set before the attempt, so later resumes stop retrying even when it
        // throws.
        if (shouldCallIapData) {
            try {
                Log.d(TAG, "Calling IAP async");
                isTrialShowed = true;
                // Uses the plan the bar layout holds now, not the plan passed to the deferred
                // startIap call.
                startIap(mBarLayout.getPackagePlan());
            } catch (Exception e) {
                Log.e(TAG, "Error setting IAP Data", e);
            }
        }
    }

    /**
     * Check if device is capable of showing overlay
     */
    private void checkIfSystemOverlayAllowed() {
        // The dialog is shown only on API 23 and above without the overlay permission; older
        // versions and devices with the permission already granted see nothing.
        if (Build.VERSION.SDK_INT >= Build
                .VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            final FsConfirmDialog fsConfirmDialog = new FsConfirmDialog(this,
                    getString(R.string.app_name), getString(R.string.text_overlay_permission_message),
                    getString(R.string.ok), getString(R.string.cancel));

            fsConfirmDialog.setDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onActionSelected(int action) {
                    // Action 0 closes the dialog and opens this app's overlay settings for a
                    // result; if no activity can show them, only an error is logged and the dialog
                    // is already gone.
                    if (action == 0) {
                        final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        try {
                            cancelOverlayDialog();
                            startActivityForResult(intent, SYSTEM_OVERLAY_DRAW_PERMISSION);
                        } catch (ActivityNotFoundException e) {
                            Logger.error(TAG, "System draw activity not found: ", e);
                        }

                    } else {
                        cancelOverlayDialog();
                    }
                }

                private void cancelOverlayDialog() {
                    if (fsConfirmDialog.isShowing()) {
                        fsConfirmDialog.cancel();
                    }
                }

                @Override
                public void onActionSelected(int action, String content) {

                }
            });
            fsConfirmDialog.show();
        }
    }

    private String getStringResource(int resourceId) {
        return getString(resourceId);
    }

    /**
     * Asks for every permission the SDK lists; the answers arrive in onPermissionGrant.
     */
    private void startPermissionRequest() {
        //get all required permissions from fsguard
        requestForPermission(SDK_PERMISSIONS_REQUEST_CODE, fsGuard.getPermissions().toArray(new String[fsGuard.getPermissions().size()]));
    }

    @Override
    public void onFsSecurityEvent(FsSecurityEvent fsSecurityEvent) {
        super.onFsSecurityEvent(fsSecurityEvent);

        // 2001: sdk initialization completed
        if (fsSecurityEvent.getType() == 2001) {
            Logger.debug(TAG, "Sdk Initialized successfully");
        }
    }

    /**
     * Handle click on tiles of tab security
     *
     * @param data data required by feature
     */

    @Override
    public void onActivityCallback(int navigationId, Object data) {
        // Each feature id opens InterimActivity with that feature's panel serialized to JSON under
        // screen_data; safe browsing opens its own screen, 6 goes to the help desk check, and any
        // other id is ignored.
        Intent intent = new Intent(this, InterimActivity.class);
        switch (navigationId) {
            case R.string.cloud_storage:
                intent.putExtra("screen_data", GsonProvider.getInstance().getGson().toJson(setCloudData()));
                startActivity(intent);
                break;
            case R.string.title_locator:
                intent.putExtra("screen_data", GsonProvider.getInstance().getGson().toJson(setLocatorData()));
                startActivity(intent);
                break;
            case R.string.title_parental_control:
                intent.putExtra("screen_data", GsonProvider.getInstance().getGson().toJson(setParentalData()));
                startActivity(intent);
                break;
            case R.string.title_secure_vpn:
                intent.putExtra("screen_data", GsonProvider.getInstance().getGson().toJson(setSecureVpnData()));
                startActivity(intent);
                break;

            case R.string.title_safe_browsing:
                Intent safeBrowsingIntent = new Intent(this, SafeBrowsingActivity.class);
                startActivity(safeBrowsingIntent);
                break;
            case 6:
                checkHelpDeskAvailable();
                break;
            default:
                break;
        }
    }

    /**
     * check if cloud,parental & interim is installed or not
     *
     * @param navigationTag tag
     * @param packageName   package
     */
    private void appInstallationCheck(int navigationTag, String packageName) {
        // Opens the companion app when it is installed; otherwise its interim screen opens through
        // onActivityCallback.
        if (AndroidUtils.isAppInstalled(this, packageName)) {
            Utils.openInstalledApp(this, packageName);
        } else {
            onActivityCallback(navigationTag, null);
        }
    }

    /**
     * configure interim panel for Secure vpn feature
     *
     * @return InterimFeature
     */
    private InterimFeature setSecureVpnData() {
        // A feature counts as available only when the plan includes it and the user is admin, and
        // availability picks the open or locked image. setAllItems rebuilds the shared
        // mInterimItemsList, so the list has to be read right after it, as done here.
        boolean isWifiAvailable = PackagePlanUtils.isPackageAvailable("wifi") && checkIfUsersIsAdmin();
        InterimFeature interimFeature = new InterimFeature();
        interimFeature.setAvailability(isWifiAvailable);
        interimFeature.setDescription(getString(R.string.interim_wifi_description));
        interimFeature.setFeatures(getString(R.string.interim_wifi_feature_title));
        interimFeature.setTitle(getString(R.string.interim_wifi_title));
        interimFeature.setImage(isWifiAvailable ? R.drawable.ic_interim_wifi : R.drawable.ic_interim_wifi_lock);
        setAllItems(R.array.wifi_str_array, R.array.wifi_res_array);
        interimFeature.setInterimItem(mInterimItemsList);
        interimFeature.setUrl(getString(R.string.package_secure_vpn));
        return interimFeature;
    }

    /**
     * configure interim panel for cloud feature
     *
     * @return InterimFeature
     */
    private InterimFeature setCloudData() {
        // Same build as the VPN panel, checked against the backup package.
        boolean isBackupAvailable = PackagePlanUtils.isPackageAvailable("backup") && checkIfUsersIsAdmin();
        InterimFeature interimFeature = new InterimFeature();
        interimFeature.setAvailability(isBackupAvailable);
        interimFeature.setDescription(getString(R.string.interim_cloud_description));
        interimFeature.setFeatures(getString(R.string.interim_cloud_feature_title));
        interimFeature.setTitle(getString(R.string.interim_cloud_title));
        interimFeature.setImage(isBackupAvailable ? R.drawable.ic_interim_cloud : R.drawable.ic_interim_cloud_lock);
        setAllItems(R.array.cloud_str_array, R.array.cloud_res_array);
        interimFeature.setInterimItem(mInterimItemsList);
        interimFeature.setUrl(getString(R.string.package_cloud));
        return interimFeature;
    }

    /**
     * configure interim panel for parental feature
     *
     * @return InterimFeature
     */
    private InterimFeature setParentalData() {
        // Unlike the VPN and cloud panels, the description also depends on availability.
        boolean isParentalControlAvailable = PackagePlanUtils.isPackageAvailable("parental") && checkIfUsersIsAdmin();
        InterimFeature interimFeature = new InterimFeature();
        interimFeature.setAvailability(isParentalControlAvailable);
        interimFeature.setDescription(isParentalControlAvailable ? getString(R.string.interim_parental_description) : getString(R.string.interim_parental_not_available_description));
        interimFeature.setFeatures(getString(R.string.interim_parental_feature_title));
        interimFeature.setTitle(getString(R.string.interim_parental_title));
        interimFeature.setImage(isParentalControlAvailable ? R.drawable.ic_interim_parental : R.drawable.ic_interim_parental_lock);
        setAllItems(R.array.parental_str_array, R.array.parental_res_array);
        interimFeature.setInterimItem(mInterimItemsList);
        interimFeature.setUrl(getString(R.string.package_parental));
        return interimFeature;
    }

    /**
     * configure interim panel for locator feature
     *
     * @return InterimFeature
     */
    private InterimFeature setLocatorData() {
        // Checked against the locator package; as with parental, the description changes with
        // availability.
        boolean isLocatorAvailable = PackagePlanUtils.isPackageAvailable("fslocator") && checkIfUsersIsAdmin();
        InterimFeature interimFeature = new InterimFeature();
        interimFeature.setAvailability(isLocatorAvailable);
        interimFeature.setDescription(isLocatorAvailable ? getString(R.string.interim_locator_description) : getString(R.string.interim_locator_description_unavailable));
        interimFeature.setFeatures(getString(R.string.interim_locator_feature_title));
        interimFeature.setTitle(getString(R.string.interim_locator_title));
        interimFeature.setImage(isLocatorAvailable ? R.drawable.ic_interim_locator : R.drawable.ic_interim_locator_lock);
        setAllItems(R.array.locator_str_array, R.array.locator_res_array);
        interimFeature.setInterimItem(mInterimItemsList);
        interimFeature.setUrl(getString(R.string.package_locator));
        return interimFeature;
    }

    /**
     * get all interim items for list
     *
     * @param titles names of string with items
     * @param drawable list of drawables for items
     */
    private void setAllItems(int titles, int drawable) {
        // Replaces the field with a new list on each call. Both arrays are read as string arrays,
        // and each drawable name is resolved to a resource id in this package, giving 0 when no
        // drawable has that name. The names array sets the count, so the drawable array needs at
        // least as many entries; with three names, items 0 to 2 each take the drawable at the same
        // index.
        mInterimItemsList = new ArrayList<>();
        String[] names = getResources().getStringArray(titles);
        String[] resources = getResources().getStringArray(drawable);
        for (int i = 0; i < names.length; i++) {
            InterimItem item = new InterimItem();
            item.setFeaturename(names[i]);
            item.setResourceDrawable(getResources().getIdentifier(resources[i], "drawable", getPackageName()));
            mInterimItemsList.add(item);
        }
    }

    /**
     * initialize Main screen views
     */
    private void initializeViews() {
        // setUpViewPager only sets the background for the isHero flavor; the pager itself comes
        // from the layout.
        setUpViewPager();
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Tabs are built once here from what the API cache holds at creation time; later package
        // info does not rebuild them.
        setUpAdapterAndTabIcons();

        if (FlavorsUtil.Companion.isHero()) {
            setupDrawer();
        }
    }

    /**
     * create viewpager for home fragments
     */
    private void setUpViewPager() {
        // Other flavors keep the layout's own background.
        if (FlavorsUtil.Companion.isHero()) {
            mCoordinatorLayout.setBackground(UiUtils.getDrawable(this, R.drawable.ic_bg_home));
        }
    }

    private void setUpTabLayout() {
        // setupWithViewPager creates one tab per adapter page, so this has to run after
        // setUpAdapter and before setUpTabIcons, which looks tabs up by index; the indicator then
        // starts hidden.
        mLytScrollIndicator.setAlpha(0.6f);
        mNavigationView.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mNavigationView));
        mNavigationView.addOnTabSelectedListener(this);
        mLytScrollIndicator.setVisibility(View.INVISIBLE);
    }

    private void setUpAdapter() {
        addFragmentsToAdapter();
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * create fragments on the basis of the available products
     */
    private void addFragmentsToAdapterWithoutHelpDesk() {
        // The icon and title lists start with five entries: security, optimizer, cloud, parental
        // and help. Security and optimizer are always added. With isHero and no backup product the
        // cloud entries at index 2 are removed and the flag records that removal, moving parental
        // from 3 to 2. The next step targets that parental slot: isTim with a locator product
        // turns it into a locator tab, isHero without parental removes it, and otherwise a
        // parental fragment is added. For isHero without backup or parental, the lists shrink from
        // five to three and the pages are security, optimizer and help.
        mAdapter = new HomeNavigationAdapter(getSupportFragmentManager());
        mAdapter.addFrag(new HomeFragment(), getString(R.string.menu_security));
        mAdapter.addFrag(new HomeSecurityFragment(), getString(R.string.menu_optimizer));
        boolean isParentalControlRemoved = false;
        if (FlavorsUtil.Companion.isHero() && !PackagePlanUtils.isProductAvailable("backup", apiCache)) {
            mTabsIconSelected.remove(2);
            mTabsIconUnSelected.remove(2);
            mTabsTitles.remove(2);
            isParentalControlRemoved = true;
        } else {
            mAdapter.addFrag(new CloudStorageFragment(), getString(R.string.menu_cloud));
        }
        if (FlavorsUtil.Companion.isTim() && PackagePlanUtils.isProductAvailable("fslocator", apiCache)) {
            int index = isParentalControlRemoved ? 2 : 3;
            mTabsIconSelected.set(index, R.drawable.ic_nav_locator_selected);
            mTabsIconUnSelected.set(index, R.drawable.ic_nav_locator_normal);
            mTabsTitles.set(index, R.string.menu_locator);
            mAdapter.addFrag(new LocatorFragment(), getString(R.string.menu_locator));
        } else if (FlavorsUtil.Companion.isHero() && !PackagePlanUtils.isProductAvailable("parental", apiCache)) {
            int removeIndex = isParentalControlRemoved ? 2 : 3;
            mTabsIconSelected.remove(removeIndex);
            mTabsIconUnSelected.remove(removeIndex);
            mTabsTitles.remove(removeIndex);
        } else {
            mAdapter.addFrag(new ParentalControlFragment(), getString(R.string.menu_parental));
        }
    }

    private void addFragmentsToAdapter() {
        // Help desk is always appended last, matching the help entries that stay at the end of the
        // icon and title lists.
        addFragmentsToAdapterWithoutHelpDesk();
        mAdapter.addFrag(new HelpDeskFragment(), getString(R.string.menu_help_desk));
    }

    /**
     * place tab icons for all items in tablayout
     */
    private void setUpTabIcons() {
        LayoutInflater inflater = LayoutInflater.from(this);
        mTabItems = new ArrayList<>();
        // Loops over the titles list; an index without a tab gets no custom view and no TabItem.
        // Each custom tab starts unselected and shrunk with NORMAL, that is 0, as the animation
        // duration.
        for (int i = 0; mNavigationView != null && i < mTabsTitles.size(); i++) {
            View layout = inflater.inflate(R.layout.navigation_tab_item, null);
            TextView title = layout.findViewById(R.id.title);
            title.setText(getString(mTabsTitles.get(i)));
            ImageView icon = layout.findViewById(R.id.icon);
            icon.setImageResource(mTabsIconUnSelected.get(i));

            if (mNavigationView.getTabAt(i) != null) {
                mNavigationView.getTabAt(i).setCustomView(layout);
                TabItem tabItem = new TabItem(layout, icon, title);
                mTabItems.add(tabItem);
                UiUtils.scaleXY(layout, null, null, DOWN_SCALE_FACTOR, NORMAL);
            }
        }
        // After the configured handler delay it selects page 0 and calls onTabSelected for it
        // directly, which gives the first tab its selected look at startup.
        if (mNavigationView != null)
            mNavigationView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(0, true);
                    onTabSelected(mNavigationView.getTabAt(0));
                    TabItem item = mTabItems.get(0);
                    UiUtils.scaleXY(item.getRoot(), null, null, UP_SCALE_FACTOR, NORMAL);
                }
            }, getResources().getInteger(R.integer.handler_delay));
    }

    /**
     * this method call on tab selection of tablayout
     *
     * @param tab position of currently selected tab
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Applies the selected icon, the primary text color and an animated full scale to the
        // tab's TabItem; mTabItems needs an entry for every position.
        final int position = tab.getPosition();
        TabItem item = mTabItems.get(position);
        item.getIv().setImageResource(mTabsIconSelected.get(position));
        item.getTxt().setTextColor(ContextCompat.getColor(this, R.color.color_primary));
        UiUtils.scaleXY(item.getRoot(), null, null, UP_SCALE_FACTOR, getResources().getInteger(R.integer.scale_anim_dur));
        if (position != TAB_SECURITY)
            setScrollIndicator(false);

        // After DELAY milliseconds it calls onResume directly on the fragment at positions 1 to 3,
        // so it repeats its API calls; position 0 and positions above 3 are not resumed this way.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeNavigationAdapter adapter = ((HomeNavigationAdapter) mViewPager.getAdapter());
                Fragment currentFrag = adapter.getFragment(position);
                /*Resuming fragment for API call*/
                if ((position == 3 || position == 2 || position == 1) && currentFrag != null) {
                    currentFrag.onResume();
                }
            }
        }, DELAY);

        // Every selection is logged, including the one made at startup.
        logAnalyticsForTabs(position);
    }

    @Override
    protected void onPause() {
        // Dismisses and forgets the SDK loader so it does not outlive the paused window, and marks
        // the activity as in the background so startIap stops launching.
        super.onPause();
        if (mFsLoaderDialog != null && mFsLoaderDialog.isShowing())
            mFsLoaderDialog.dismiss();
        mFsLoaderDialog = null;
        isActivityInBackground = true;
    }

    /**
     * set analytics for tabs according to their tabposition
     * @param position tab position
     */
    private void logAnalyticsForTabs(final int position) {
        // Event values follow the position only, whatever fragment sits there. Positions 0 to 3
        // log the menu click and count an NPS action; other positions log only a debug line.
        String event;
        switch (position) {
            case 0:
                event = getString(R.string.event_value_security);
                break;
            case 1:
                event = getString(R.string.event_value_cloud);
                break;
            case 2:
                event = getString(R.string.event_value_parental);
                break;
            case 3:
                event = getString(R.string.event_value_guru);
                break;
            default:
                Logger.debug(TAG, "Default analytics track event with id: " + position);
                event = "";
                break;
        }

        if (event.length() > 0) {
            mAnalytics.logEvent(getString(R.string.event_menu_click), getString(R.string.event_key_menu), event);
            npsLogEventLauncher();
        }
    }

    /**
     * Handle tab unselection
     *
     * @param tab position of unselected tab
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Resets the toolbar to transparent, then restores the unselected icon, the grey text and
        // the shrunk scale.
        changeToolbarBackground(UiUtils.getColor(this, R.color.transparent));
        final int position = tab.getPosition();
        TabItem item = mTabItems.get(tab.getPosition());
        item.getIv().setImageResource(mTabsIconUnSelected.get(position));
        item.getTxt().setTextColor(ContextCompat.getColor(this, R.color.color_grey_medium_50));
        UiUtils.scaleXY(item.getRoot(), null, null, DOWN_SCALE_FACTOR, getResources().getInteger(R.integer.scale_anim_dur));
    }

    /**
     * Handle tabs reselection
     *
     * @param tab of currently selected tab
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        TabItem item;
        // Only re-applies the selected icon.
        item = mTabItems.get(tab.getPosition());
        item.getIv().setImageResource(mTabsIconSelected.get(tab.getPosition()));
    }

    /**
     * method called by child activities and fragments
     *
     * @param requestCode start activity for result request code
     * @param resultCode  start activity for result request code result
     * @param data        data transfer using intents
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the VPN presenter first, before the checks below.
        vpnPresenter.callActivityResults(requestCode, resultCode, data);

        // A cancelled VPN permission closes the loader; for isHero it also closes the VPN error
        // dialog and shows a denial dialog fragment, while other flavors get hideDialog and the
        // VPN error dialog with a permission-required message.
        if ((requestCode == VPN_PERMISSION || requestCode == VPN_PERMISSION_ERROR) && resultCode == RESULT_CANCELED) {

            if (FlavorsUtil.Companion.isHero()) {
                hideVpnLoader();
                hideFsVpnDialog();
                DialogHelper dialogHelper = new DialogHelper(
                        R.drawable.ic_problema,
                        getString(R.string.title_vpn_denied),
                        getString(R.string.text_vpn_denied),
                        getString(R.string.understood),
                        getString(R.string.vpn_later),
                        false);
                dialogHelper.show(getSupportFragmentManager(), "my_fragment");
            } else {
                hideVpnLoader();
                hideDialog();
                showSecureVPNErrorMessage(getString(R.string.home_secure_vpn_permission_required));
            }
        }
        if (requestCode == SYSTEM_OVERLAY_DRAW_PERMISSION) {
            Logger.debug(TAG, "Request code is : " + SYSTEM_OVERLAY_DRAW_PERMISSION);
            overridePendingTransition(R.anim.slide_in_left, R.anim.no_anim);
        }

        // 32464 is the request code used by onSettingsClick. An OK result from settings relaunches
        // the tutorial, and any other result, including every unrelated request, just marks the
        // tutorial as shown.
        if (requestCode == 32464 && resultCode == Activity.RESULT_OK) {
            shouldLaunchTutorial(true, null);
        } else {
            showedTutorial = true;
        }

        // Mx Trial Flow
        if (resultCode == 190) {
            if (data != null && data.getExtras() != null) {
                String logOutMsisdn = data.getExtras().getString("mx_trail_auth_token");
                if (!TextUtils.isEmpty(logOutMsisdn)) {
                    signOutMxFlow(logOutMsisdn);
                } else {
                    signOut();
                }
            } else {
                signOut();
            }
        }

        // NPS Contact Channel
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // A contact channel of 2 opens the help desk check and a missing extra reads as -1;
            // the NPS check then continues in either case.
            if (data != null) {
                int result = data.getIntExtra("EXTRA_CONTACT_CHANNEL_RETURN", -1);
                if (result == 2) {
                    checkHelpDeskAvailable();
                }
            }
            shouldLaunchNps(mAuthorizationToken, CONTINUE_CHECK);
        }
    }

    @Override
    protected void onPermissionGrant(int requestCode, Map<String, Boolean> map) {
        // Only a denied WRITE_EXTERNAL_STORAGE holds things up: a warning dialog appears after
        // DELAY milliseconds, and its action 0 asks for the permissions again. Any other outcome,
        // including other denials or a map without that key, calls checkSdkInitComponents(true),
        // which inits the SDK even with permissions missing.
        Logger.debug(TAG, "Called on permissions : " + map.toString());
        boolean isWriteStoragePermissionAllowed = true;
        for (Map.Entry<String, Boolean> entry : map.entrySet()) {
            if (entry.getKey().equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && !entry.getValue()) {
                isWriteStoragePermissionAllowed = false;
            }
        }

        if (!isWriteStoragePermissionAllowed) {
            /*dialog with exit and continue option*/
            final FsConfirmDialog permissionsWarnDialog = new FsConfirmDialog(HomeActivity.this, getString(R.string.sdk_permissions_warn_title),
                    getString(R.string.sdk_permissions_warn_description), getString(R.string.sdk_permissions_warn_continue),
                    getString(R.string.sdk_permissions_warn_deny));
            permissionsWarnDialog.setCancelable(false);
            permissionsWarnDialog.setDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onActionSelected(int action) {
                    if (action == 0) {
                        startPermissionRequest();
                    }
                    permissionsWarnDialog.cancel();
                }

                @Override
                public void onActionSelected(int action, String content) {

                }
            });

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && getSupportFragmentManager() != null) {
                        permissionsWarnDialog.show();
                    }
                    handler.removeCallbacks(this);
                }
            }, DELAY);
        } else {
            checkSdkInitComponents(true);
        }
    }

    @Override
    public void changeToolbarBackground(int resourceColor) {
        // Colors the inner toolbar_container view rather than the toolbar itself.
        mToolbar.findViewById(R.id.toolbar_container).setBackgroundColor(resourceColor);
    }

    /**
     * Handle onboarding data
     *
     * @param authorizationToken user Authorization Token
     */
    @Override
    public void onRequestComplete(String authorizationToken) {
        // Only stores the token; requests already sent from onResume went out with the previous
        // value.
        mAuthorizationToken = authorizationToken;
    }

    private void setUpAdapterAndTabIcons() {
        // The order matters: pages first, then tabs created from the pager, then custom views
        // placed on those tabs.
        setUpAdapter();
        setUpTabLayout();
        setUpTabIcons();
    }

    /**
     * remove the fourth tab when all tab lists contain it
     */

    private void removeTab() {
        // Changes only the icon and title lists, never the adapter's fragments, and does nothing
        // unless all three lists have more than three entries.
        if (mTabsTitles.size() > 3 && mTabsIconSelected.size() > 3 &&
                mTabsIconUnSelected.size() > 3) {
            mTabsIconSelected.remove(3);
            mTabsIconUnSelected.remove(3);
            mTabsTitles.remove(3);
        }
    }

    /**
     * Opens HeroMxTrialActivity
     */
    @Override
    public void onForceTrial() {
        Logger.debug(TAG, "Force trial to use");
        //Intent to start HeroMxTrialActivity on Force trial
        if (!isFinishing()) {
            // Passes the stored number in EXTRA_TEXT and starts the trial screen under request
            // code 190; onActivityResult handles its outcome by the result code.
            Intent heroTrialActivityIntent = new Intent(this, HeroMxTrialActivity.class);
            heroTrialActivityIntent.putExtra(Intent.EXTRA_TEXT, mAppPref.getPreference("user:msisdn"));
            startActivityForResult(heroTrialActivityIntent, 190);
        }
    }

    /**
     * Public interface method to show get package name , to get the
     * correct Type. Helps cater for the features
     * available to Users
     *
     * @param responseData Response data received from the package info api
     */
    @Override
    public void onPackageInfoSuccess(PackageInfoData responseData) {
        // A null promotion leaves both the bar and the analytics property unchanged.
        if (responseData.getPackagePromotion() != null) {
            mBarLayout.setData(responseData.getPackagePromotion());
        }
        if (responseData.getPackagePromotion() != null) {
            mAnalytics.logUserProperty("plano", responseData.getPackagePromotion());
        }

    }

    /**
     * Check if the cached package is one of the TIM Protect plans
     */
    private boolean checkPackageName() {
        PackageInfoData packageInfoData = (PackageInfoData) apiCache.
                get(ApiCache.ApiName.Companion.getPACKAGE_INFO(), PackageInfoData.class);
        if (packageInfoData == null || TextUtils.isEmpty(packageInfoData.getName())) {
            return false;
        }

        // The cached name is trimmed and compared ignoring case with two fixed plan names; no
        // cached info or a blank name gives false.
        String cleanPackageName = packageInfoData.getName().trim();
        return !TextUtils.isEmpty(cleanPackageName) && (cleanPackageName.equalsIgnoreCase("tim protect essencial")
                || cleanPackageName.equalsIgnoreCase("tim protect live"));
    }

    /**
     * check if package name is available & compare it with previous one
     *
     * @return value
     */
    private int comparePackageName() {
        // Checks in order: no cached info gives EMPTY. A non-blank cached name or a non-empty
        // mPackageName compares the two ignoring case after trimming the cached name, giving
        // DIFFERENT or CONTINUE_CHECK; for example " Plan " against "plan" gives CONTINUE_CHECK.
        // Anything else gives NORMAL.
        int value;
        PackageInfoData packageInfoData = (PackageInfoData) apiCache.get(ApiCache.ApiName.Companion.getPACKAGE_INFO(),
                PackageInfoData.class);
        if (null == packageInfoData) {
            value = EMPTY;
        } else if (!TextUtils.isEmpty(packageInfoData.getName()) && !TextUtils.isEmpty(packageInfoData.getName().trim())
                || !TextUtils.isEmpty(mPackageName)) {
            if (!mPackageName.equalsIgnoreCase(packageInfoData.getName().trim()))
                value = DIFFERENT;
            else if (mPackageName.equalsIgnoreCase(packageInfoData.getName().trim()))
                value = CONTINUE_CHECK;
            else
                value = NOCASE;
        } else {
            value = NORMAL;
        }
        return value;
    }


    /**
     * Method called on failure of API call for package info
     */
    @Override
    public void onPackageInfoFailure() {
        // Calls hideDialog and, for isHero only, still tries the trial screen from cached package
        // info.
        hideDialog();

        if (!isTrialShowed && FlavorsUtil.Companion.isHero())
            showTrailDialog();
    }

    @Override
    public void onCloudStorageSuccess(StorageData responseData) {
        /*Do nothing*/
    }

    @Override
    public void onCloudStorageFailure() {
        /*Do nothing*/
    }

    /**
     * Interface method to get user info
     *
     * @param getUserInfo Response object from API
     */
    @Override
    public void onGetUserInfoSuccess(GetUserInfo getUserInfo) {
        // The logo is refreshed even when the response carries no data.
        boolean isUserAdmin = checkIfUsersIsAdmin();
        mIvLogoHeader.setImageResource(isUserAdmin ? R.drawable.ic_logo_header_title : R.drawable.ic_logo_header_limit);

        if (getUserInfo != null && getUserInfo.getData() != null) {
            //Save user MSISDN to preferences
            mAppPref.setPreference("user:msisdn", getUserInfo.getData().getMsisdn());
            // The region comes from the number through RegionIdentifier and is logged, together
            // with the version literal, as a user property.
            mAnalytics.logUserProperty("regiao", RegionIdentifier.INSTANCE.getRegionFromDDD(getUserInfo.getData().getMsisdn()));
            mAnalytics.logUserProperty("app_versao", "3.8.6");
        }
    }

    /**
     * Method called on failure of API call for UserInfo
     */
    @Override
    public void onGetUserInfoFailure(FsResponse response) {
        // Any user-info failure ends in the unknown-event dialog and sign-out.
        showUnknownEventHappenedAndSignOut();
    }

    private void showUnknownEventHappenedAndSignOut() {
        // Clears all preferences on a background thread while a dialog that cannot be cancelled is
        // shown, without waiting for the clearing to finish. The dialog's action only signs the
        // current user out and ignores both outcomes. Nothing happens when the activity is
        // finishing.
        if (!isFinishing()){
            Thread mSignThread = new Thread(){
                @Override
                public void run(){
                    mAppPref.removeAllPreferences();
                }
            };
            mSignThread.start();

            final FsDialog dialog = new FsDialog(this, getString(R.string.title_unknown), getString(R.string.title_unknown_desc), getString(R.string.ok));
            dialog.setDialogActionListener(new OnDialogClickListener() {
                @Override
                public void onActionSelected(int action) {
                    LoginProvider.signOutCurrentUser(new LoginFirebaseSignoutResponse() {
                        @Override
                        public void signoutSuccess() {
                            //Do Nothing
                        }

                        @Override
                        public void signoutError(String errorMessage) {
                           //Do Nothing
                        }
                    });
                }

                @Override
                public void onActionSelected(int action, String content) {

                }
            });

            dialog.setCancelable(false);
            dialog.show();
        }
    }

    //call subscription api when the user number is known
    private void callSubscriptionApi() {
        String msisdn = mAppPref.getPreference("user:msisdn");
        // Nothing is sent when no number is stored; otherwise a progress dialog is shown before
        // the request.
        if (!TextUtils.isEmpty(msisdn)) {
            showDialog();
            SubscriptionRequest subscriptionRequest = new SubscriptionRequest(OblaVo.getBasicSubscription(), msisdn,
                    "hero", "3990", "OK");
            mSubscriptionPresenter.get(subscriptionRequest);
        }
    }

    @Override
    public void onSubscriptionSuccess() {
        /*Do nothing*/
    }

    @Override
    public void onSubscriptionFailure() {
        /*Do nothing*/
    }


    @Override
    public void onShareSuccess() {
        /*Do nothing*/
    }

    @Override
    public void onShareFailure() {
        /*Do nothing*/
    }


    @Override
    public void onGetFirebaseUserTokenSuccess(String firebaseToken) {
        /*Do nothing*/
    }

    @Override
    public void onGetFirebaseUserTokenFailure() {
        /*Do nothing*/
    }

    @Override
    public void updateProtectionView(float rotation, List<Protection> protectionList) {
        /*Do nothing*/
    }

    @Override
    public void onProvisionError(String message) {
        // Each VPN error callback closes the loader and shows the error dialog with the message it
        // received.
        Log.d(TAG + TAG_VPN, "onProvisionError");
        hideVpnLoader();
        showSecureVPNErrorMessage(message);
    }

    @Override
    public void onProvisionSuccess() {
        // Reuses the loader created by showVpnLoader to show the provisioning text.
        vpnLoaderDialog.setText(getStringResource(R.string.home_secure_vpn_provisioning_message));
        vpnLoaderDialog.show();
    }

    @Override
    public void onLoginError(VpnClientException e, String loginError) {
        Log.d(TAG + TAG_VPN, "onLoginError: " + e.getMessage());
        hideVpnLoader();
        showSecureVPNErrorMessage(loginError);
    }

    @Override
    public void onLoginSuccess() {
        Log.d(TAG + TAG_VPN, "onLoginSuccess: ");
        vpnLoaderDialog.setText(getStringResource(R.string.home_secure_vpn_connecting_message));
    }

    @Override
    public void onConnectStateChange(VpnState vpnState) {
        Log.d(TAG + TAG_VPN, "onConnectStateChange: " + getString(vpnState.getVpnState()));
    }

    @Override
    public void onConnectError(VpnClientException e, String connectError) {
        Log.d(TAG + TAG_VPN, "onConnectError: " + e.getMessage());
        hideVpnLoader();
        showSecureVPNErrorMessage(connectError);
    }

    @Override
    public void onConnected() {
        // Tells the SDK the VPN is up, refreshes a visible HomeFragment with status 10001, closes
        // the loader and records WIFI as the last NPS feature, which also runs the NPS check.
        fsGuard.isConnectedVPN(true);
        Log.d(TAG + TAG_VPN, "onConnected: ");
        vpnLoaderDialog.setText(getStringResource(R.string.home_secure_vpn_successfully_connected_message));
        checkHomeFragmentVisible(10001);
        hideVpnLoader();
        setNpsLastFeatureAppPreference(NpsRules.Features.WIFI.getValue());
    }

    @Override
    public void onDisconnected() {
        // Passes the same status value, 10001, as onConnected.
        fsGuard.isConnectedVPN(false);
        Log.d(TAG + TAG_VPN, "onDisconnected: ");
        hideVpnLoader();
        checkHomeFragmentVisible(10001);
    }

    public void showVpnLoader() {
        // Creates a new loader on each call and replaces the reference, so hideVpnLoader can only
        // close the latest one.
        vpnLoaderDialog = new FsProgressInfoDialog(this, getStringResource(R.string.home_secure_vpn_provisioning_message));
        vpnLoaderDialog.show();
    }

    public void hideVpnLoader() {
        if (vpnLoaderDialog != null && vpnLoaderDialog.isShowing()) {
            vpnLoaderDialog.cancel();
        }
    }

    public void showSecureVPNErrorMessage(String message) {
        // Closes the loader and refreshes a visible HomeFragment with unselectedToggle; the new
        // dialog replaces fsVpnDialog, and a previous one still showing is not dismissed here.
        hideVpnLoader();
        checkHomeFragmentVisible(unselectedToggle);
        fsVpnDialog = new FsDialog(this, getString(R.string.secure_vpn_title), message, getString(R.string.dialog_btn_ok));
        fsVpnDialog.show();
    }


    /**
     * HideSecureVPNDialog
     */
    public void hideFsVpnDialog() {
        if (fsVpnDialog != null)
            fsVpnDialog.dismiss();
    }

    /**
     * Open or close the navigation drawer
     *
     * @param view clicked view
     */
    public void toggleDrawer(View view) {
        // Opens or closes the drawer from the start edge; nothing happens when the layout has no
        // drawer.
        if (mDrawerLayout != null) {
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawer(Gravity.START);
            } else {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        }
    }

    /**
     * This method call on load url on webview via intents data
     *
     * @param toolbarTitle title of webpage
     * @param url          url to be loaded
     */
    private void loadWebPage(String toolbarTitle, String url) {
        // An empty title or URL opens nothing.
        if (!TextUtils.isEmpty(toolbarTitle) && !TextUtils.isEmpty(url)) {
            final Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("toolbar_title", toolbarTitle);
            intent.putExtra("page_url", url);
            startActivity(intent);
        }
    }

    /**
     * OnClick call on settings click
     */
    @OnClick(R.id.img_settings)
    public void onSettingsClick() {
        /**
         * disable clicking on imagview to avoid multiple calling for inapp billing
         * **/
        mIvSetting.setEnabled(false);
        // Stores null under the license key before opening settings; settings comes back through
        // request 32464 in onActivityResult.
        apiCache.put(ApiCache.ApiName.Companion.getREAD_ALL_LICENSE(), null);
        startActivityForResult(new Intent(this, SettingsActivity.class), 32464);
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.no_anim);
    }

    /**
     * set indicator visibility
     *
     * @param isVisible true in case of visible and false in case of invisible
     */
    public void setScrollIndicator(boolean isVisible) {
        // Only hides the indicator; passing true leaves its visibility as it is.
        if (!isVisible)
            mLytScrollIndicator.setVisibility(View.GONE);
    }

    /**
     * Show popup to ask user to set accessiblity setting in case of usage permission is not enabled
     */
    private void showSettingPopup(int resourceId) {
        // Fills the resource's format string with the app name using the app's locale. Action 0
        // opens the accessibility settings when the SDK is initialized and otherwise shows the
        // unknown-event message, and every action dismisses the dialog.
        String application_getString = String.format(Utils.getLocale(getResources()), getString(resourceId),
                getString(R.string.app_name));

        FsConfirmDialog fsConfirmDialog = new FsConfirmDialog(this, getString(R.string.app_name),
                application_getString, getString(R.string.dialog_btn_ok), getString(R.string.cancel));
        fsConfirmDialog.setCancelable(false);
        fsConfirmDialog.setDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onActionSelected(int action) {
                if (action == 0) {
                    if (fsGuard != null && fsGuard.isSdkInitialized()) {
                        fsGuard.openAccessibilitySettings();
                    } else {
                        showUnknownEventHappened();
                    }
                }
                fsConfirmDialog.dismiss();
            }

            @Override
            public void onActionSelected(int action, String content) {

            }
        });

        if (!isFinishing()) {
            fsConfirmDialog.show();
        }

    }

    /**
     * create vpn service on or off
     */
    public void enableSecureVpn() {
        // When connected it logs out. When disconnected with a network it shows the loader and
        // then connects, with progress reported through the FsVpnCallback methods. Without a
        // network it only shows the no-internet dialog.
        if (!vpnPresenter.isConnected()) {
            if (isNetworkAvailable()) {
                showVpnLoader();
                vpnPresenter.connect();
            } else {
                showNoInternetDialog();
            }
        } else {
            vpnPresenter.logout();
        }
    }

    /**
     * check which fragment currently shown
     *
     * @param vpnStatus current vpn status
     */
    private void checkHomeFragmentVisible(int vpnStatus) {

        // Updates each attached HomeFragment that is currently visible; hidden or off-screen ones
        // keep their old state.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (!CollectionUtils.isEmpty(fragmentList)) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof HomeFragment) {
                    boolean isFragmentVisible = fragment.isVisible();
                    if (isFragmentVisible) {
                        HomeFragment homeFragment = (HomeFragment) fragment;
                        homeFragment.updateSecureVPN(vpnStatus);
                    }
                }
            }
        }
    }

    public HomeComponent getHomeComponent() {
        // Exposes the component built in onCreate; it is null before onCreate runs.
        return mHomeComponent;
    }

    @Override
    protected void onDestroy() {
        // Detaches only the onboarding and package-info presenters, then unregisters the receiver
        // before the base class tears down.
        Utils.destroyPresenterView(mOnBoardingPresenter);
        Utils.destroyPresenterView(mPackageInfoPresenter);
        unRegisterOptimizerReceiver();
        super.onDestroy();
    }

    @Override
    protected String getToolbarPrimaryTitle() {
        return null;
    }

    @Override
    protected boolean useDefaultToolbar() {
        return false;
    }


    /**
     * activity closing on pressing back button
     */
    @Override
    public void onBackPressed() {
        // An open drawer is closed first. Otherwise back closes the activity only when
        // kill_activity is absent or true; a false value ignores the press.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            if (getIntent().getBooleanExtra("kill_activity", true)) {
                super.onBackPressed();
            }
        }
    }

    private void handleOptimizerRequestAction(final Intent intent) {
        // A launch_screen of 14 moves to page 1. Any other value, including a missing one, which
        // reads as -1, moves to page 0 and hands the intent to the page-1 fragment if it is a
        // HomeSecurityFragment. Nothing happens before the pager and adapter exist.
        int optimizerScreenId = intent.getIntExtra("launch_screen", -1);

        if (mViewPager != null && mAdapter != null) {
            if (14 == optimizerScreenId) {
                mViewPager.setCurrentItem(1);
            } else {
                Fragment fragment = mAdapter.getFragment(1);
                mViewPager.setCurrentItem(0);

                if (fragment instanceof HomeSecurityFragment) {
                    HomeSecurityFragment homeSecurityFragment = (HomeSecurityFragment) fragment;
                    homeSecurityFragment.parseIntent(intent);
                }
            }
        }
    }

    private void registerOptimizerReceiver() {
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this process reach
        // mBroadcastReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,
                new IntentFilter("com.miterio.optimizer.client:request_action"));
    }

    private void unRegisterOptimizerReceiver() {
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * check if vpn connected or not
     * @return value
     */
    public boolean isVpnConnected(){
       return vpnPresenter.isConnected();
    }

    /**
     * Managing NPS rules after log event
     */
    public void npsLogEventLauncher() {
        // Increments the nps_ten_actions counter, for example from 9 to 10, then records LOG_EVENT
        // as the last feature, which runs the NPS check.
        mAppPref.setIntPreference("nps_ten_actions", mAppPref.getIntPreference("nps_ten_actions") + 1);
        setNpsLastFeatureAppPreference(NpsRules.Features.LOG_EVENT.getValue());
    }

    public void setNpsLastFeatureAppPreference(int feature) {
        // Every call stores the feature and runs shouldLaunchNps again in CONTINUE_CHECK mode with
        // the current token.
        mAppPref.setIntPreference("nps_last_success_feature", feature);
        shouldLaunchNps(mAuthorizationToken, CONTINUE_CHECK);
    }

    @Override
    public void onClickStartIap(String packagePalan) {
        startIap(packagePalan);
    }

    private void startIap( final String packagePlan) {
        // Defers while the SDK is not ready by setting shouldCallIapData, which shouldCallIap
        // later replays. Otherwise it clears the flag and fetches a Firebase token, launching on
        // success and doing nothing on a token error.
        if (!isSdkInitialized) {
            this.shouldCallIapData = true;
            return;
        }

        this.shouldCallIapData = false;
        Log.d(TAG, "Calling IAP");

        LoginProvider.getTokenForCurrentUser(false, new LoginFirebaseTokenResponse() {
            @Override
            public void tokenSuccess(String firebaseToken, String UID) {
                startIap(firebaseToken,packagePlan);
            }

            @Override
            public void tokenError(String errorMessage, int errorCode) {

            }
        });
    }

    private void startIap(String firebaseToken, String packagePlan){
        // Drops the launch if the activity went to the background while the token was fetched;
        // otherwise it opens the purchase screen with the plan, the token, the remote offer
        // properties and the flavor data.
        if (isActivityInBackground) {
            return;
        }
        startActivity(iapProvider.getIntent(this,packagePlan,
                firebaseToken,FirebaseRemoteConfig.INSTANCE.fetchOfferProperties(), FlavorsUtil.Companion.isBff(), FlavorsUtil.Companion.getCorrelationId()));
    }

    /**
     * Save the current license if needed and check whether it was revoked
     */

    @Override
    public void onReadAllSuccess(LicenseResponseData responseData) {
        // Saves this device's license id the first time one is found. After that, an empty list,
        // or a saved id missing from the list, shows the revoked dialog. For example, a saved id A
        // with the list [B, C] signs out, while with no saved id a non-empty list never does.
        List<License> myLicenseList = responseData.getLicenseDataList();
        License myCurrentLicense = getMyLicense(myLicenseList);
        String licenseId = mAppPref.getPreference("my_current_license");
        if (licenseId == null && myCurrentLicense != null) {
            saveLicenseInfo(myCurrentLicense);
        }

        if (myLicenseList.size() > 0) {
            if (isLicenseRevoked(responseData.getLicenseDataList())) {
                signOutPopUp();
            }
        } else {
            signOutPopUp();
        }
    }

    public void signOutPopUp() {
        // Clears all preferences right after showing the dialog, before the user responds; the
        // sign-out itself waits for the dialog's action.
        FsDialog fsDialog = new FsDialog(this, getString(R.string.home_license_revoked_title), getString(R.string.home_license_revoked_description), getString(R.string.dialog_btn_ok));
        fsDialog.setCancelable(false);
        fsDialog.setDialogActionListener(new OnDialogClickListener() {
            @Override
            public void onActionSelected(int action) {
                signOut();
            }

            @Override
            public void onActionSelected(int action, String content) {

            }
        });
        fsDialog.show();
        clearAllPreferences();
    }

    private License getMyLicense(List<License> responseData) {
        return Utils.getMyLicense(this, responseData);
    }

    private void saveLicenseInfo(License license) {
        // The id is stored first, so isLicenseRevoked, which runs right after in onReadAllSuccess,
        // finds it.
        mAppPref.setPreference("my_current_license", license.getLicenseId());
        mLicenseManagerPresenter.setDeviceAdmin(license, mLicenseResponseData);
    }

    public Boolean isLicenseRevoked(List<License> responseData) {
        // Returns true only when an id is saved and no license in the list carries it; no saved id
        // counts as not revoked.
        String licenseId = mAppPref.getPreference("my_current_license");
        if (licenseId != null) {
            for (License myLicense : responseData) {
                if (licenseId.equals(myLicense.getLicenseId())) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Perform actions based on NavigationItem selected in drawer
     *
     * @param item selected item in drawer
     * @return to depict item is selected
     */
    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // A link without an http or https prefix is treated as a package name and opened through
        // openApp; any other link opens as a URL, and the drawer then toggles closed. Items
        // without a link, such as the version entry, return false and leave the drawer open.
        final Intent intent = item.getIntent();
        if (intent != null) {
            final String link = intent.getStringExtra(DRAWER_NAVIGATION_LINK);
            if (link != null && !TextUtils.isEmpty(link)) {
                if (!link.startsWith("http://") && !link.startsWith("https://")) {
                    openApp(link);
                } else {
                    openLink(link);
                }
                toggleDrawer(null);
                return true;
            }
        }
        return false;
    }

    /**
     * Method call to fetch user license data
     */
    private void callReadAllLicense() {
        // Uses basic license-manager auth and the v2 version name, unlike the v3 package and cloud
        // calls; the result arrives in onReadAllSuccess or onReadAllFailure.
        LicenseManagerRequest licenseManagerRequest = new LicenseManagerRequest();
        licenseManagerRequest.setBasicAuth(OblaVo.getBasicLicenseManagerAuth());
        licenseManagerRequest.setCarrier("hero");
        licenseManagerRequest.setVersion(OblaVo.getApiVersionV2Name());
        mLicenseManagerPresenter.get(licenseManagerRequest);
    }

    /**
     * The license presenter's other callbacks do nothing in this screen.
     */
    @Override
    public void onRequestSubmit() {

    }

    @Override
    public void onRequestError(String message) {

    }

    @Override
    public void onCreateSuccess(License license) {

    }

    @Override
    public void onCreateFailure(int resourceId) {

    }

    @Override
    public void onDeleteSuccess(LicenseResponseData responseData) {

    }

    @Override
    public void onDeleteFailure(int resourceId) {

    }

    @Override
    public void onUpdateSuccess(LicenseResponseData responseData) {

    }

    @Override
    public void onUpdateFailure(int resourceId) {

    }

    @Override
    public void onReadAllFailure(int resourceId) {

    }

    @Override
    public void onReadUserSuccess(LicenseResponseData responseData) {

    }

    @Override
    public void onReadUserFailure() {

    }

    /**
     * Views of a single navigation tab
     */
    private final class TabItem {
        /**
         * Holds the root, icon and title of one custom tab view, so the selection callbacks can
         * restyle and scale it by position.
         */
        private View mRoot;
        private ImageView mIv;
        private TextView mTxt;

        TabItem(View root, ImageView iv, TextView txt) {
            this.mRoot = root;
            this.mIv = iv;
            this.mTxt = txt;
        }

        View getRoot() {
            return mRoot;
        }

        ImageView getIv() {
            return mIv;
        }

        TextView getTxt() {
            return mTxt;
        }
    }
}
