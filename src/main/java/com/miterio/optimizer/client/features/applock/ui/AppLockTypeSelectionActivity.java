/*
 * Hosts the app-lock setup screens in the R.id.app_lock_fragment container and switches between
 * them on numeric action codes passed to onActivityCallback. On first creation it either runs an
 * action code given as Intent.EXTRA_TEXT or starts with AppLockTypeFragment. Codes add or replace
 * PIN, pattern, confirm, success and settings fragments, finish with RESULT_OK or RESULT_CANCELED,
 * or (614) unlock all apps, stop the lock services and broadcast the change before showing the
 * picker again. Back on the picker closes the activity.
 */
package com.miterio.optimizer.client.features.applock.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.miterio.optimizer.client.AbstractActivity;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.utils.Logger;
import com.miterio.optimizer.client.utils.PreferenceUtils;

import java.util.HashSet;
import java.util.Set;

public final class AppLockTypeSelectionActivity extends AbstractActivity {

    private static final String TAG = AppLockTypeSelectionActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock);
        // Written on every creation, recreation included, because it comes before the saved-state
        // check.
        PreferenceUtils.getInstance(this).writePreference("lock:type_selection_shown", true);
        // After recreation the fragment manager restores the earlier fragments, so adding one
        // again would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        // An int EXTRA_TEXT of 0 or more jumps straight to that action; without it the default -1
        // shows the picker.
        int code = getIntent().getIntExtra(Intent.EXTRA_TEXT,-1);
        if(code > -1){
            onActivityCallback(code,null);
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.app_lock_fragment, new AppLockTypeFragment())
                    .commit();
        }
    }

    @Override
    protected void initViews() {
        //No Implementation
    }

    @Override
    protected void setupViewListeners() {
        //No Implementation
    }

    @Override
    public void onAnimationComplete() {
        //No Implementation
    }

    @Override
    public void onActivityCallback(int action, Object object) {
        super.onActivityCallback(action, object);
        switch (action) {
            case 601:
                // Only an argument equal to Integer 1 gives newInstance(1); any other value, null
                // included, gives 5. The fragment is added over the picker and recorded on the
                // back stack so Back returns to it.
                PinCodeFragment pinCodeFragment = null;
                if(object != null && object.equals(1))
                    pinCodeFragment = PinCodeFragment.newInstance(1);
                else
                    pinCodeFragment = PinCodeFragment.newInstance(5);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.app_lock_fragment,
                                pinCodeFragment)
                        .addToBackStack("PinCode")
                        .commit();
                break;
            case 602:
                // Only an argument equal to Integer 5 gives newInstance(5); the null sent by
                // AppLockTypeFragment gives 3.
                PatternLockFragment patternLockFragment = null;
                if(object != null && object.equals(5))
                    patternLockFragment = PatternLockFragment.newInstance(5);
                else
                    patternLockFragment = PatternLockFragment.newInstance(3);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.app_lock_fragment,
                                patternLockFragment)
                        .addToBackStack("PatternLock")
                        .commit();
                break;
            case 603:
            case 606:
                // 603 and 606 share the success screen, which takes a String; any other argument
                // leaves the screen unchanged.
                if (object != null && object instanceof String) {
                    PinSuccessfullyAddedFragment pinSuccessfullyAddedFragment = PinSuccessfullyAddedFragment.newInstance((String) object);
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.app_lock_fragment, pinSuccessfullyAddedFragment)
                            .commit();
                }
                break;
            case 609:
                // Decline in the permission dialog ends up here and closes with RESULT_CANCELED.
                setResult(RESULT_CANCELED);
                this.finish();
                break;
            case 608:
                Logger.i(TAG, "TODO Pattern for confirm screen");
                PatternConfirmFragment patternConfirmFragment = new PatternConfirmFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.app_lock_fragment, patternConfirmFragment)
                        .addToBackStack("PatternConfirmFragment")
                        .commit();
                break;
            case 607:
                Logger.i(TAG, "TODO PIN for confirm screen");
                PinConfirmFragment pinConfirmFragment = new PinConfirmFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.app_lock_fragment, pinConfirmFragment)
                        .addToBackStack("PinConfirmFragment")
                        .commit();
                break;
            case 604:
                // Replaced without a back stack entry, unlike the confirm screens.
                LockTypeSettingsFragment lockTypeFragment = new LockTypeSettingsFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.app_lock_fragment, lockTypeFragment)
                        .commit();
                break;
            case 610:
                // 610 to 613 open PIN or pattern confirmation with mode 3 (610, 611) or mode 4
                // (612, 613), each on the back stack under its own name.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.app_lock_fragment, PinConfirmFragment.newInstance(3))
                        .addToBackStack("PinResetConfirmFragment")
                        .commit();
                break;
            case 611:
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.app_lock_fragment, PatternConfirmFragment.newInstance(3))
                        .addToBackStack("PatternResetConfirmFragment")
                        .commit();
                break;
            case 612:
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.app_lock_fragment, PinConfirmFragment.newInstance(4))
                        .addToBackStack("PinDeactivateConfirmFragment")
                        .commit();
                break;
            case 613:
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.app_lock_fragment, PatternConfirmFragment.newInstance(4))
                        .addToBackStack("PatternDeactivateConfirmFragment")
                        .commit();
                break;
            case 614:
                {
                    // 614 copies the locked-app set into a new HashSet before passing it to
                    // lockAllApp with false, then stops the locker's services.
                    Set<String> lockableApps = new HashSet<>();
                    lockableApps.addAll(getOptimizer().getAppLocker().getAllLockedApps());
                    getOptimizer().getAppLocker().lockAllApp(lockableApps,false);
                    getOptimizer().getAppLocker().stopServices();
                    // Listeners registered in this process for this action can update their
                    // activation state.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(
                            new Intent("com.miterio.optimizer.client:activate_deactivate_app_lock"));
                    // Clears the whole back stack so the picker is shown fresh; the new
                    // transaction is still recorded on the back stack.
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.app_lock_fragment, new AppLockTypeFragment())
                            .addToBackStack("PatternDeactivateConfirmFragment")
                            .commit();
                }
                break;
            case 615:
                // 615 closes the flow with RESULT_OK.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                // Unknown codes are only logged and change nothing.
                Logger.e(TAG,"Default case");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back on the picker finishes at once; on any other screen the default handling pops the
        // back stack.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.app_lock_fragment);
        if(fragment != null && fragment instanceof AppLockTypeFragment) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
