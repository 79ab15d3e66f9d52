/*
 * Runs the onboarding flow: onCreate builds the dependency graph, then either sends an already
 * onboarded user straight to HomeActivity or shows a welcome or login fragment. Fragments report
 * back through onActivityCallback and the listener methods. Those callbacks either create a
 * license for this device or go through the presenters: fetch a user token, read every license for
 * that token, then decide from the license count whether to save this device's license and go
 * home, show a loading fragment or open the license detail screen. Results come back through the
 * view callbacks. Shared state lives in mNewLicense, mLicenseResponseData and AppPref preferences.
 */
package br.com.oblavo.ui.onboarding.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import br.com.fs.core.extensions.ActivityExtKt;
import br.com.fs.core.utils.AndroidUtils;
import br.com.fs.core.utils.GsonProvider;
import br.com.fs.core.utils.Logger;
import br.com.fs.fslogin.login.provider.LoginProvider;
import br.com.fs.fslogin.login.provider.callback.LoginFirebaseSignoutResponse;
import br.com.oblavo.OblaVo;
import br.com.oblavo.R;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.di.component.DaggerOnBoardingComponent;
import br.com.oblavo.di.component.OnBoardingComponent;
import br.com.oblavo.di.modules.LicenseManagerModule;
import br.com.oblavo.di.modules.OnBoardingModule;
import br.com.oblavo.di.modules.PackageInfoModule;
import br.com.oblavo.di.modules.SubscriptionModule;
import br.com.oblavo.mvp.presenter.LicenseManagerPresenter;
import br.com.oblavo.mvp.presenter.LicenseManagerRequest;
import br.com.oblavo.mvp.presenter.OnBoardingPresenter;
import br.com.oblavo.mvp.presenter.PackageInfoPresenter;
import br.com.oblavo.mvp.views.LicenseManagerView;
import br.com.oblavo.mvp.views.OnBoardingView;
import br.com.oblavo.mvp.views.PackageInfoView;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.response.FsResponse;
import br.com.oblavo.rest.response.GetUserInfo;
import br.com.oblavo.rest.response.GetUserInfoData;
import br.com.oblavo.rest.response.firebase.FirebaseRemoteConfig;
import br.com.oblavo.rest.response.fs.License;
import br.com.oblavo.rest.response.fs.LicenseResponseData;
import br.com.oblavo.rest.response.fs.PackageInfoData;
import br.com.oblavo.ui.AbstractActivity;
import br.com.oblavo.ui.antivirus.activity.VirusScannerActivity;
import br.com.oblavo.ui.dialogs.FsDialog;
import br.com.oblavo.ui.dialogs.FsErrorDialog;
import br.com.oblavo.ui.home.activities.HomeActivity;
import br.com.oblavo.ui.licensemanager.fragment.LicenseManagerDetailFragment;
import br.com.oblavo.ui.listeners.OnDialogClickListener;
import br.com.oblavo.ui.models.LicenceManagerFeature;
import br.com.oblavo.ui.models.Protection;
import br.com.oblavo.ui.onboarding.fragments.LoadingFragment;
import br.com.oblavo.ui.onboarding.fragments.LoginFragment;
import br.com.oblavo.ui.onboarding.fragments.ProfilePictureFragment;
import br.com.oblavo.ui.onboarding.fragments.PromptFragment;
import br.com.oblavo.ui.onboarding.fragments.WelcomeFragment;
import br.com.oblavo.utils.CollectionUtils;
import br.com.oblavo.utils.DialogUtils;
import br.com.oblavo.utils.FlavorsUtil;
import br.com.oblavo.utils.Utils;

import com.miterio.optimizer.client.features.applock.ui.LockValidationActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

/**
 * <p>Onboarding activity helps registering user to the licensing system by providing onboarding
 * screens.
 */
public class OnBoardingActivity extends AbstractActivity implements PromptFragment.OnUserDetailsSubmitListener,
        ProfilePictureFragment.OnProfilePictureListener, LicenseManagerView, PackageInfoView, OnBoardingView {

    /**
     * Used for every cloud figure in getCloudData, both used and total space, so the header there
     * always reads "0GB/0GB".
     */
    private static final String CLOUD_STORAGE_SIZE = "0GB";
    private static final String TAG = OnBoardingActivity.class.getSimpleName();
    @Inject
    AppPref mAppPref;
    @Inject
    PackageInfoPresenter mPackageInfoPresenter;
    @Inject
    OnBoardingPresenter mOnBoardingPresenter;
    private OnBoardingComponent mOnBoardingComponent;
    @Inject
    LicenseManagerPresenter mLicenseManagerPresenter;
    /**
     * Set only when the detail screen opens with code 304. While it is true, onBackPressed signs
     * the user out before going back.
     */
    private Boolean isLicenseManagerDetailCalled = false;
    /**
     * Built by createLicense from preferences. onCreateSuccess copies the server's license id into
     * it, so createLicense must run before that callback.
     */
    private License mNewLicense;
    /**
     * Snapshot taken in onCreate, before login can change the stored value. launchHomePage
     * compares against it to detect a different user. It may be null, because it comes straight
     * from preferences.
     */
    private String previousMsisdn = "";

    @Inject
    AppAnalytics appAnalytics;
    private static final String ANALYTICS_LOGIN_CATEGORY = "login_success";
    private static final String ANALYTICS_LOGIN_ACTION = "login";
    private static final String ANALYTICS_LABEL_SUCCESS = "success";
    private static final String ANALYTICS_CLICK_PUSH = "click_push";

    private static final String NOTIFICATION_ACTION = "action";
    private static final String NOTIFICATION_LOCK = "lock";
    private static final String NOTIFICATION_SCAN = "scan";
    /**
     * Holds the action extra of the last notification intent. It is empty when the extra is
     * absent.
     */
    private String notificationAction;
    /**
     * Filled by onReadAllSuccess. getSecurityData and saveLicenseInfo read it later, so they see
     * null until a read-all has succeeded.
     */
    private LicenseResponseData mLicenseResponseData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        /*Init dependencies*/
        mOnBoardingComponent = DaggerOnBoardingComponent.builder()
                .onBoardingModule(new OnBoardingModule(
                        new WeakReference<OnBoardingView>(this)
                ))
                .subscriptionModule(new SubscriptionModule(null))
                .licenseManagerModule(new LicenseManagerModule(new WeakReference<LicenseManagerView>(this)))
                .packageInfoModule(new PackageInfoModule(new WeakReference<PackageInfoView>(this)))
                .fsSecurityComponent(getFsSecurityComponent())
                .build();
        // Fills the @Inject fields. Every later use of mAppPref, the presenters or appAnalytics
        // depends on this running first. The modules get this activity only through WeakReference
        // wrappers as their views.
        mOnBoardingComponent.inject(this);

        //mark the app as having gone to background
        mAppPref.setBoolPreference("app_went_background", true);

        //NPS
        if (mAppPref.getIntPreference("nps_attempt_count") == -1) {
            // -1 marks a counter that was never set. It is initialised to zero only then, so
            // existing counts survive later launches.
            mAppPref.setIntPreference("nps_attempt_count", 0);
        }
        if (mAppPref.getIntPreference("nps_ten_actions") == -1) {
            mAppPref.setIntPreference("nps_ten_actions", 0);
        }

        //Start firebase remote config
        FirebaseRemoteConfig.INSTANCE.startRemoteConfig();

        // The flag named safari holds the "name_entered" preference. All three flags must be true
        // to skip onboarding; saveLicenseInfo sets the last two.
        boolean isLoggedIn = mAppPref.getBoolPreference("logged_in");
        boolean safari = mAppPref.getBoolPreference("name_entered");
        boolean device = mAppPref.getBoolPreference("device_entered");
        previousMsisdn = mAppPref.getPreference("user:msisdn");

        // finish() does not return from onCreate. The update check and notification handling below
        // still run on this path.
        if (isLoggedIn && safari && device) {
            final Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            // When any of the three flavor checks passes, the flow starts at WelcomeFragment;
            // otherwise it goes straight to the login fragment.
            if (FlavorsUtil.Companion.isHero() || FlavorsUtil.Companion.isTim() || FlavorsUtil.Companion.isOi()) {
                ActivityExtKt.addFragment(this, new WelcomeFragment(), R.id.fragment_container);
            } else {
                addLoginFragment();
            }
        }

        //Check whether update required or not
        String remoteVersionName = FirebaseRemoteConfig.INSTANCE.fetchVersionName();
        // A null remote version skips the update check entirely.
        if (remoteVersionName != null) {
            //compare current and remote versions
            boolean isUpdateRequired = DialogUtils.INSTANCE.checkCurrentAppVersion("3.8.6", remoteVersionName);
            if (isUpdateRequired) {
                DialogUtils.INSTANCE.showUpdateRequestDialog(this);
            }
        }

        Bundle extras = getIntent().getExtras();
        // Notification extras are acted on only when the logged_in preference is true. An intent
        // opened while logged out ignores them.
        if (extras != null && mAppPref.getBoolPreference("logged_in")) {
            getNotificationAction(extras);
        }

    }

    /**
     * Logs a push click and opens the matching screen for "lock" or "scan". Any other value,
     * including the empty default, does nothing. The opened activity starts on top of whatever
     * this activity showed.
     */
    private void getNotificationAction(Bundle extras) {
        if (extras != null) {
            notificationAction = extras.getString(NOTIFICATION_ACTION, "");

            switch (notificationAction) {
                case NOTIFICATION_LOCK:
                    appAnalytics.logFsEvent(ANALYTICS_CLICK_PUSH, NOTIFICATION_LOCK, ANALYTICS_CLICK_PUSH);
                    startActivity(new Intent(this, LockValidationActivity.class));
                    break;

                case NOTIFICATION_SCAN:
                    appAnalytics.logFsEvent(ANALYTICS_CLICK_PUSH, NOTIFICATION_SCAN, ANALYTICS_CLICK_PUSH);
                    startActivity(new Intent(this, VirusScannerActivity.class));
                    break;
            }
        }
    }

    /**
     * Shows the login screen. It is used on first start, after the OK button of a read-all
     * failure, and after signOut.
     */
    private void addLoginFragment() {
        addFragment(R.id.fragment_container, new LoginFragment(), LoginFragment.class.getSimpleName(), false);
    }

    /**
     * The user token is sent as the authorization token. The request goes out only when the
     * network is available and the activity is not finishing; the progress dialog shown here is
     * hidden by the read-all callbacks. Otherwise only the no-internet dialog appears.
     */
    private void getAllLicenses(String uId) {
        LicenseManagerRequest request = new LicenseManagerRequest();
        request.setBasicAuth(OblaVo.getBasicLicenseManagerAuth());
        request.setAuthorizationToken(uId);
        request.setCarrier("hero");
        request.setVersion(OblaVo.getApiVersionV2Name());

        if (isNetworkAvailable() && !isFinishing()) {
            showDialog();
            mLicenseManagerPresenter.get(request);
        } else {
            showNoInternetDialog();
        }
    }

    /**
     * Starts the chain token, then getAllLicenses, then onReadAllSuccess or onReadAllFailure. The
     * token arrives in onGetFirebaseUserTokenSuccess.
     */
    private void getFirebaseUserToken() {
        mOnBoardingPresenter.getFirebaseToken();
    }

    /**
     * 192 goes home and 191 starts the token and license chain. Every other code opens
     * LicenseManagerDetailFragment with sharing disabled. For codes other than 304 and 305 the
     * bundle is never attached, so the fragment gets no arguments. Example: onReadAllSuccess with
     * more licenses than the quota calls this with 304, which shows the security data and arms the
     * back-press sign-out.
     */
    @Override
    public void onActivityCallback(int requestCode, Object data) {
        if (requestCode == 192) {
            final Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else if (requestCode == 191) {
            getFirebaseUserToken();
        } else {
            final Bundle bundle = new Bundle();
            bundle.putBoolean("license_share_disable", true);
            LicenseManagerDetailFragment fragment = new LicenseManagerDetailFragment();
            if (requestCode == 304) {
                bundle.putString("license_manager_feature",
                        GsonProvider.getInstance().getGson().toJson(getSecurityData()));
                isLicenseManagerDetailCalled = true;
                fragment.setArguments(bundle);
            } else if (requestCode == 305) {
                bundle.putString("license_manager_feature",
                        GsonProvider.getInstance().getGson().toJson(getCloudData()));
                fragment.setArguments(bundle);
            }
            replaceFragment(R.id.fragment_container, fragment, LicenseManagerDetailFragment.class.getSimpleName(), true);
        }
    }

    /**
     * Returns null until mLicenseResponseData exists. Example: quantity 5 with 3 licenses listed
     * gives the header "3 of 5". The plural resource uses 5 both to pick the form and as its
     * value.
     */
    private LicenceManagerFeature getSecurityData() {
        if (getResources() != null && mLicenseResponseData != null) {
            LicenceManagerFeature feature = new LicenceManagerFeature();
            feature.setScreen(304);
            feature.setFeatureTitle(getString(R.string.license_security));
            feature.setDetail(
                    String.format(getString(R.string.license_item_security_details),
                            getResources().getQuantityString(R.plurals.license_used_number,
                                    mLicenseResponseData.getLicenseQuantity(),
                                    mLicenseResponseData.getLicenseQuantity())));
            feature.setHeaderTitle(getString(R.string.license_item_licenses_used));
            feature.setHeaderValue(mLicenseResponseData.getLicenseDataList().size() + " of " +
                    mLicenseResponseData.getLicenseQuantity());
            feature.setAvailableLicense(mLicenseResponseData.getLicenseQuantity());
            feature.setDeviceList(mLicenseResponseData.getLicenseDataList());
            return feature;
        } else {
            return null;
        }
    }

    /**
     * Needs no server data: every value is built from the fixed size string and resources.
     */
    private LicenceManagerFeature getCloudData() {
        LicenceManagerFeature feature = new LicenceManagerFeature();
        feature.setScreen(305);
        feature.setFeatureTitle(String.format(getString(R.string.license_cloud_storage), CLOUD_STORAGE_SIZE));
        feature.setDetail(String.format(getString(R.string.license_item_cloud_details), CLOUD_STORAGE_SIZE));
        feature.setHeaderTitle(getString(R.string.license_item_total_space_used));
        feature.setHeaderValue(CLOUD_STORAGE_SIZE + "/" + CLOUD_STORAGE_SIZE);
        return feature;
    }

    /**
     * actionCode is ignored. createLicense is posted 300 ms later on a Handler bound to the
     * calling thread's Looper. The finishing check happens only at posting time, but createLicense
     * checks again before sending.
     */
    @Override
    public void onUserDetailsSubmitted(int actionCode) {
        if (!isFinishing()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    createLicense();
                }
            }, 300);
        }
    }

    /**
     * Same as onUserDetailsSubmitted but immediate, with no delay and no finishing check here.
     */
    public void heroInformationSent() {
        createLicense();
    }

    /**
     * Returns the component built in onCreate; it is null if called before onCreate.
     */
    public OnBoardingComponent getOnBoardingComponent() {
        return mOnBoardingComponent;
    }

    /**
     * Returns no primary toolbar title for this screen.
     */
    @Override
    protected String getToolbarPrimaryTitle() {
        return null;
    }

    /**
     * This and the other callbacks with empty bodies below leave those presenter results unhandled
     * on this screen. Only the failure callbacks show dialogs.
     */
    @Override
    public void updateProtectionView(float percent, List<Protection> protections) {
        //No implementation here
    }

    @Override
    public void onRequestSubmit() {
        //No implementation here
    }

    @Override
    public void onRequestError(String error) {
        //No implementation here.
    }

    @Override
    public void onRequestComplete(String packageId) {
        //No implementation here.
    }

    @Override
    public void onReadUserSuccess(LicenseResponseData licenseData) {
        //No implementation here.
    }

    @Override
    public void onReadUserFailure() {
        // A failed user read shows the generic unknown-event dialog and keeps the current screen.
        showUnknownEventHappened();
    }

    @Override
    public void onUpdateSuccess(LicenseResponseData licenseData) {
        //No implementation here.
    }

    @Override
    public void onUpdateFailure(int errorEvent) {
        // Unlike onDeleteFailure, this does not hide the progress dialog before showing the error.
        showErrorDialogFragment(errorEvent, null);
    }

    @Override
    public void onDeleteSuccess(LicenseResponseData licenseData) {
        //No implementation here.
    }

    @Override
    public void onDeleteFailure(int errorEvent) {
        // The progress dialog is hidden before the error dialog, so the two never show together.
        hideDialog();
        showErrorDialogFragment(errorEvent, null);
    }

    @Override
    public void onShareSuccess() {
        //No implementation here.
    }

    @Override
    public void onShareFailure() {
        //No implementation here.
    }

    @Override
    public void onForceTrial() {
        // Only logs at debug level; no trial flow starts from this screen.
        Logger.debug(TAG, "Method not implemented");
    }

    @Override
    public void onPackageInfoSuccess(PackageInfoData info) {
        //No implementation here.
    }

    @Override
    public void onPackageInfoFailure() {
        // Clears all preferences and leads to sign-out via showUnknownEventHappenedAndSignOut.
        hideDialog();
        showUnknownEventHappenedAndSignOut();
    }

    @Override
    public void onCreateSuccess(final License license) {
        // Saves the locally built license with the server id, then re-reads all licenses through
        // the token chain. saveLicenseInfo gets whatever mLicenseResponseData holds at this
        // moment. A null license goes to the clear-and-sign-out path instead.
        if (license != null) {
            mNewLicense.setLicenseId(license.getLicenseId());
            saveLicenseInfo(mNewLicense);
            getFirebaseUserToken();
        } else {
            Logger.error(TAG, "Error creating device");
            showUnknownEventHappenedAndSignOut();
        }
    }

    @Override
    public void onCreateFailure(int errorEvent) {
        // Hides the progress dialog started by createLicense, then shows the error for this event.
        hideDialog();
        showErrorDialogFragment(errorEvent, null);
    }

    @Override
    public void onReadAllSuccess(LicenseResponseData licenseData) {
        // Hides the dialog shown by getAllLicenses before any branch, so every outcome below
        // starts without a progress dialog.
        hideDialog();
        if (licenseData != null) {
            mLicenseResponseData = licenseData;
            // Marks state as not saved before popping the whole back stack, so the fragment
            // changes below run on an empty stack.
            onStateNotSaved();
            // 1 = pop back stack inclusive
            getSupportFragmentManager().popBackStack(null, 1);

            if (!CollectionUtils.isEmpty(licenseData.getLicenseDataList())) {

                final List<License> licenseList = licenseData.getLicenseDataList();
                int serverLicenseQuantity = licenseData.getLicenseQuantity();

                // Example with a quota of 3: 3 listed and one is this device saves it and goes
                // home; 3 listed without this device asks for user info on the hero flavor,
                // otherwise opens detail 304. 2 listed without this device shows LoadingFragment.
                // 4 listed always opens detail 304.
                if (licenseList.size() == serverLicenseQuantity) {
                    License myLicense = getMyLicense(licenseList);
                    if (myLicense != null) {
                        //save license details to preference
                        saveLicenseInfo(myLicense);
                        launchHomePage();
                    } else {
                        // The decision continues in onGetUserInfoSuccess, passing the stored
                        // landing_login flag.
                        if (FlavorsUtil.Companion.isHero()) {
                            mOnBoardingPresenter.getUserInfo(mAppPref.getBoolPreference("landing_login"));
                        } else {
                            onActivityCallback(304, null);
                        }
                    }
                } else if (licenseList.size() < serverLicenseQuantity) {
                    License myLicense = getMyLicense(licenseList);
                    if (myLicense != null) {
                        saveLicenseInfo(myLicense);
                        launchHomePage();
                    } else {
                        // This branch adds LoadingFragment on top, while the empty-list branch
                        // below replaces the container content.
                        ActivityExtKt.addFragment(this, new LoadingFragment(), R.id.fragment_container);
                    }
                } else {
                    onActivityCallback(304, null);
                }

            } else {
                Logger.info(TAG, "No license used free install very first time");
                ActivityExtKt.replaceFragment(this, new LoadingFragment(), R.id.fragment_container);
            }
        } else {
            showUnknownEventHappened();
        }
    }

    /**
     * Changes the caller's License: admin is set true before it is serialized, so the stored JSON
     * always says admin. Setting name_entered and device_entered lets onCreate skip onboarding
     * next time, together with logged_in. The presenter gets the current mLicenseResponseData,
     * which may be null.
     */
    private void saveLicenseInfo(final License myLicense) {
        mAppPref.setPreference("user_name", myLicense.getUserName());
        mAppPref.setPreference("device_name", myLicense.getDeviceName());
        mAppPref.setBoolPreference("name_entered", true);
        mAppPref.setBoolPreference("device_entered", true);
        myLicense.setAdmin(true);
        mAppPref.setPreference("my_license", GsonProvider.getInstance().getGson().toJson(myLicense));
        //save current user's license ID in preference
        mAppPref.setPreference("my_current_license", myLicense.getLicenseId());
        mLicenseManagerPresenter.setDeviceAdmin(myLicense, mLicenseResponseData);
        appAnalytics.logFsEvent(ANALYTICS_LOGIN_CATEGORY, ANALYTICS_LOGIN_ACTION, ANALYTICS_LABEL_SUCCESS);
    }

    /**
     * Matching is done by Utils. A null result means no license in the list belongs to this
     * device.
     */
    private License getMyLicense(List<License> licenseList) {
        return Utils.getMyLicense(this, licenseList);
    }

    private void launchHomePage() {
        // Compares the msisdn ignoring case. A null snapshot skips clearing, so NPS counters reset
        // only when a different user was stored before.
        if (previousMsisdn != null && !(previousMsisdn.equalsIgnoreCase(mAppPref.getPreference("user:msisdn")))) {
            clearNpsPreferences();
        }
        final Intent intent = new Intent(this, HomeActivity.class);
        // These flags clear activities above HomeActivity, unlike the SINGLE_TOP launch in
        // onCreate.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onReadAllFailure(int errorEvent) {
        hideDialog();
        // Reset before the dialog, so the user counts as logged out even if the dialog is never
        // confirmed.
        mAppPref.setBoolPreference("logged_in", false);
        mLicenseManagerPresenter.signOut();
        // The login fragment appears only after OK is pressed.
        showErrorDialogFragment(errorEvent, new FsErrorDialog.ErrorDialogFragmentClick() {
            @Override
            public void onOkClicked() {
                addLoginFragment();
            }
        });
    }

    @Override
    public void signOut() {
        // Clears the whole back stack first, so the login fragment is the only one left.
        if (getSupportFragmentManager() != null) {
            // 1 = pop back stack inclusive
            getSupportFragmentManager().popBackStack(null, 1);
            addLoginFragment();
        }
    }

    private void showUnknownEventHappenedAndSignOut() {
        if (!isFinishing()) {
            // Clears every preference on a background thread while the dialog is visible. Nothing
            // waits for it, so reads right after this may still see old values.
            new Thread() {
                @Override
                public void run() {
                    mAppPref.removeAllPreferences();
                }
            }.start();
            final FsDialog fsDialog = new FsDialog(this,
                    getString(R.string.title_unknown),
                    getString(R.string.title_unknown_desc),
                    getString(R.string.ok));
            fsDialog.setDialogActionListener(new OnDialogClickListener() {
                @Override
                public void onActionSelected(int action) {

                    // Only a successful sign-out returns to login; signoutError does nothing.
                    LoginProvider.signOutCurrentUser(new LoginFirebaseSignoutResponse() {
                        @Override
                        public void signoutSuccess() {
                            signOut();
                        }

                        @Override
                        public void signoutError(String error) {

                        }
                    });
                }

                @Override
                public void onActionSelected(int action, String devicePath) {

                }
            });
            // Not cancelable, so the OK action is the only way out of this dialog.
            fsDialog.setCancelable(false);
            fsDialog.show();
        }

    }

    @Override
    public void onProfilePictureClicked(int code) {
        // Only code 3 creates a license; every other code is ignored.
        if (code == 3) {
            createLicense();
        }
    }

    /**
     * The request and mNewLicense are built from the same preferences and device id, so
     * onCreateSuccess can complete the local copy with the server id. mNewLicense is replaced even
     * when offline and nothing is sent.
     */
    private void createLicense() {
        LicenseManagerRequest request = new LicenseManagerRequest();
        request.setBasicAuth(OblaVo.getBasicLicenseManagerAuth());
        request.setCarrier("hero");
        request.setVersion(OblaVo.getApiVersionV2Name());

        request.setUserName(mAppPref.getPreference("user_name"));
        request.setDeviceName(mAppPref.getPreference("device_name"));
        request.setDeviceId(AndroidUtils.getDeviceId(this));
        request.setOsVersion(Build.VERSION.RELEASE);
        request.setPushId("Android");

        mNewLicense = new License();
        mNewLicense.setUserName(mAppPref.getPreference("user_name"));
        mNewLicense.setDeviceName(mAppPref.getPreference("device_name"));
        mNewLicense.setDeviceId(AndroidUtils.getDeviceId(this));
        mNewLicense.setOsVersion(Build.VERSION.RELEASE);

        if (isNetworkAvailable() && !isFinishing()) {
            showDialog();
            mLicenseManagerPresenter.post(request);
        } else {
            hideDialog();
            showNoInternetDialog();
        }
    }

    /**
     * Detaches this activity from the license and package presenters before the base class tears
     * down.
     */
    @Override
    protected void onDestroy() {
        //Cleaning basic resources from memory
        Utils.destroyPresenterView(mLicenseManagerPresenter);
        Utils.destroyPresenterView(mPackageInfoPresenter);
        super.onDestroy();
    }

    @Override
    public void onGetUserInfoSuccess(GetUserInfo userInfo) {
        // A null user info or null data ends here with no dialog change.
        if (userInfo != null && userInfo.getData() != null) {
            GetUserInfoData data = userInfo.getData();
            // Both checks are needed: the first rejects null or empty, the second rejects
            // whitespace-only values. Blank profiles fall through to detail 304.
            if (!TextUtils.isEmpty(data.getProfile()) && !TextUtils.isEmpty(data.getProfile().trim())) {
                if (data.getProfile().equalsIgnoreCase("admin")) {
                    onActivityCallback(304, null);
                } else if (data.getProfile().equalsIgnoreCase("regular")) {
                    showLicenseExceedError();
                    hideDialog();
                }
            } else {
                onActivityCallback(304, null);
            }
        }

    }

    private void showLicenseExceedError() {
        // Plain informational dialog with no action listener. Pressing OK changes no flow state.
        final FsDialog fsDialog = new FsDialog(this,
                getString(R.string.app_name), getString(R.string.dialog_user_license_exceed_info),
                getString(R.string.dialog_btn_ok));
        fsDialog.show();
    }

    @Override
    public void onGetUserInfoFailure(FsResponse response) {
        hideDialog();
        showUnknownEventHappened();
    }

    @Override
    public void onGetFirebaseUserTokenSuccess(String uId) {
        // Passes the token to getAllLicenses, which sends it as the authorization token.
        getAllLicenses(uId);
    }

    @Override
    public void onGetFirebaseUserTokenFailure() {
        // Hides the progress dialog, then shows the generic unknown-event dialog.
        hideDialog();
        showUnknownEventHappened();
    }

    @Override
    public void onBackPressed() {
        // After detail 304 opened, back signs the user out first. The flag is cleared and normal
        // back handling runs only after a successful sign-out; on error nothing happens.
        if (isLicenseManagerDetailCalled) {
            LoginProvider.signOutCurrentUser(new LoginFirebaseSignoutResponse() {
                @Override
                public void signoutSuccess() {
                    isLicenseManagerDetailCalled = false;
                    OnBoardingActivity.super.onBackPressed();
                }

                @Override
                public void signoutError(String error) {

                }
            });

        } else {
            // Without that flag, back finishes the whole activity instead of popping fragments.
            finish();
        }
    }
}
