/*
 * Hosts the virus-scan flow in one fragment container, swapping the scanner, threat list,
 * clean-system and threat-info fragments when they call onActivityCallback with a screen code. The
 * activity holds the state those fragments share: the full threat list, the threat picked for
 * detail, and the user's selections, kept apart by screen code 3 or 4. A static list of weak
 * references lets each new instance finish earlier ones, and the static VISIBLE flag tracks
 * whether the newest instance is started. Opening the threat list or threat info records the scan
 * feature and may call shouldLaunchNps.
 */
package br.com.oblavo.ui.antivirus.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import br.com.fs.core.utils.Logger;
import br.com.fs.fslogin.login.provider.LoginProvider;
import br.com.fs.fslogin.login.provider.callback.LoginFirebaseTokenResponse;
import br.com.fs.guard.FsGuard;
import br.com.fs.guard.model.Threat;
import br.com.fs.nps.rules.NpsRules;
import br.com.oblavo.R;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.cache.AppCache;
import br.com.oblavo.di.component.DaggerVirusScannerComponent;
import br.com.oblavo.di.component.VirusScannerComponent;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractActivity;
import br.com.oblavo.ui.antivirus.fragments.AntiVirusFragment;
import br.com.oblavo.ui.antivirus.fragments.CleanSystemFragment;
import br.com.oblavo.ui.antivirus.fragments.ThreatInfoFragment;
import br.com.oblavo.ui.antivirus.fragments.ThreatsListFragment;
import br.com.oblavo.utils.CollectionUtils;
import br.com.oblavo.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public final class VirusScannerActivity extends AbstractActivity {
    private static final String TAG = VirusScannerActivity.class.getSimpleName();

    private static final String ANALYTICS_CATEGORY = "home";
    private static final String ANALYTICS_ACTION = "button_pressed";
    private static final String ANALYTICS_CLICK_CHECK_VIRUS = "click_check_virus";

    /**
     * Uses weak references so that tracking instances here does not keep finished activities in
     * memory. After onCreate, the list holds only the newest instance.
     */
    private static final List<WeakReference<VirusScannerActivity>> myWeakReferences = new ArrayList<>();

    private VirusScannerComponent mVirusScannerComponent;

    @Inject
    FsGuard fsGuard;

    @Inject
    AppPref appPref;

    @Inject
    AppAnalytics appAnalytics;

    protected Threat selectedThreat;

    /**
     * Holds all found threats and is read by type through getThreatListByType. It stays null until
     * setThreatInfoList is called.
     */
    protected List<Threat> threatInfoList;

    protected List<Threat> selectedThreatInfoList;

    /**
     * This is used to hold selected suspicious list from ThreatsListFragment.
     */
    protected List<Threat> selectedSuspiciousInfoList;

    /**
     * True from onStart until the tracked instance stops. It is static so it can be checked
     * without a reference to the activity.
     */
    public static boolean VISIBLE = false;

    public Threat getSelectedThreat() {
        return selectedThreat;
    }

    public void setSelectedThreat(Threat threat) {
        selectedThreat = threat;
    }

    @Override
    protected boolean useDefaultToolbar() {
        return false;
    }

    @Override
    protected String getToolbarPrimaryTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);

        // The component is built from the base activity's security component, and inject fills the
        // @Inject fields here before appAnalytics is used below.
        mVirusScannerComponent = DaggerVirusScannerComponent
                .builder()
                .fsSecurityComponent(getFsSecurityComponent())
                .build();
        mVirusScannerComponent.inject(this);

        appAnalytics.logFsEvent(ANALYTICS_CATEGORY, ANALYTICS_ACTION, ANALYTICS_CLICK_CHECK_VIRUS);

        // close all old instances
        for (WeakReference<VirusScannerActivity> reference : myWeakReferences) {
            if (reference.get() != null) {
                reference.get().finish();
            }
        }
        // After earlier instances are finished, the list is reset to hold only this one, which
        // onStop relies on.
        myWeakReferences.clear();
        myWeakReferences.add(new WeakReference<>(this));

        // check any launch action
        if ((getIntent() != null) && (getIntent().getAction() != null) && getIntent().getAction().equalsIgnoreCase("virus_threat_found")) {
            // When launched with the action virus_threat_found, the threats come from the AppCache
            // entry. If that entry is missing or not a List, the scanner screen is shown instead,
            // but only on a fresh start.
            Object obj = AppCache.getInstance().get("app_cache:virus_list");
            if (obj instanceof List) {
                // Copies the cached list into a new ArrayList cast to Threat, then passes it
                // through Utils.getValidThreats before it becomes the full threat list.
                setThreatInfoList(Utils.getValidThreats(this, new ArrayList<>(CollectionUtils.castList(obj, Threat.class))));
                // 81: threat list screen
                onActivityCallback(81, null);
            } else if (savedInstanceState == null) {
                addAntivirusScannerFragment();
            }
        } else if (savedInstanceState == null) {
            // On recreation the fragment manager restores the existing fragment, so a scanner
            // fragment is added only when savedInstanceState is null.
            addAntivirusScannerFragment();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        VISIBLE = true;
    }

    private void addAntivirusScannerFragment() {
        addFragment(R.id.fragment_container, AntiVirusFragment.getInstance(), AntiVirusFragment.class.getSimpleName(), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public void onActivityCallback(int screen, Object obj) {
        // 81: threat list, 82: clean system, 83: threat info
        switch (screen) {
            case 81:
                // Clears the whole back stack so Back from the list cannot return to earlier
                // screens. The list is then shown without a back stack entry.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                replaceFragment(
                        R.id.fragment_container,
                        ThreatsListFragment.getInstance(4),
                        ThreatsListFragment.class.getSimpleName(),
                        false
                );
                setNpsScanFeature();
                break;
            case 82:
                // obj must be a boxed Integer here. It is unboxed and passed to
                // CleanSystemFragment as the screen_name argument.
                int screenName = (int) obj;
                Bundle bundle = new Bundle();
                bundle.putInt("screen_name", screenName);

                CleanSystemFragment fragment = new CleanSystemFragment();
                fragment.setArguments(bundle);

                replaceFragment(
                        R.id.fragment_container,
                        fragment,
                        CleanSystemFragment.class.getSimpleName(),
                        false
                );
                break;
            case 83:
                setSelectedThreat((Threat) obj);
                // This screen gets a back stack entry, which onBackPressed pops to return to the
                // previous screen.
                replaceFragment(
                        R.id.fragment_container,
                        ThreatInfoFragment.getInstance(),
                        ThreatInfoFragment.class.getSimpleName(),
                        true
                );
                setNpsScanFeature();
                break;
            default:
                Logger.info(TAG, "Screen Id : " + screen);
                break;
        }
    }

    private void setNpsScanFeature() {
        // Stores the scan feature in the nps_last_success_feature preference before requesting the
        // current user's token. Only a successful token leads to shouldLaunchNps; a token error is
        // ignored.
        appPref.setIntPreference("nps_last_success_feature", NpsRules.Features.SCAN.getValue());

        LoginProvider.getTokenForCurrentUser(false, new LoginFirebaseTokenResponse() {
            @Override
            public void tokenSuccess(String idToken, String role) {
                shouldLaunchNps(idToken, 1);
            }

            @Override
            public void tokenError(String exception, int error) {
                // Do Nothing
            }
        });
    }

    /**
     * This is used to hold all threats list
     */
    public final void setThreatInfoList(List<Threat> screenList) {
        threatInfoList = screenList;
    }

    /**
     * This is used to hold selected threat list from ThreatsListFragment
     */
    public final void setSelectedThreats(List<Threat> threats, int screenName) {
        // Screen code 3 keeps the threat selection and 4 keeps the suspicious selection. Any other
        // code stores nothing.
        if (screenName == 3) {
            selectedThreatInfoList = threats;
        } else if (screenName == 4) {
            selectedSuspiciousInfoList = threats;
        }
    }

    /**
     * This is used to get selected threat list from ThreatsListFragment
     */
    public final List<Threat> getSelectedThreats(int screenName) {

        // Any code other than 3 or 4 yields an immutable empty list. For 3 or 4 the stored list is
        // returned, which is null if nothing was stored for that code.
        List<Threat> threats = Collections.emptyList();
        if (screenName == 3) {
            threats = selectedThreatInfoList;
        } else if (screenName == 4) {
            threats = selectedSuspiciousInfoList;
        }

        return threats;
    }

    /**
     * Builds a new list on each call, so callers may change it freely. An empty or null
     * threatInfoList gives an empty result; for example, with threats of file types 1, 2 and 1,
     * passing 1 returns the first and third.
     */
    public final List<Threat> getThreatListByType(int fileType) {
        final List<Threat> threatList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(threatInfoList)) {
            for (Threat threat : threatInfoList) {
                if (fileType == threat.getFileType()) {
                    threatList.add(threat);
                }
            }
        }
        return threatList;
    }

    public final void removeThreatFromList(Threat mThreatInfo, int screenName) {
        if (screenName == 3) {
            // Codes other than 3 or 4 change nothing. The removal matches by Threat.equals, and
            // the remaining list is logged.
            threatInfoList.remove(mThreatInfo);
            Logger.debug(TAG, "After removing threats item are: " + threatInfoList.size() + ", " + threatInfoList.toString());
        } else if (screenName == 4) {
            threatInfoList.remove(mThreatInfo);
            Logger.debug(TAG, "After removing suspicions item are: " + threatInfoList.size() + ", " + threatInfoList.toString());
        }
    }

    public VirusScannerComponent getVirusScannerComponent() {
        return mVirusScannerComponent;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);

            // Only the threat-info screen sits on the back stack, so Back returns from it to the
            // previous screen. From any other screen, Back closes the activity.
            if (fragment instanceof ThreatInfoFragment) {
                super.onBackPressed();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (WeakReference<VirusScannerActivity> reference : myWeakReferences) {
            // Clears VISIBLE only when this is the tracked newest instance, so an older instance
            // stopping after a new one has started cannot reset the flag.
            if (reference.get() == this) {
                VISIBLE = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        CollectionUtils.clear(threatInfoList);
        CollectionUtils.clear(selectedThreatInfoList);
        CollectionUtils.clear(selectedSuspiciousInfoList);
        super.onDestroy();
    }
}
