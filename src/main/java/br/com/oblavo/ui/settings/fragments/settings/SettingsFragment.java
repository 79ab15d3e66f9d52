/*
 * Builds the settings screen as a list and turns each item tap into an action on the hosting
 * SettingsActivity. After the view is created, the fragment binds its views, gets its dependencies
 * from the activity's settings component, and then builds the list. The list items come from
 * SettingsConfigImpl, which is given two flags: whether the cached package info offers a trial
 * plan, and the stored night mode preference. A tap on a switch writes the night mode preference.
 * Any other tap goes to handleActions, which switches on the item's action number to open screens,
 * load web pages, log out or finish with RESULT_OK.
 */
package br.com.oblavo.ui.settings.fragments.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fs.core.cache.ApiCache;
import br.com.oblavo.R;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.response.fs.PackageInfoData;
import br.com.oblavo.ui.AbstractFragment;
import br.com.oblavo.ui.licensemanager.activity.LicenseManagerActivity;
import br.com.oblavo.ui.listeners.OnItemClickListener;
import br.com.oblavo.ui.settings.activities.SettingsActivity;
import br.com.oblavo.ui.settings.adapter.SettingsAdapter;
import br.com.oblavo.ui.settings.fragments.AboutFragment;
import br.com.oblavo.ui.support.views.FsSwitch;
import br.com.oblavo.utils.FlavorsUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miterio.optimizer.client.features.applock.presenter.LockTypeProvider;
import com.miterio.optimizer.client.features.applock.ui.PatternConfirmFragment;
import com.miterio.optimizer.client.features.applock.ui.PinConfirmFragment;

import java.util.List;

import javax.inject.Inject;

/**
 * Receives list clicks as the adapter's OnItemClickListener, because setUpListAdapter passes this
 * fragment to SettingsAdapter.
 */
public final class SettingsFragment extends AbstractFragment
        implements OnItemClickListener<SettingsModel> {

    public static final int SHOW_REQUEST_TUTORIAL_CODE = 32464;

    /**
     * Stores the "night_mode" flag, which is read when the list is built and written when its
     * switch is toggled.
     */
    @Inject
    AppPref mPref;
    @Inject AppAnalytics mAppAnalytics;
    /**
     * Gives the fragment the cached package info for isTryAllPlan, and the license entry that
     * handleActions clears before the license manager opens.
     */
    @Inject ApiCache apiCache;

    @BindView(R.id.list_settings)
    RecyclerView listAppSettings;

    @BindView(R.id.settings_toolbar)
    Toolbar toolbar;

    public SettingsFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound first, then dependencies are injected, then the list is built;
        // getSettingsModel reads mPref and apiCache, so the adapter must not be created before
        // injection.
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Injection happens only when the host is a SettingsActivity, because the settings
        // component comes from that activity.
        if (getCurrentActivity()!=null && getCurrentActivity() instanceof SettingsActivity) {
            ((SettingsActivity) getCurrentActivity()).getSettingsComponent().inject(this);
        }
        initViews();
        setUpListAdapter();
    }

    private List<SettingsModel> getSettingsModel() {
        // The two flags are computed at build time, so changing night mode later does not rebuild
        // this list.
        SettingsConfigImpl config=new SettingsConfigImpl(getContext(),isTryAllPlan(),isCheckNigthMode());
        return config.getConfig();
    }

    private boolean isCheckNigthMode(){
        return mPref.getBoolPreference("night_mode");
    }

    private boolean isTryAllPlan() {
        // The trial check applies only to the hero flavor; every other flavor gets false.
        if (FlavorsUtil.Companion.isHero()) {
            PackageInfoData obj = (PackageInfoData) apiCache.get(ApiCache.ApiName.Companion.getPACKAGE_INFO(), PackageInfoData.class);
            // If nothing is cached for PACKAGE_INFO, the method falls back to false instead of
            // reading a promotion.
            if (obj != null) {
                // The constant is on the left, so a null promotion gives false rather than
                // throwing.
                return "TRY_INAPP".equals(obj.getPackagePromotion());
            }
        }
        return false;
    }

    private void initViews() {
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout on those changes.
        listAppSettings.setHasFixedSize(true);
        listAppSettings.setLayoutManager(new LinearLayoutManager(getContext()));

        //Toolbar Back arrow Navigation
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check handles a navigation click that arrives after the fragment has
                // lost its activity.
                if(getCurrentActivity()!=null)
                    getCurrentActivity().onBackPressed();
            }
        });
    }


    private void setUpListAdapter(){
        SettingsAdapter adapter = new SettingsAdapter(getSettingsModel(),this);
        listAppSettings.setAdapter(adapter);
    }

    /**
     * ButterKnife connects this method to the img_back_arrow view in the layout.
     */
    @OnClick(R.id.img_back_arrow)
    public void onBackArrowClick(){
        if(getActivity()!=null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onItemClicked(int position, SettingsModel data,View view) {
        // Clicks are ignored unless the host is a SettingsActivity, which also keeps the cast in
        // handleActions valid on this path.
        if (getActivity()!=null && getActivity() instanceof SettingsActivity) {
            // The switch row is recognised by its view type, not by its action number, and its
            // checked state is saved directly.
            if(view instanceof FsSwitch){
                mPref.setBoolPreference("night_mode", ((FsSwitch)view).isChecked());
            }else {
                handleActions(data.getAction());
            }
        }
    }

    public void handleActions(int action){
        // A detached fragment returns null here, and the method then does nothing.
        SettingsActivity activity = (SettingsActivity) getActivity();
        if(activity==null)
            return;
        switch (action){
            //MY APPS
            case 0:
                // Null is stored under the READ_ALL_LICENSE key before LicenseManagerActivity
                // starts.
                apiCache.put(ApiCache.ApiName.Companion.getREAD_ALL_LICENSE(),null);
                startActivity(new Intent(activity, LicenseManagerActivity.class));
                break;
            // About
            case 1:
                activity.addFragment(R.id.fragment_container, new AboutFragment());
                break;
            // Privacy policy
            case 2:
                activity.loadWebPage(getString(R.string.title_faq_details),getString(R.string.url_privacy_policy));
                break;
            // Terms of service
            case 3:
                activity.loadWebPage(getString(R.string.title_terms_service_toolbar),getString(R.string.url_terms_of_service));
                break;
            // FAQ
            case 4:
                activity.loadWebPage(getString(R.string.title_faq_details),getString(R.string.url_faq));
                break;
            // Help and support
            case 5:
                activity.loadWebPage(getString(R.string.title_help_support),getString(R.string.url_help_support));
                break;
            // Logout, confirmed through the app lock when one is set (0 = PIN, 1 = pattern)
            case 6: {
                // If a lock is enabled, logout waits for the matching PIN or pattern confirmation
                // screen; if no lock is enabled, or the lock type is neither of those, the user is
                // logged out at once.
                LockTypeProvider lockTypeProvider = new LockTypeProvider(activity);
                if (lockTypeProvider.isLockEnabled()) {
                    if (lockTypeProvider.getCurrentLockType() == LockTypeProvider.LOCK_TYPE_PIN) {
                        activity.replaceFragmentAppLock(
                                R.id.fragment_container,
                                PinConfirmFragment.newInstance(6, getString(R.string.text_signout_pin_confirm)));

                    } else if (lockTypeProvider.getCurrentLockType() == LockTypeProvider.LOCK_TYPE_PATTERN) {
                        activity.replaceFragmentAppLock(
                                R.id.fragment_container,
                                PatternConfirmFragment.newInstance(7, getString(R.string.text_signout_pattern_confirm)));
                    } else {
                        activity.forceLogoutUser();
                    }
                } else {
                    activity.forceLogoutUser();
                }
            }
            break;
            // Tutorial
            case 8:
                // RESULT_OK is set before going back, so the activity that started
                // SettingsActivity receives it when this screen closes.
                activity.setResult(Activity.RESULT_OK);
                activity.onBackPressed();
                break;
        }
    }
}
