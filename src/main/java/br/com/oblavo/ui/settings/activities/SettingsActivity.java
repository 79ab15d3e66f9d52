/*
 * Hosts the settings screen. onCreate builds a Dagger SettingsComponent that gets this activity as
 * its sign-out, license and VPN view, injects the fields, and then adds a SettingsFragment.
 * Fragments reach the activity through onActivityCallback, which sends code 1 to the license
 * presenter and code 616 to forced logout. forceLogoutUser logs analytics, updates the NPS
 * counters, clears preferences and asks the sign-out presenter to revoke tokens. The presenter
 * answers through onSignOutSuccess or onSignOutFailure, and both end in signOut.
 */
package br.com.oblavo.ui.settings.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import br.com.fs.core.utils.Logger;
import br.com.fs.fslogin.login.provider.LoginProvider;
import br.com.fs.fslogin.login.provider.callback.LoginFirebaseTokenResponse;
import br.com.fs.guard.FsGuard;
import br.com.fs.nps.rules.NpsRules;
import br.com.oblavo.R;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.di.component.DaggerSettingsComponent;
import br.com.oblavo.di.component.SettingsComponent;
import br.com.oblavo.di.modules.FsVpnPresenterModule;
import br.com.oblavo.di.modules.LicenseManagerModule;
import br.com.oblavo.di.modules.SignOutModule;
import br.com.oblavo.mvp.presenter.FsVpnPresenter;
import br.com.oblavo.mvp.presenter.LicenseManagerPresenter;
import br.com.oblavo.mvp.presenter.LicenseManagerRequest;
import br.com.oblavo.mvp.presenter.SignOutPresenter;
import br.com.oblavo.mvp.views.LicenseManagerView;
import br.com.oblavo.mvp.views.SignOutView;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.response.fs.License;
import br.com.oblavo.rest.response.fs.LicenseResponseData;
import br.com.oblavo.ui.AbstractActivity;
import br.com.oblavo.ui.AbstractFragment;
import br.com.oblavo.ui.settings.fragments.settings.SettingsFragment;
import br.com.oblavo.utils.Utils;

import butterknife.ButterKnife;

import com.fs.inapp.features.iap.provider.IapProvider;
import com.miterio.optimizer.client.utils.PreferenceUtils;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class SettingsActivity extends AbstractActivity implements SignOutView, LicenseManagerView {

    private static final String TAG = SettingsActivity.class.getSimpleName();

    @Inject
    SignOutPresenter mPresenter;
    @Inject
    AppPref mAppPref;
    @Inject
    AppAnalytics mAppAnalytics;
    @Inject
    LicenseManagerPresenter mLicenseManagerPresenter;

    @Inject
    NpsRules npsRules;

    @Inject
    FsGuard fsGuard;
    @Inject
    IapProvider iapProvider;

    @Inject
    FsVpnPresenter fsVpnPresenter;
    /**
     * Set in onCreate and handed out by getSettingsComponent, so it is null until onCreate has
     * run.
     */
    private SettingsComponent mSettingsComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        getIntent().getExtras();

        ButterKnife.bind(this);

        // The sign-out and license modules get the activity inside a WeakReference, so they do not
        // keep it reachable after it is destroyed; the VPN module gets a plain reference.
        mSettingsComponent = DaggerSettingsComponent
                .builder()
                .fsSecurityComponent(getFsSecurityComponent())
                .signOutModule(new SignOutModule(new WeakReference<SignOutView>(this)))
                .licenseManagerModule(new LicenseManagerModule(new WeakReference<LicenseManagerView>(this)))
                .fsVpnPresenterModule(new FsVpnPresenterModule(this))
                .build();

        // Must run before anything reads the injected fields. Every callback below uses them, so
        // the fragment is only added after this line.
        mSettingsComponent.inject(this);

        // After recreation the fragment manager restores the fragment already in the container, so
        // the instanceof check stops a second SettingsFragment from being stacked on top.
        if (getSupportFragmentManager() != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (!(fragment instanceof SettingsFragment)) {
                addFragment(R.id.fragment_container, new SettingsFragment(), SettingsFragment.class.getSimpleName(), false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The result of super is discarded and false is always returned, so menu items are never
     * reported as consumed here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        super.onOptionsItemSelected(item);
        return false;
    }

    @Override
    protected String getToolbarPrimaryTitle() {
        return null;
    }

    /**
     * Codes other than 1 and 616 are ignored. For code 1, data must be a LicenseManagerRequest,
     * otherwise the cast throws ClassCastException.
     */
    @Override
    public void onActivityCallback(int requestCode, Object data) {

        switch (requestCode) {

            case 1:
                mLicenseManagerPresenter.put((LicenseManagerRequest) data);
                break;

            case 616:
                forceLogoutUser();
                break;
        }
    }


    /**
     * Adds one to the "nps_ten_actions" counter (stored 3 becomes 4) and records LOG_EVENT as the
     * last successful feature. It then fetches a token and, on success, calls shouldLaunchNps with
     * feature value 1. A token error is silently ignored.
     */
    public void npsLogEvent() {

        mAppPref.setIntPreference("nps_ten_actions", mAppPref.getIntPreference("nps_ten_actions") + 1);
        mAppPref.setIntPreference("nps_last_success_feature", NpsRules.Features.LOG_EVENT.getValue());

        LoginProvider.getTokenForCurrentUser(false, new LoginFirebaseTokenResponse() {
            @Override
            public void tokenSuccess(String response, String url) {
                shouldLaunchNps(response, 1);
            }

            @Override
            public void tokenError(String errorMessage, int errorCode) {
            }
        });

    }

    /**
     * The logout event and the NPS update come before clearPreferences, and the revoke request is
     * sent last. Its outcome arrives in onSignOutSuccess or onSignOutFailure.
     */
    public void forceLogoutUser() {
        mAppAnalytics.logEvent(getString(R.string.event_logout));
        npsLogEvent();
        PreferenceUtils.getInstance(this).clearPreferences(this);
        sendSignOutRequest();
    }

    private void sendSignOutRequest() {

        mPresenter.revokeAuthenticationAndAuthorizationToken();
    }

    /**
     * Does nothing when title or url is null. Otherwise it opens WebActivity with both values as
     * the extras "toolbar_title" and "page_url".
     */
    public void loadWebPage(String title, String url) {

        if (title != null && url != null) {

            Intent webIntent = new Intent(this, WebActivity.class);
            webIntent.putExtra("toolbar_title", title);
            webIntent.putExtra("page_url", url);

            startActivity(webIntent);
        }
    }

    /**
     * Uses the fragment's simple class name as its tag and passes true, where onCreate passes
     * false for the first SettingsFragment.
     */
    public void addFragment(int container, AbstractFragment fragment) {

        addFragment(container, fragment, fragment.getClass().getSimpleName(), true);
    }

    /**
     * Replaces the container's content and records a back-stack entry named "PinConfirmFragment",
     * so Back returns to the previous fragment. commitAllowingStateLoss does not throw when called
     * after state is saved, but the change can then be lost if the activity is restored.
     */
    public void replaceFragmentAppLock(int container, Fragment fragment) {

        getSupportFragmentManager().beginTransaction()
                .replace(container, fragment)
                .addToBackStack("PinConfirmFragment")
                .commitAllowingStateLoss();
    }

    /**
     * super.onBackPressed pops the top back-stack entry or finishes the activity. If the stack is
     * empty afterwards, the slide-out-right animation is applied to that exit.
     */
    @Override
    public void onBackPressed() {

        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager != null) {
            fragmentManager.findFragmentById(R.id.fragment_container);
            super.onBackPressed();

            if (fragmentManager.getBackStackEntryCount() == 0) {

                overridePendingTransition(R.anim.no_anim, R.anim.anim_slide_out_right);
                fragmentManager.popBackStack();
            }
        }
    }

    /**
     * Success stops the VPN session, this app's service and the guard services before signOut;
     * failure skips that teardown and goes straight to signOut.
     */
    @Override
    public void onSignOutSuccess() {
        fsVpnPresenter.logout();
        stopService();
        fsGuard.stopServices();
        signOut();
    }

    @Override
    public void onSignOutFailure() {

        signOut();
    }

    /**
     * The progress dialog shown here is hidden by onRequestComplete or by onRequestError, and the
     * error path also logs the message.
     */
    @Override
    public void onRequestSubmit() {

        showDialog();
    }

    @Override
    public void onRequestComplete(String msg) {

        hideDialog();
    }

    @Override
    public void onRequestError(String errorMessage) {
        hideDialog();
        Logger.error(TAG, "Error processing request: " + errorMessage);
    }

    public SettingsComponent getSettingsComponent() {
        return mSettingsComponent;
    }

    /**
     * Detaches the views from both presenters before the activity itself is destroyed.
     */
    @Override
    protected void onDestroy() {
        Utils.destroyPresenterView(mLicenseManagerPresenter);
        Utils.destroyPresenterView(mPresenter);
        super.onDestroy();
    }

    /**
     * License results reach this activity but nothing is done with them; only the request progress
     * callbacks above change the screen.
     */
    @Override
    public void onReadAllSuccess(LicenseResponseData response) {

    }

    @Override
    public void onReadAllFailure(int errorCode) {

    }

    @Override
    public void onReadUserSuccess(LicenseResponseData response) {

    }

    @Override
    public void onReadUserFailure() {
    }

    @Override
    public void onCreateSuccess(License license) {

    }

    @Override
    public void onCreateFailure(int errorCode) {

    }

    @Override
    public void onUpdateSuccess(LicenseResponseData response) {

    }

    @Override
    public void onUpdateFailure(int errorCode) {

    }

    @Override
    public void onDeleteSuccess(LicenseResponseData response) {

    }

    @Override
    public void onDeleteFailure(int errorCode) {

    }

    @Override
    public void onShareSuccess() {

    }

    @Override
    public void onShareFailure() {

    }
}
