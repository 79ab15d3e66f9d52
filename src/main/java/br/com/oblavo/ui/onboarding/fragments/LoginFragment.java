/*
 * Runs the login step of onboarding. After injecting its presenters, it either hands straight back
 * to the host activity when saved preferences show setup is complete, or launches the login SDK
 * screen and waits for its result. A successful result stores the msisdn derived from the returned
 * token, marks the user logged in and asks mPackageInfoPresenter for package info; both
 * package-info callbacks then lead to checkLicenses, which reports to the host. Cancelling the
 * login screen finishes the activity, while other failure codes show a dialog whose buttons
 * restart login.
 */
package br.com.oblavo.ui.onboarding.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import br.com.fs.core.utils.Logger;
import br.com.fs.fslogin.login.provider.LoginProvider;
import br.com.fs.fslogin.login.provider.callback.LoginFirebaseSignoutResponse;
import br.com.fs.guard.FsGuard;
import br.com.oblavo.OblaVo;
import br.com.oblavo.R;
import br.com.oblavo.di.component.DaggerOnBoardingComponent;
import br.com.oblavo.di.modules.LicenseManagerModule;
import br.com.oblavo.di.modules.OnBoardingModule;
import br.com.oblavo.di.modules.PackageInfoModule;
import br.com.oblavo.di.modules.SubscriptionModule;
import br.com.oblavo.mvp.presenter.LicenseManagerPresenter;
import br.com.oblavo.mvp.presenter.OnBoardingPresenter;
import br.com.oblavo.mvp.presenter.PackageInfoPresenter;
import br.com.oblavo.mvp.presenter.SubscriptionPresenter;
import br.com.oblavo.mvp.views.LicenseManagerView;
import br.com.oblavo.mvp.views.OnBoardingView;
import br.com.oblavo.mvp.views.PackageInfoView;
import br.com.oblavo.mvp.views.SubscriptionView;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.request.PackageRequest;
import br.com.oblavo.rest.response.FsResponse;
import br.com.oblavo.rest.response.GetUserInfo;
import br.com.oblavo.rest.response.fs.License;
import br.com.oblavo.rest.response.fs.LicenseResponseData;
import br.com.oblavo.rest.response.fs.PackageInfoData;
import br.com.oblavo.ui.AbstractFragment;
import br.com.oblavo.ui.dialogs.FsDialog;
import br.com.oblavo.ui.dialogs.FsErrorDialog;
import br.com.oblavo.ui.home.HeroMxTrialActivity;
import br.com.oblavo.ui.listeners.OnDialogClickListener;
import br.com.oblavo.ui.models.Protection;
import br.com.oblavo.utils.FirebaseLoginUtils;
import br.com.oblavo.utils.Utils;

import butterknife.ButterKnife;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public final class LoginFragment extends AbstractFragment implements OnBoardingView,
        SubscriptionView,
        LicenseManagerView,
        PackageInfoView {

    private static final String TAG = LoginFragment.class.getSimpleName();
    public static final String FRAGMENT_TYPE = "fragment_type";
    /**
     * Request code for the login SDK screen; onActivityResult ignores every other request code. It
     * equals the success result code 200, but the two are compared separately.
     */
    private static final Integer REQ_LOGIN_SDK = 200;

    @Inject
    OnBoardingPresenter mPresenter;

    @Inject
    SubscriptionPresenter mSubscriptionPresenter;

    @Inject
    PackageInfoPresenter mPackageInfoPresenter;

    @Inject
    LicenseManagerPresenter mLicenseManagerPresenter;

    @Inject
    OnBoardingPresenter mOnBoardingPresenter;

    @Inject
    FsGuard fsGuard;

    @Inject
    AppPref mPref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Injection must run before fsGuard and mPref are used below, since they stay null until
        // inject fills them. The modules get only WeakReferences to this fragment, and
        // getCurrentActivity() must be non-null here for getFsSecurityComponent.
        DaggerOnBoardingComponent.builder()
                .onBoardingModule(new OnBoardingModule(new WeakReference<OnBoardingView>(this)))
                .packageInfoModule(new PackageInfoModule(new WeakReference<PackageInfoView>(this)))
                .subscriptionModule(new SubscriptionModule(new WeakReference<SubscriptionView>(this)))
                .licenseManagerModule(new LicenseManagerModule(new WeakReference<LicenseManagerView>(this)))
                .fsSecurityComponent(getCurrentActivity().getFsSecurityComponent())
                .build()
                .inject(this);

        Logger.debug(TAG, "Security is initialized: " + fsGuard.isSdkInitialized());

        boolean isLoggedIn = mPref.getBoolPreference("logged_in");
        boolean isNameEntered = mPref.getBoolPreference("name_entered");
        boolean isDeviceEntered = mPref.getBoolPreference("device_entered");

        // Setup counts as finished only when all three flags are true; the host then receives
        // callback code 192 and the method returns, so the login SDK is not started.
        if (isLoggedIn && isNameEntered && isDeviceEntered) {
            getCurrentActivity().onActivityCallback(192, null);
            return;
        }

        // Every step of the chain is checked because the intent may carry no extras; any non-null
        // mx_trail_auth_token resets app_went_background to false, whatever its value.
        if (getCurrentActivity() != null && getCurrentActivity().getIntent() != null && getCurrentActivity().getIntent().getExtras() != null) {
            String mxTrailAuthToken = getCurrentActivity().getIntent().getExtras().getString("mx_trail_auth_token");
            if (mxTrailAuthToken != null) {
                mPref.setBoolPreference("app_went_background", false);
            }
        }

        // The login screen is launched only when LoginProvider reports no signed-in user;
        // otherwise this method starts nothing.
        if(!LoginProvider.isUserLogged()){
            startFSLoginSDK();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any open dialog so it does not stay up while the fragment is paused.
        hideDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: requestCode 200 with resultCode 200 and a firebaseToken extra saves the msisdn
        // and calls handleAuthorizationSuccess with the token. resultCode 205 relaunches login,
        // RESULT_CANCELED (0) finishes the host activity, and any other code, such as 401, goes to
        // showErrorDialog with that code. A success with null data only hides the dialog.
        if (requestCode == REQ_LOGIN_SDK) {
            if (resultCode == Activity.RESULT_CANCELED) {
                getActivity().finish();
            } else if (resultCode == 200) { /* login success */
                hideDialog();
                if (data != null) {
                    String token = data.getStringExtra("firebaseToken");
                    // The msisdn is saved before the token is handled, so onForceTrial can later
                    // read it from user:msisdn.
                    mPref.setPreference("user:msisdn", FirebaseLoginUtils.getMsisdn(token));
                    handleAuthorizationSuccess(token);
                }
            } else if (resultCode == 205) {
                startFSLoginSDK();
            } else { /* some errors happen, show error dialog to user to try again*/
                showErrorDialog(resultCode);
            }
        }
    }

    /**
     * Sets logged_in before checking the network, so the flag stays true even when no request is
     * sent. With a connection, the token becomes the request's authorization token alongside the
     * fixed carrier and the upper-cased API version name, and mPackageInfoPresenter.get sends it.
     * Without one, the dialog is hidden and the host shows its no-internet dialog.
     */
    private void handleAuthorizationSuccess(String response) {
        Logger.debug(TAG, "handleAuthorizationSuccess");
        Logger.debug(TAG, "Authorization success");
        mPref.setBoolPreference("logged_in", true);
        if (getCurrentActivity() != null) {
            if (getCurrentActivity().isNetworkAvailable()) {
                PackageRequest packageRequest = new PackageRequest();
                packageRequest.setAuthorizationToken(response);
                packageRequest.setCarrier("hero");
                packageRequest.setVersion(OblaVo.getApiVersionV3Name().toUpperCase());
                if (getCurrentActivity() != null) {
                    if (getCurrentActivity().isNetworkAvailable()) {
                        mPackageInfoPresenter.get(packageRequest);
                    } else {
                        hideDialog();
                        getCurrentActivity().showNoInternetDialog();
                    }
                }
            } else {
                hideDialog();
                getCurrentActivity().showNoInternetDialog();
            }
        }
    }

    /**
     * Both buttons lead back to the login screen: action 0 dismisses the dialog, any other action
     * cancels it if it is still showing, and each then calls startFSLoginSDK.
     */
    private void showErrorDialog(int errorCode) {
        FsErrorDialog fsErrorDialog = new FsErrorDialog(getContext(), errorCode, null);
        fsErrorDialog.setDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onActionSelected(int action) {
                if (action == 0) {
                    fsErrorDialog.dismiss();
                    startFSLoginSDK();
                } else {
                    cancelOverlayDialog();
                    startFSLoginSDK();
                }
            }

            @Override
            public void onActionSelected(int action, String extra) {

            }

            private void cancelOverlayDialog() {
                if (fsErrorDialog.isShowing()) {
                    fsErrorDialog.cancel();
                }
            }
        });
        fsErrorDialog.show();
    }

    @Override
    public void onGetUserInfoSuccess(GetUserInfo info) {
        if (mPref != null && info != null && info.getData() != null &&
                info.getData().getGetUserAccessData() != null) {
            info.getData().getGetUserAccessData();
            Logger.error(TAG, "All fine what next");
            PackageRequest packageRequest = new PackageRequest();
            packageRequest.setCarrier("hero");
            packageRequest.setVersion(OblaVo.getApiVersionV3Name().toUpperCase());
            if (getCurrentActivity() != null) {
                if (getCurrentActivity().isNetworkAvailable()) {
                    mPackageInfoPresenter.get(packageRequest);
                } else {
                    hideDialog();
                    getCurrentActivity().showNoInternetDialog();
                }
            }
        }
    }

    @Override
    public void onForceTrial() {
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            Intent intent = new Intent(getCurrentActivity(), HeroMxTrialActivity.class);
            intent.putExtra(Intent.EXTRA_TEXT, mPref.getPreference("user:msisdn"));
            startActivityForResult(intent, 190);
        }
    }

    @Override
    public void onPackageInfoFailure() {
        hideDialog();
        checkLicenses();
    }

    @Override
    public void onGetUserInfoFailure(FsResponse response) {
        mPref.setPreference("user:msisdn", null);
        showUnknownEventHappened();
    }

    @Override
    public void onRequestError(String message) {
        Logger.error(TAG, "Error processing request: " + message);
    }

    @Override
    public void onPackageInfoSuccess(PackageInfoData data) {
        checkLicenses();
    }

    /**
     * With a connection, the host gets callback code 191 once the dialog is hidden; without one,
     * it shows the no-internet dialog instead. With no activity, nothing happens.
     */
    private void checkLicenses() {
        if (getCurrentActivity() != null) {
            if (getCurrentActivity().isNetworkAvailable()) {
                hideDialog();
                getCurrentActivity().onActivityCallback(191, null);
            } else {
                hideDialog();
                getCurrentActivity().showNoInternetDialog();
            }
        }
    }

    /**
     * The dialog is made non-cancelable, so the user must press its button. That signs the user
     * out and, on success, pops every back-stack entry, since null with POP_BACK_STACK_INCLUSIVE
     * clears the whole stack; sign-out errors are ignored. With no context, nothing is shown.
     */
    private void showUnknownEventHappened() {
        if (getContext() != null) {
            FsDialog dialog = new FsDialog(getContext()
                    , getString(R.string.title_unknown)
                    , getString(R.string.title_unknown_desc)
                    , getString(R.string.ok));

            dialog.setDialogActionListener(new OnDialogClickListener() {
                @Override
                public void onActionSelected(int type) {
                    LoginProvider.signOutCurrentUser(new LoginFirebaseSignoutResponse() {
                        @Override
                        public void signoutSuccess() {
                            if(getActivity().getSupportFragmentManager()!=null){
                                getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            }
                        }

                        @Override
                        public void signoutError(String errorMsg) {

                        }
                    });
                }

                @Override
                public void onActionSelected(int type, String extra) {

                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * This and the other empty callbacks below only satisfy the four view interfaces; those
     * presenter events change nothing on this screen.
     */
    @Override
    public void onGetFirebaseUserTokenSuccess(String token) {

    }

    @Override
    public void onGetFirebaseUserTokenFailure() {

    }

    @Override
    public void onRequestComplete(String message) {

    }

    @Override
    public void onDetach() {
        Utils.destroyPresenterView(mPresenter);
        Utils.destroyPresenterView(mLicenseManagerPresenter);
        Utils.destroyPresenterView(mSubscriptionPresenter);
        Utils.destroyPresenterView(mPackageInfoPresenter);
        super.onDetach();
    }

    @Override
    public void onRequestSubmit() {

    }

    @Override
    public void updateProtectionView(float progress, List<Protection> protections) {

    }

    @Override
    public void onSubscriptionFailure() {

    }

    @Override
    public void onSubscriptionSuccess() {

    }

    @Override
    public void onUpdateSuccess(LicenseResponseData data) {

    }

    @Override
    public void onUpdateFailure(int errorCode) {

    }

    @Override
    public void onShareSuccess() {

    }

    @Override
    public void onShareFailure() {

    }

    @Override
    public void onCreateSuccess(License licenseBean) {

    }

    @Override
    public void onCreateFailure(int errorCode) {

    }

    @Override
    public void onReadUserSuccess(LicenseResponseData data) {

    }

    @Override
    public void onReadUserFailure() {

    }

    @Override
    public void onReadAllSuccess(LicenseResponseData data) {

    }

    @Override
    public void onReadAllFailure(int errorCode) {

    }

    @Override
    public void onDeleteSuccess(LicenseResponseData data) {

    }

    @Override
    public void onDeleteFailure(int errorCode) {

    }

    /**
     * Launches the login SDK screen under REQ_LOGIN_SDK; every retry path in this fragment comes
     * back here, and its result arrives in onActivityResult.
     */
    private void startFSLoginSDK(){
        startActivityForResult(LoginProvider.getConfig().getIntent(getContext(), "3.8.6"), REQ_LOGIN_SDK);
    }
}
