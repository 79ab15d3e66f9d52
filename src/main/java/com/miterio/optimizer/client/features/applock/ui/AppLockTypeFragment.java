/*
 * Lets the user choose a PIN or pattern lock and makes sure usage-access permission is granted
 * before app locking goes on. Each resume checks the permission; if it is missing, a
 * non-cancelable dialog either opens the system Usage Access settings or sends cancel code 609 to
 * the host. While settings are open, a PermissionObserver watches "android:get_usage_stats" and
 * restarts the application once access is granted. Button and menu clicks are passed to the host
 * AbstractActivity as numeric callback codes (601 PIN, 602 pattern, 604 settings menu).
 */
package com.miterio.optimizer.client.features.applock.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.miterio.optimizer.client.AbstractActivity;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.analytics.AnalyticsManager;
import com.miterio.optimizer.client.base.DialogClickListener;
import com.miterio.optimizer.client.features.applock.presenter.LockTypeProvider;
import com.miterio.optimizer.client.support.dialogs.DialogModel;
import com.miterio.optimizer.client.support.dialogs.FSFullScreenDialogFragment;
import com.miterio.optimizer.client.support.permission.PermissionObserver;
import com.miterio.optimizer.client.support.permission.PermissionStatusChange;
import com.miterio.optimizer.client.utils.Logger;
import com.miterio.optimizer.client.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import yml.com.baselibrary.BaseFragment;

public class AppLockTypeFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = AppLockTypeFragment.class.getSimpleName();
    /**
     * Request code for the Usage Access settings screen; onActivityResult compares against it
     * before re-checking the permission.
     */
    private static final int REQ_CODE_SETTINGS = 1022;
    private Button mBtnPinLock;
    private Button mBtnPatternLock;
    /**
     * Set only when attached to an AbstractActivity and cleared in onDetach; the click handlers
     * assume it is set.
     */
    private AbstractActivity mActivity;
    private Toolbar mToolbar;
    private ImageView mIvSettingMenu;

    private LockTypeProvider mLockTypeProvider;
    /**
     * Non-null only between registerPermissionObserver and unRegisterPermissionObserver; the
     * listener treats null as the watch having ended.
     */
    private PermissionObserver mPermissionObserver;

    /**
     * Ignores events after the observer is released or the fragment is detached; on a grant it
     * unsubscribes before restarting so no further events are handled.
     */
    private PermissionStatusChange mIntrPermissionStatusChange = new PermissionStatusChange() {
        @Override
        public void onPermissionStatusChanged(final String permissionName) {
            if (mPermissionObserver == null || getActivity() == null) return;
            if (Utils.isUsagePermissionGranted(new WeakReference<>(getActivity()), 24)) {
                unRegisterPermissionObserver();
                Utils.restartApplication(getActivity(), 7);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host of any other type leaves mActivity null, so callbacks to it are skipped or fail.
        if (context instanceof AbstractActivity) {
            mActivity = (AbstractActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_app_lock_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndInstances(view);
        setupViewListeners();
    }

    @Override
    protected void initViewsAndInstances(View view) {
        mBtnPinLock = view.findViewById(R.id.btn_pin_lock);
        mBtnPatternLock = view.findViewById(R.id.btn_patten_lock);
        mToolbar = view.findViewById(R.id.toolbar_app_lock);
        mIvSettingMenu = view.findViewById(R.id.iv_settings_menu);
        mLockTypeProvider = new LockTypeProvider(getActivity());
    }

    @Override
    protected void setupViewListeners() {
        mBtnPinLock.setOnClickListener(this);
        mBtnPatternLock.setOnClickListener(this);
        // The toolbar back arrow logs the click and closes the host activity rather than popping a
        // fragment.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logUIEvents(getString(R.string.key_optimizer_applock_locktype_back_arrowclick), true);
                if (mActivity != null) mActivity.finish();
            }
        });
        mIvSettingMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onActivityCallback(604, null);
            }
        });
    }

    /**
     * Sends one key/value pair under the app-lock analytics event name; skipped when there is no
     * activity, which both the analytics instance and the event-name lookup need.
     */
    private void logUIEvents(String key, Object value) {
        if (getActivity() != null) {
            Map<String, Object> map = new HashMap<>();
            map.put(key, value);
            AnalyticsManager.getInstance(getActivity().getApplication()).sendLogEvent(getString(R.string.event_name_optimizer_applock), map);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With a lock already enabled and usage access granted, the picker has nothing to do, so
        // the host is closed unless it is already finishing.
        if (mLockTypeProvider.isLockEnabled() && getActivity() != null && !getActivity().isFinishing()
                && Utils.isUsagePermissionGranted(new WeakReference<>(mActivity), 21)) {
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the settings screen re-checks the permission.
        checkUsagePermissionsAndStartServices();
    }

    private void checkUsagePermissionsAndStartServices() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!Utils.isUsagePermissionGranted(new WeakReference<>(getContext()), 21)) {
                showConfirmationDialog();
                return;
            }
        }
    }

    /*
        * Asking the confirmation from the user to grant the usage permission.
        * If the user agrees, the system settings for USAGE ACCESS will be
        * opened for permission granting action subsequently take rest of actions via onResume() callback.
    * */
    private void showConfirmationDialog() {
        // No dialog once the host is gone or finishing, or when access was granted since the
        // caller checked.
        if (mActivity == null || mActivity.isFinishing())
            return;
        if (Utils.isUsagePermissionGranted(new WeakReference<>(mActivity), 21))
            return;
        DialogModel dialogModel = new DialogModel.Builder()
                .iconId(R.drawable.ic_app_lock_permmision)
                .title(getString(R.string.permission_usage_title))
                .info(getString(R.string.permission_usage_app_lock_description))
                .btnOk(getString(R.string.permission_agree))
                .btnCancel(getString(R.string.permission_decline))
                .build();

        FSFullScreenDialogFragment dialogFragment;
        dialogFragment = new FSFullScreenDialogFragment(getActivity(), dialogModel);
        // The user must pick a button; index 0 opens settings and any other index sends 609 to the
        // host.
        dialogFragment.setCancelable(false);
        dialogFragment.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onActionSelected(int index) {
                if (index == 0) {
                    // The observer is registered before launching settings so a grant made there
                    // is caught while settings is still in front.
                    registerPermissionObserver();
                    startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), REQ_CODE_SETTINGS);
                } else {
                    mActivity.onActivityCallback(609, null);
                }
            }
        });
        dialogFragment.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The observer is released whatever the result; if access is now granted, the re-check
        // shows no dialog.
        unRegisterPermissionObserver();
        if (requestCode == REQ_CODE_SETTINGS && Utils.isUsagePermissionGranted(new WeakReference<>(getContext()), 21)) {
            checkUsagePermissionsAndStartServices();
        }
    }

    @Override
    public void onDetach() {
        // Cleared so callbacks arriving after detach find no host.
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_pin_lock) {
            logUIEvents(getString(R.string.key_optimizer_applock_locktype_butonclick), getString(R.string.pin_lock));
            // 601 carries the value 1, which the selection activity turns into
            // PinCodeFragment.newInstance(1); 602 below carries null.
            mActivity.onActivityCallback(601, 1);
        } else if (viewId == R.id.btn_patten_lock) {
            logUIEvents(getString(R.string.key_optimizer_applock_locktype_butonclick), getString(R.string.applock_pattern_lock));
            mActivity.onActivityCallback(602, null);
        } else {
            Logger.d(TAG, "No default cases");
        }
    }

    private void registerPermissionObserver() {
        // Calling again while already observing keeps the existing subscription instead of adding
        // a second.
        if (mPermissionObserver == null) {
            mPermissionObserver = new PermissionObserver(getActivity());
            mPermissionObserver.subscribe("android:get_usage_stats", mIntrPermissionStatusChange);
        }
    }

    private void unRegisterPermissionObserver() {
        if (mPermissionObserver != null) {
            mPermissionObserver.unsubscribe();
            mPermissionObserver = null;
        }

    }
}
