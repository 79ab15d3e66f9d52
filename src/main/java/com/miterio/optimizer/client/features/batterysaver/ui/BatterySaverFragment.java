/*
 * Shows the device's battery state and a list of controls for the radios, torch, power saver mode,
 * brightness and volume, and applies the user's changes through the presenter. onViewCreated binds
 * the views, builds mList from presenter state and attaches the adapter. onStart registers change
 * listeners whose callbacks push new values into the list items. Row clicks arrive in
 * onItemClicked, which dispatches on the item type. Some settings are changed by opening system
 * settings screens: a receiver or observer is registered before each trip and removed in
 * onActivityResult or onDestroyView, and several of these call Utils.restartApplication when they
 * fire.
 */
package com.miterio.optimizer.client.features.batterysaver.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.miterio.optimizer.OptimizerSingleEventListener;
import com.miterio.optimizer.battery.BatteryStatus;
import com.miterio.optimizer.battery.Brightness;
import com.miterio.optimizer.battery.ConnectionStats;
import com.miterio.optimizer.battery.Volume;
import com.miterio.optimizer.client.AbstractActivity;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.analytics.AnalyticsManager;
import com.miterio.optimizer.client.animation.AnimationActivity;
import com.miterio.optimizer.client.base.AbstractBatteryTimeMonitorFragment;
import com.miterio.optimizer.client.base.DialogClickListener;
import com.miterio.optimizer.client.base.DividerItemDecoration;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.features.batterysaver.BatterySaverRecyclerViewItem;
import com.miterio.optimizer.client.features.batterysaver.adapter.BatterySaverAdapter;
import com.miterio.optimizer.client.features.batterysaver.contract.BatterySaverContract;
import com.miterio.optimizer.client.features.batterysaver.model.BatterySaverFooterItem;
import com.miterio.optimizer.client.features.batterysaver.model.BatterySaverSeekbarItem;
import com.miterio.optimizer.client.features.batterysaver.model.BatterySaverSwitchItem;
import com.miterio.optimizer.client.features.batterysaver.model.BatterySaverTextViewItem;
import com.miterio.optimizer.client.support.dialogs.DialogModel;
import com.miterio.optimizer.client.support.dialogs.FSFullScreenDialogFragment;
import com.miterio.optimizer.client.support.dialogs.FSFullScreenScrollableDialogFragment;
import com.miterio.optimizer.client.support.permission.PermissionObserver;
import com.miterio.optimizer.client.support.permission.PermissionStatusChange;
import com.miterio.optimizer.client.utils.AndroidUtils;
import com.miterio.optimizer.client.utils.Logger;
import com.miterio.optimizer.client.utils.PreferenceUtils;
import com.miterio.optimizer.client.utils.Utils;
import com.miterio.optimizer.client.utils.AppConstants;
import com.miterio.optimizer.exception.SimNotAvailableException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays four roles: it is the adapter's click listener, a window focus listener (rebuilding the
 * list when focus comes back), the presenter's view contract, and a connectivity listener through
 * onResult.
 */
public final class BatterySaverFragment extends AbstractBatteryTimeMonitorFragment implements ItemClickListener<BatterySaverRecyclerViewItem>, ViewTreeObserver.OnWindowFocusChangeListener, BatterySaverContract.View, OptimizerSingleEventListener<ConnectionStats> {

    //region Variables
    private static final String TAG = BatterySaverFragment.class.getSimpleName();
    /**
     * Request code for the power saver settings screen; when it returns, onActivityResult also
     * dismisses mDialog before the common teardown.
     */
    private static final int REQUEST_FOR_POWER_SAVE = 101;
    /**
     * Has no branch of its own in onActivityResult, so returning from location settings takes the
     * common teardown path.
     */
    private static final int REQUEST_FOR_LOCATION = 201;
    /**
     * Prefixed to the package name to build the data URI, so the write-settings screen opens for
     * this app.
     */
    private static final String PKG_PREFIX = "package:";
    private static final int WRITE_SETTINGS_REQ_CODE = 1;
    /**
     * Request code for the runtime location permission; onRequestPermissionsResult handles every
     * result the same way, whatever the code.
     */
    private static final int ACCESS_LOCATION = 2;
    /**
     * Possible values of mLifeCycle; onNfcTurningOnOff acts only in the ON_PAUSE state.
     */
    private static final int ON_PAUSE = 0;
    private static final int ON_RESUME = 1;
    /**
     * Request code for the Wi-Fi settings screen; it is the only code that onActivityResult routes
     * to updateWifiSwitch.
     */
    public static final int REQ_WIFI_ENABLE = 137;
    /**
     * The percentage must equal this exactly for updateBatteryPercentageDetails to switch to the
     * charged texts and drawable.
     */
    public static final int TOTAL_BATTERY_PERCENTAGE = 100;
    private AbstractActivity mActivity;
    /**
     * The same list instance is handed to the adapter, so changes here only need a notify call.
     * Row positions come from indexOf, which returns -1 for any item that removeUnsupportedItems
     * dropped.
     */
    private List<BatterySaverRecyclerViewItem> mList = new ArrayList<>();
    private BatterySaverAdapter mBatterSaverAdapter;
    private RecyclerView mRecyclerView;
    private Toolbar mToolbar;
    private TextView mTvBatteryPercentage;
    private TextView mTvTimeLeft;
    private TextView mTvStatus;
    private TextView mTvHealth;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private AppBarLayout mAppBarLayout;
    private ImageView mIvBattery;
    private View mPercentProgress;
    private FSFullScreenDialogFragment mDialog;
    private BatterySaverSeekbarItem mBatterySaverSeekbarItemBrightness;
    private BatterySaverSeekbarItem mBatterySaverSeekbarItemVolume;
    private ViewTreeObserver mViewTreeObserver;
    private BatterySaverSwitchItem mBatterySaverSwitchItemPowerSaver;
    private BatterySaverSwitchItem mBatterySaverSwitchItemBluetooth;
    private BatterySaverSwitchItem mBatterySaverSwitchItemWifi;
    private BatterySaverSwitchItem mBatterySaverSwitchItemTorch;
    private BatterySaverSwitchItem mBatterySaverSwitchItemGps;
    private BatterySaverSwitchItem mBatterySaverSwitchItemMobilaData;
    private BatterySaverSwitchItem mBatterySaverSwitchItemHotspot;
    private BatterySaverSwitchItem mBatterySaverSwitchItemNfc;
    private Button mBtnOptimize;
    /**
     * Cached by setTimeLeft on each battery update and passed to calculateOptimizedTime when an
     * optimization finishes.
     */
    private double mBatteryCapacity;
    /**
     * Seeds the mobile data item when the list is built; only handleMobileDataClick updates it,
     * and reload keeps the value it was last given.
     */
    private boolean mMobileDataStatus;
    private PermissionObserver mPermissionObserver;
    private PermissionStatusChange mPermissionStatusChange;
    private BroadcastReceiver mBroadcastReceiver;
    private BroadcastReceiver mLocationStatusReceiver;
    /**
     * Set to false by handleHotspotClick so the next permission result skips the write-settings
     * dialog; onRequestPermissionsResult resets it to true after every result.
     */
    private boolean shouldShowWritePermissionDialog = true;
    private int mLifeCycle = ON_PAUSE;
    /**
     * Adapter positions saved at click time so onResume can refresh those rows after the user
     * returns from a settings screen; both default to 0.
     */
    private int powerPosition;
    private int gpsPosition;
    /**
     * True from the start of performBatteryOptimization until handleTaskCompletion, so the focus
     * change caused by the animation activity does not trigger reload.
     */
    private boolean mIsOptimizing;
    /**
     * -1 means no Wi-Fi settings trip is pending; updateWifiSwitch skips the row refresh for
     * negative positions.
     */
    private int wifiButtonPos = -1;
    //endregion

    //region CONSTRUCTORS

    public BatterySaverFragment() {
        // Created in the constructor so it already exists when registerAppOpsObserver subscribes
        // it. When the watched permission changes, it unsubscribes first and then calls
        // restartApplication, but only while an activity is attached and not finishing.
        this.mPermissionStatusChange = new PermissionStatusChange() {
            @Override
            public void onPermissionStatusChanged(String permission) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    unregisterAppOpsObserver();
                    Utils.restartApplication(getActivity(), 3);
                }
            }
        };
    }

    //endregion

    //region LIFECYLE-METHODS

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not an AbstractActivity leaves mActivity null, which several later calls
        // check before using it.
        if (context instanceof AbstractActivity) {
            mActivity = (AbstractActivity) context;
        }
    }

    @Override
    protected void initViewsAndInstances(View view) {
        mToolbar = view.findViewById(R.id.toolbar_battery_saver);
        mTvBatteryPercentage = view.findViewById(R.id.tv_battery_saver_battery_percentage);
        mTvTimeLeft = view.findViewById(R.id.tv_battery_saver_time_left);
        mTvStatus = view.findViewById(R.id.tv_battery_saver_status);
        mTvHealth = view.findViewById(R.id.tv_battery_saver_health);
        mRecyclerView = view.findViewById(R.id.rv_battery_saver);
        mCollapsingToolbarLayout = view.findViewById(R.id.battery_saver_collapsing);
        mAppBarLayout = view.findViewById(R.id.battery_saver_appbar);
        mIvBattery = view.findViewById(R.id.iv_battery);
        mPercentProgress = view.findViewById(R.id.view_percent_progress);
        mBtnOptimize = view.findViewById(R.id.btn_quick_optimize);
        // This dialog is built once and reused by showPowerSaverModeDialog. Turning off
        // auto-cancel keeps it open after a button press, so it is closed only by the explicit
        // dismiss calls in that dialog's cancel branch and in onActivityResult.
        DialogModel model = new DialogModel.Builder()
                .iconId(R.drawable.ic_battery_saver_permission_settings)
                .title(getString(R.string.dialog_title))
                .info(getString(R.string.dialog_info))
                .btnOk(getString(R.string.text_yes))
                .btnCancel(getString(R.string.text_no))
                .build();
        mDialog = new FSFullScreenDialogFragment(getActivity(), model);
        mDialog.setActionAutoCancel(false);
        String page = getString(R.string.key_optimizer_battery_usage_page_view);

        // Logs whatever text the health and time-left views hold at binding time as page-view
        // values.
        logUIEvents(page, mTvHealth.getText().toString());
        logUIEvents(page, mTvTimeLeft.getText().toString());
    }

    @Override
    public void updateBatteryTime(BatteryStatus status) {
        // The text fields and the fill bar are both derived from the same status, so the header
        // stays consistent.
        updateBatteryPercentageDetails(status);
        updateBatteryPercentageView(getCurrentBatteryPercentage(status));
    }

    /**
     * We listen user actions over UI here
     */
    @Override
    protected void setupViewListeners() {
        // scrollRange is read on the first callback only. The bar is fully collapsed when the
        // offset equals minus the range, for example range 300 and offset -300 give a sum of 0,
        // and the title then shows a value such as "57% remaining". isShow makes the title reset
        // to a single space happen once, on the first offset after being shown.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    mCollapsingToolbarLayout.setTitle(mTvBatteryPercentage.getText() + "% " + getString(R.string.battery_saver_battery_remaining));
                    isShow = true;
                } else if (isShow) {
                    mCollapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                }

            }
        });
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back through the host activity, and only while one is attached.
                logUIEvents(getString(R.string.key_optimizer_battery_usage_back_arrow_key_click), true);
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
            }
        });
        // The button only logs and opens the confirmation dialog; the optimization itself starts
        // only when the user confirms.
        mBtnOptimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logUIEvents(getString(R.string.key_optimizer_battery_usage_button_click), getString(R.string.battery_saver_screen_brightness));
                showBatteryOptimizeConfirmDialog();
            }
        });
    }

    /**
     * Wraps one key/value pair in a map and sends it under the battery event name; nothing is sent
     * while detached.
     */
    private void logUIEvents(String key, Object value) {
        if (getActivity() != null) {
            Map<String, Object> map = new HashMap<>();
            map.put(key, value);
            AnalyticsManager.getInstance(getActivity().getApplication()).sendLogEvent(getString(R.string.event_name_optimizer_battery), map);
        }
    }

    /**
     * Sets mIsOptimizing before launching the animation activity so that the focus changes it
     * causes do not rebuild the list mid-run. mStatusArray is filled by prepareStatusArray before
     * it is passed to the animation.
     */
    private void performBatteryOptimization() {
        mIsOptimizing = true;
        prepareStatusArray();
        startAnimation(mStatusArray);
        mBatterySaverPresenter.setBluetoothOff(false);
        mBatterySaverPresenter.setTorchOff(false);
        mBatterySaverPresenter.setWifiOff(false);
        // The hotspot is touched only below Oreo; a missing SIM is logged and the remaining steps
        // still run.
        if (!AndroidUtils.isOreo()) {
            try {
                mBatterySaverPresenter.setHotspotOff(false);
            } catch (SimNotAvailableException e) {
                Logger.e(TAG, e.getMessage());
            }
        }

        // Volume drops to the presenter's minimum, and the switch items are set to false locally
        // so the rows show the new state without waiting for system callbacks.
        mBatterySaverPresenter.setVolumeMinimum(mBatterySaverPresenter.getVolume().getMin());
        mBatterySaverSwitchItemBluetooth.setStatus(false);
        mBatterySaverSwitchItemTorch.setStatus(false);
        mBatterySaverSwitchItemWifi.setStatus(false);
        if (!AndroidUtils.isOreo()) {
            mBatterySaverSwitchItemHotspot.setStatus(false);
        }
        mBatterySaverSeekbarItemVolume.setSeekbarValue(mBatterySaverPresenter.getVolume().getMin());
        // Each changed row is refreshed at its current index, since items may have been removed
        // from the list.
        mBatterSaverAdapter.notifyItemChanged(mList.indexOf(mBatterySaverSwitchItemBluetooth));
        mBatterSaverAdapter.notifyItemChanged(mList.indexOf(mBatterySaverSwitchItemTorch));
        mBatterSaverAdapter.notifyItemChanged(mList.indexOf(mBatterySaverSwitchItemWifi));
        mBatterSaverAdapter.notifyItemChanged(mList.indexOf(mBatterySaverSwitchItemMobilaData));
        mBatterSaverAdapter.notifyItemChanged(mList.indexOf(mBatterySaverSwitchItemHotspot));
        mBatterSaverAdapter.notifyItemChanged(mList.indexOf(mBatterySaverSwitchItemHotspot));
        mBatterSaverAdapter.notifyItemChanged(mList.indexOf(mBatterySaverSeekbarItemVolume));
        // Brightness changes after a 2000 ms delay and only with write-settings access. The target
        // is a quarter of the maximum, applied only if the current value is higher: max 255 gives
        // 63 by integer division, so 200 drops to 63 while 40 is left alone. handleTaskCompletion
        // runs at the end either way.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AndroidUtils.canWriteToSetting(getContext())) {
                    int max = mBatterySaverPresenter.getBrightness().getMax();
                    int brightnessMin = max / 4;
                    if (mBatterySaverPresenter.getBrightness().getCurrent() > brightnessMin) {
                        mBatterySaverPresenter.setBrightnessMinimum(brightnessMin);
                        mBatterySaverSeekbarItemBrightness.setSeekbarValue(brightnessMin);
                        mBatterSaverAdapter.notifyItemChanged(mList.indexOf(mBatterySaverSeekbarItemBrightness));
                    }
                }
                handleTaskCompletion();
            }
        }, 2000);
    }

    private void handleTaskCompletion() {
        mIsOptimizing = false;
        // The presenter gets the status array, the cached capacity, the battery monitor and a weak
        // reference to the activity. The time text then reads remaining_hrs and remaining_min from
        // preferences, the same keys setTimeLeft uses, with 0 as the default.
        mBatterySaverPresenter.calculateOptimizedTime(mStatusArray, mBatteryCapacity, mActivity.getOptimizer().getBatteryOptimizer().getBatteryMonitor(), new WeakReference<>(mActivity));
        mTvTimeLeft.setText(String.format(getString(R.string.time_left_value),
                        PreferenceUtils.getInstance(mActivity).getPrefrence().getInt("remaining_hrs", 0),
                        PreferenceUtils.getInstance(mActivity).getPrefrence().getInt("remaining_min", 0))
        );
        // Announces completion through a local broadcast, sent only while an activity is attached.
        Intent intent = new Intent("com.miterio.optimizer.client:Completed");
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    private void startAnimation(int[] statusArray) {
        Intent intent = new Intent(getActivity(), AnimationActivity.class);
        // The status array travels as an extra, so AnimationActivity receives the same values that
        // are later used to compute the optimized time.
        intent.putExtra("animation_type", AppConstants.Animation.BATTERY_OPTIMIZATION);
        intent.putExtra("status_array", statusArray);
        startActivity(intent);
    }

    //endregion

    //region OVERRIDE-METHODS

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment machinery adds the view
        // itself.
        return inflater.inflate(R.layout.fragment_battery_saver, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The permission flow runs only for the launch mode accepted by
        // shouldShowPermissionDialog. When Utils.checkPermission fails, the location request comes
        // first and the write-settings step follows from its result; otherwise the flow goes
        // straight to write settings.
        if (shouldShowPermissionDialog()) {
            if (!Utils.checkPermission(mActivity)) {
                locationRequestPermission();
            } else {
                askForWritingSystemSettingPermission(true);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: views are bound before listeners are attached to them, and the list
        // is filled before the adapter is built. Because the adapter is still null during
        // initializeData, populateDefaultValuesFromSystem skips its notify on this first pass.
        mViewTreeObserver = view.getViewTreeObserver();
        mViewTreeObserver.addOnWindowFocusChangeListener(this);
        if (mBatterySaverPresenter != null) {
            mBatterySaverPresenter.subscribeView(this);
        }
        initViewsAndInstances(view);
        setupViewListeners();
        initializeData();
        mBatterSaverAdapter = new BatterySaverAdapter(mList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        mRecyclerView.setAdapter(mBatterSaverAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marking the resumed state makes onNfcTurningOnOff ignore NFC transitions from now on.
        // The remaining calls pick up power saver, hotspot, NFC and GPS changes the user may have
        // made in system settings.
        mLifeCycle = ON_RESUME;
        populateDefaultValuesFromSystem();
        mBatterSaverAdapter.notifyItemChanged(powerPosition);
        gpsSwitchUpdate();
        mBatterSaverAdapter.notifyItemChanged(gpsPosition);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Moves to the paused state so that NFC state changes while away reach restartApplication.
        mLifeCycle = ON_PAUSE;
    }

    /**
     * Called from onStart and undone in onStop. The brightness and volume listeners copy the new
     * value into their seekbar item and refresh its row, and connectivity changes arrive in this
     * fragment's onResult.
     */
    private void registerSdkListeners() {
        mBatteryOptimizer.getDisplayManager().registerBrightnessChangeListener(new OptimizerSingleEventListener<Brightness>() {
            @Override
            public void onResult(Brightness brightness) {
                mBatterySaverSeekbarItemBrightness.setSeekbarValue(brightness.getCurrent());
                mBatterSaverAdapter.notifyItemChanged(mList.indexOf(mBatterySaverSeekbarItemBrightness));
            }
        });

        mBatteryOptimizer.getNetworkConnectivityManager().registerNetworkConnectivityChangeListener(this);

        mBatteryOptimizer.getHardwareManager().registerVolumeChangeListener(new OptimizerSingleEventListener<Volume>() {
            @Override
            public void onResult(Volume volume) {
                mBatterySaverSeekbarItemVolume.setSeekbarValue(volume.getCurrent());
                if (mBatterSaverAdapter != null) {
                    mBatterSaverAdapter.notifyItemChanged(mList.indexOf(mBatterySaverSeekbarItemVolume));
                }
            }
        });
        mBatterySaverPresenter.registerBluetoothStateChangeListener();
        mBatterySaverPresenter.registerNfcChangeListener();
    }

    /**
     * Reverses registerSdkListeners except for NFC; the presenter's NFC receiver is released in
     * onDestroyView instead.
     */
    private void unregisterSdkListeners() {
        mBatteryOptimizer.getDisplayManager().unregisterBrightnessChangeListener();
        mBatteryOptimizer.getNetworkConnectivityManager().unregisterNetworkConnectivityChangeListener(this);
        mBatteryOptimizer.getHardwareManager().unregisterVolumeChangeListener();
        mBatterySaverPresenter.unregisterBluetoothChangeListener();
    }

    /**
     * We update the UI components defined in {@link BatterySaverFragment#initViewsAndInstances(View)} here.
     * User is updated about battery health, time left, status, etc. params
     *
     * @param status informs model about the updated battery status
     */
    private void updateBatteryPercentageDetails(BatteryStatus status) {
        setTimeLeft(status);

        String health;
        // Health is compared case-insensitively with "Good"; any other value is inserted into a
        // template, so unknown states still show a readable text.
        if (status.getHealth().equalsIgnoreCase("Good")) {
            health = getString(R.string.health_good);
        } else {
            health = String.format(getString(R.string.health_value), status.getHealth());
        }
        mTvHealth.setText(health);
        // The same map is sent twice: first holding only health, then again with the status text
        // added.
        Map<String, Object> healthMap = new HashMap<>();
        healthMap.put(getString(R.string.key_battery_health), health);
        if (getActivity() != null) {
            AnalyticsManager.getInstance(getActivity().getApplication()).sendLogEvent(getString(R.string.event_battery_optimizer), healthMap);
        }

        int currentPercentage = getCurrentBatteryPercentage(status);
        mTvBatteryPercentage.setText(String.valueOf(currentPercentage));

        if (status.isCharging()) {
            mTvStatus.setText(getString(R.string.battery_status_charging));
        } else {
            mTvStatus.setText(getString(R.string.battery_status_discharging));
        }

        healthMap.put(getString(R.string.key_battery_status), mTvStatus.getText().toString());

        if (getActivity() != null) {
            AnalyticsManager.getInstance(getActivity().getApplication()).sendLogEvent(getString(R.string.event_battery_optimizer), healthMap);
        }

        // At exactly 100 this overrides both the status text and the time-left text that
        // setTimeLeft just wrote, and it swaps the fill drawable. Any other value uses the
        // drawable with a rounded left end.
        if (currentPercentage == TOTAL_BATTERY_PERCENTAGE) {
            mTvStatus.setText(getString(R.string.battery_status_charged));
            mTvTimeLeft.setText(getString(R.string.battery_status_charged));
            mPercentProgress.setBackgroundResource(R.drawable.battery_gradient);
        } else {
            mPercentProgress.setBackgroundResource(R.drawable.battery_gradient_left_round_right_rect);
        }
    }

    /**
     * This method sets the text for time left
     *
     * @param status this contains details of the battery which helps us update charging and discharging time
     */
    private void setTimeLeft(BatteryStatus status) {
        // The capacity is cached here for the next handleTaskCompletion. While charging, the
        // status's own hours and minutes are shown. While discharging, 0 h 0 m shows the
        // calculating text; otherwise the preference values are shown rather than the status's
        // values, so a status of 3 h 10 m with stored 4 and 20 displays 4 and 20.
        mBatteryCapacity = status.getBatteryCapacity();
        String timeLeft;
        if (status.isCharging()) {
            timeLeft = String.format(getString(R.string.time_left_value), status.getHoursToCharge(), status.getMinutesToCharge());
        } else {
            if (status.getHoursToDischarge() == 0 && status.getMinutesToDischarge() == 0) {
                timeLeft = getString(R.string.time_left_calculating);
            } else {
                timeLeft = String.format(getString(R.string.time_left_value),
                        PreferenceUtils.getInstance(mActivity).getPrefrence().getInt("remaining_hrs", 0),
                        PreferenceUtils.getInstance(mActivity).getPrefrence().getInt("remaining_min", 0));
            }
        }
        mTvTimeLeft.setText(timeLeft);
    }

    private int getCurrentBatteryPercentage(BatteryStatus status) {
        // Converts the charge fraction to a whole percent: 0.567 becomes 56.7, which rounds to 57.
        return Math.round(status.getChargePercentage() * 100);
    }

    /**
     * The fill width is a share of the image width after removing 11 percent of it by integer
     * math. For example, width 200 gives an offset of 22 and a usable 178, so 57 percent gives
     * 57*178/100 = 101 px. The height is the image height minus twice 4 dp. Before the image is
     * measured these widths are 0, giving an empty bar.
     */
    private void updateBatteryPercentageView(int currentPercentage) {
        int widthOfBatteryContainer = mIvBattery.getMeasuredWidth();
        int widthOffset = (11 * widthOfBatteryContainer) / 100;
        widthOfBatteryContainer = widthOfBatteryContainer - widthOffset;
        int heightOfBatteryContainer = mIvBattery.getMeasuredHeight();
        int containerWidth = (currentPercentage * widthOfBatteryContainer) / 100;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPercentProgress.getLayoutParams();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(containerWidth, heightOfBatteryContainer - Utils.convertDptoPixel(getContext(), 4) * 2);
        params.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.topMargin);
        mPercentProgress.setLayoutParams(params);
    }

    private void locationRequestPermission() {
        // With the location permission already granted, the write-settings step runs immediately
        // with granted=true. Otherwise the request's answer continues the same step in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            askForWritingSystemSettingPermission(true);
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_LOCATION);
        }
    }

    /**
     * Builds every item, drops the ones the device cannot use, and then syncs the live states.
     * Below Lollipop the brightness slider is enabled here directly instead of waiting on the
     * write-settings check.
     */
    private void initializeData() {
        // Calling this method will construct all the powersaver items from the system
        initializeModelsFromPresenter();

        removeUnsupportedItems();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            populateDefaultValuesFromSystem();
        } else {
            // below Lollipop brightness is always adjustable
            mBatterySaverSeekbarItemBrightness.setIsEnabled(true);
        }
    }

    /**
     * List order is display order. The trailing numbers 0 to 10 line up with the cases of the
     * switch in onItemClicked, and the footer takes none. Every call creates new item objects and
     * reassigns the fields, so after a reload the fields and the list refer to the same instances.
     */
    private void initializeModelsFromPresenter() {

        mList.add(new BatterySaverTextViewItem(getString(R.string.battery_saver_check_draining_apps), 0));

        mBatterySaverSwitchItemPowerSaver = new BatterySaverSwitchItem(getString(R.string.battery_saver_power_saver_mode), mBatterySaverPresenter.isPowerSaverModeAvailable(), 1);
        mList.add(mBatterySaverSwitchItemPowerSaver);

        mBatterySaverSwitchItemBluetooth = new BatterySaverSwitchItem(getString(R.string.battery_saver_bluetooth), mBatterySaverPresenter.getBluetoothStatus(), 2);
        mList.add(mBatterySaverSwitchItemBluetooth);

        mBatterySaverSwitchItemTorch = new BatterySaverSwitchItem(getString(R.string.battery_saver_torch), mBatterySaverPresenter.isTorchOn(), 3);
        mList.add(mBatterySaverSwitchItemTorch);

        mBatterySaverSwitchItemGps = new BatterySaverSwitchItem(getString(R.string.battery_saver_gps), mBatterySaverPresenter.isGpsEnabled(getContext()), 4);
        mList.add(mBatterySaverSwitchItemGps);

        // Always add Wifi toggle

        mBatterySaverSwitchItemWifi = new BatterySaverSwitchItem(getString(R.string.battery_saver_wifi), mBatterySaverPresenter.getConnectionStats().isWiFi(), 5);
        mList.add(mBatterySaverSwitchItemWifi);


        // The initial state comes from the cached field rather than from the presenter.
        mBatterySaverSwitchItemMobilaData = new BatterySaverSwitchItem(getString(R.string.battery_saver_mobile_data), mMobileDataStatus, 6);
        mList.add(mBatterySaverSwitchItemMobilaData);

        mBatterySaverSwitchItemHotspot = new BatterySaverSwitchItem(getString(R.string.battery_saver_mobile_hotspot), mBatterySaverPresenter.getHotspotStatus(), 7);
        mList.add(mBatterySaverSwitchItemHotspot);

        mBatterySaverSwitchItemNfc = new BatterySaverSwitchItem(getString(R.string.battery_saver_nfc), mBatterySaverPresenter.isNfcEnabled(), 8);
        mList.add(mBatterySaverSwitchItemNfc);

        // The seekbar takes both its current value and its maximum from the presenter, so
        // positions map directly to system brightness units.
        int brightness = mBatterySaverPresenter.getBrightness().getCurrent();
        mBatterySaverSeekbarItemBrightness = new BatterySaverSeekbarItem(R.drawable.ic_brightness, getString(R.string.battery_saver_screen_brightness), brightness, true, 9);
        mBatterySaverSeekbarItemBrightness.setMaxValue(mBatterySaverPresenter.getBrightness().getMax());
        mList.add(mBatterySaverSeekbarItemBrightness);

        int volume = mBatterySaverPresenter.getVolume().getCurrent();
        mBatterySaverSeekbarItemVolume = new BatterySaverSeekbarItem(R.drawable.ic_volume, getString(R.string.battery_saver_media_volume), volume, true, 10);
        mBatterySaverSeekbarItemVolume.setMaxValue(mBatterySaverPresenter.getVolume().getMax());
        mList.add(mBatterySaverSeekbarItemVolume);

        mList.add(new BatterySaverFooterItem());

        // Runs on each rebuild, so every reload sends this state snapshot again.
        trackEvents();
    }

    /**
     * Mobile data survives only at API 19 or lower, and power saver is dropped at exactly 19.
     * Removing an item that is absent is a no-op, so the SIM check can safely repeat the mobile
     * data removal. The brightness and volume items are never removed.
     */
    private void removeUnsupportedItems() {
        // Remove power saver item in case of Api 19
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            mList.remove(mBatterySaverSwitchItemPowerSaver);
        }
        // Remove mobile data toggle in case of Api > 19
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            mList.remove(mBatterySaverSwitchItemMobilaData);
        }
        // Remove nfc in absence of it
        if(!mBatterySaverPresenter.isNfcAvailable()){
            mList.remove(mBatterySaverSwitchItemNfc);
        }
        // Remove mobile data and hotspot toggle in absence of sim card
        if (!mBatterySaverPresenter.isSimAvailable()) {
            mList.remove(mBatterySaverSwitchItemMobilaData);
            mList.remove(mBatterySaverSwitchItemHotspot);
        }
    }

    /**
     * Sends the initial states in a single event; nothing is sent while detached.
     */
    private void trackEvents() {
        if (getActivity() != null) {
            Map<String, Object> batterySaverTrackMap = new HashMap<>();
            batterySaverTrackMap.put(getString(R.string.key_battery_bluetooth), mBatterySaverPresenter.getBluetoothStatus());
            batterySaverTrackMap.put(getString(R.string.key_battery_saver_mode), mBatterySaverPresenter.isPowerSaverModeAvailable());
            batterySaverTrackMap.put(getString(R.string.key_battery_torch), mBatterySaverPresenter.isTorchOn());
            batterySaverTrackMap.put(getString(R.string.key_battery_gps), mBatterySaverPresenter.isGpsEnabled(getContext()));
            batterySaverTrackMap.put(getString(R.string.key_battery_wifi), mBatterySaverPresenter.getConnectionStats().isWiFi());
            batterySaverTrackMap.put(getString(R.string.key_battery_mobile_hotspot), mBatterySaverPresenter.getHotspotStatus());
            AnalyticsManager.getInstance(getActivity().getApplication()).sendLogEvent(getString(R.string.event_battery_optimizer), batterySaverTrackMap);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty results array, as when the request is interrupted, counts as denied. The
        // request code is ignored.
        boolean writePermissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

        // The flag is consumed here and restored afterwards, so a hotspot-triggered request
        // suppresses the write-settings dialog exactly once.
        if (shouldShowWritePermissionDialog) {
            askForWritingSystemSettingPermission(writePermissionGranted);
        }

        setShouldShowWritePermissionDialog(true);
    }


    /**
     * this method will ask user for system permission once whether user accepted or denied permission {@link android.Manifest.permission#ACCESS_FINE_LOCATION}
     *
     * @param granted setting permission to show dialog info
     */
    private void askForWritingSystemSettingPermission(boolean granted) {
        // Without write access, the explanatory dialog is shown (text chosen by granted) only when
        // a live activity exists. With access, the brightness slider is enabled.
        if (!AndroidUtils.canWriteToSetting(mActivity)) {
            if (mActivity != null && !mActivity.isFinishing()) {
                showSettingsPermissionsDialog(granted);
            }
        } else {
            //so that user can change brightness only if permissions are given
            mBatterySaverSeekbarItemBrightness.setIsEnabled(true);
        }
    }

    private void showSettingsPermissionsDialog(boolean granted) {
        String info;
        // The first text is used after the location permission was granted, and the second after
        // it was denied.
        if (granted) {
            info = getString(R.string.battery_Saver_title_info_one);
        } else {
            info = getString(R.string.battery_saver_dialog_info_two);
        }
        DialogModel model = new DialogModel.Builder()
                .iconId(R.drawable.ic_battery_saver_permission_settings)
                .title(getString(R.string.battery_saver_dialog_title))
                .info(info)
                .btnOk(getString(R.string.dialog_settings))
                .btnCancel(getString(R.string.dialog_btn_cancel))
                .build();

        FSFullScreenDialogFragment fragment = new FSFullScreenDialogFragment(mActivity, model);
        logUIEvents(getString(R.string.key_optimizer_battery_permission_page_view), true);
        fragment.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onActionSelected(int actionId) {
                // Action 0 is the settings button. The app-ops observer is registered before
                // launch so that a grant made in the settings screen triggers
                // mPermissionStatusChange; nothing is launched if the package name is null.
                if (actionId == 0) {
                    logUIEvents(getString(R.string.key_optimizer_battery_permission_button_click), getString(R.string.settings));
                    Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    if (mActivity.getPackageName() != null) {
                        settingsIntent.setData(Uri.parse(PKG_PREFIX + mActivity.getPackageName()));
                        registerAppOpsObserver("android:write_settings");
                        startActivityForResult(settingsIntent, WRITE_SETTINGS_REQ_CODE);
                    }
                } else {
                    logUIEvents(getString(R.string.key_optimizer_battery_permission_button_click), getString(R.string.dialog_btn_cancel));
                }
            }
        });

        fragment.show();
    }

    private void registerAppOpsObserver(String appOpsPermissionName) {
        // At most one observer is kept; it needs an attached activity and a non-empty op name.
        if (getActivity() != null && mPermissionObserver == null && !TextUtils.isEmpty(appOpsPermissionName)) {
            mPermissionObserver = new PermissionObserver(getActivity());
            mPermissionObserver.subscribe(appOpsPermissionName, mPermissionStatusChange);
        }
    }

    @Override
    public void onDestroyView() {
        // A ViewTreeObserver that is no longer alive throws on removal, hence the check.
        if (mViewTreeObserver.isAlive()) {
            mViewTreeObserver.removeOnWindowFocusChangeListener(this);
        }
        // Releases everything registered for settings trips, plus the presenter's NFC receiver,
        // while the activity is still reachable.
        unregisterPowerSaverStatusListener();
        unregisterAppOpsObserver();
        unnRegisterLocationListener();
        mBatterySaverPresenter.unregisterNfcReceiver();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Cleared so no later callback reaches a detached activity.
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        mBatteryOptimizer = null;
        // Mirrors subscribeView in onViewCreated.
        if (mBatterySaverPresenter.wasSubscribed(this)) {
            mBatterySaverPresenter.unsubscribeView(this);
        }
        super.onDestroy();
    }

    //endregion

    //region HELPER-METHODS


    //region POWER-SAVE-MODE

    private void populateDefaultValuesFromSystem() {
        // Re-reads the state that system screens can change, and redraws every row if the adapter
        // exists yet.
        mBatterySaverSwitchItemPowerSaver.setStatus(mBatterySaverPresenter.isPowerSaverModeAvailable());
        mBatterySaverSwitchItemHotspot.setStatus(mBatterySaverPresenter.getHotspotStatus());
        mBatterySaverSwitchItemNfc.setStatus(mBatterySaverPresenter.isNfcEnabled());
        if (mBatterSaverAdapter != null) {
            mBatterSaverAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirrors the current GPS state into the item; callers must refresh the row themselves.
     */
    private void gpsSwitchUpdate() {
        if(mBatterySaverPresenter.isGpsEnabled(getContext())){

            mBatterySaverSwitchItemGps.setStatus(true);

        }else{
            mBatterySaverSwitchItemGps.setStatus(false);
        }
    }

    private void showPowerSaverModeDialog() {
        // The listener is replaced on each call because mDialog is shared. The power-save receiver
        // is registered before launch so that a mode change while away is caught. If the intent
        // from AndroidUtils is refused with SecurityException or ActivityNotFoundException, the
        // plain battery saver settings action is tried instead.
        mDialog.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onActionSelected(int actionId) {
                if (actionId == 0) {
                    Intent batterySaverSettingIntent = AndroidUtils.getBatterySaverSettingIntent(getActivity());
                    registerPowerSaverStatusListener();
                    try {
                        startActivityForResult(batterySaverSettingIntent, REQUEST_FOR_POWER_SAVE);
                    } catch (SecurityException | ActivityNotFoundException e) {
                        Intent intent = new Intent("android.settings.BATTERY_SAVER_SETTINGS");
                        startActivityForResult(intent, REQUEST_FOR_POWER_SAVE);
                    }
                } else if (actionId == 1) {
                    populateDefaultValuesFromSystem();
                    mBatterSaverAdapter.notifyItemChanged(powerPosition);
                    mDialog.dismiss();
                }

            }
        });
        mDialog.show();
    }
    //endregion

    //region GPS-Settings

    private void showGpsSettingDialog() {
        // The provider receiver is registered before launching location settings, and any provider
        // change while away calls restartApplication; the receiver is dropped in onActivityResult
        // or onDestroyView.
        registerLocationStatusListener();
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_FOR_LOCATION);
    }
    //endregion

    //endregion

    //region INTERFACE-METHODS
    @Override
    public void onStart() {
        super.onStart();
        // A registration failure is logged rather than thrown, so the screen still starts without
        // live updates.
        try {
            registerSdkListeners();
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onStop() {
        try {
            // Mirror of onStart, with the same logging of IllegalArgumentException.
            unregisterSdkListeners();
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, e.getMessage());
        }
        super.onStop();
    }

    //region CALLBACK-METHODS

    @Override
    public void onItemClicked(View view, int position, BatterySaverRecyclerViewItem object, String tag) {
        // The casts rely on the type: 2, 3, 5 and 7 must be switch items, and 9 and 10 seekbar
        // items. Unmatched types such as the footer are ignored. Volume (10) is applied directly,
        // with no permission check.
        switch (object.getType()) {
            case 0:
                logUIEvents(getString(R.string.key_optimizer_battery_usage_link_click), getString(R.string.battery_saver_check_draining_apps));
                handleDrainingAppsClick();
                break;
            case 1:
                handlePowerSaverModeClick(position);
                break;
            case 2:
                handleBluetoothClick(position, (BatterySaverSwitchItem) object);
                break;
            case 3:
                handleTorchClick(position, (BatterySaverSwitchItem) object);
                break;
            case 4:
                handleGpsClick(position);
                break;
            case 5:
                handleWifiClick(position, (BatterySaverSwitchItem) object);
                break;
            case 6:
                handleMobileDataClick(position);
                break;
            case 7:
                handleHotspotClick(position, (BatterySaverSwitchItem) object);
                break;
            case 8:
                handleNFCClick();
                break;
            case 9:
                BatterySaverSeekbarItem item = (BatterySaverSeekbarItem) object;
                handleBrightnessClick(item, position);
                break;
            case 10:
                item = (BatterySaverSeekbarItem) object;
                mBatterySaverPresenter.setVolume(item.getSeekbarValue());
                logUIEvents(getString(R.string.key_optimizer_battery_usage_slider), getString(R.string.battery_saver_media_volume));
                break;
        }
    }

    private void handleBrightnessClick(BatterySaverSeekbarItem item, int position) {
        // With write access the slider value is applied. Without it, the slider snaps back to the
        // real brightness and its row is redrawn before the permission dialog opens.
        if (AndroidUtils.canWriteToSetting(getActivity())) {
            mBatterySaverPresenter.setBrightness(item.getSeekbarValue());
        } else {
            item.setSeekbarValue(mBatterySaverPresenter.getBrightness().getCurrent());
            logUIEvents(getString(R.string.key_optimizer_battery_usage_slider), getString(R.string.battery_saver_screen_brightness));
            mBatterSaverAdapter.notifyItemChanged(position);
            showSettingsPermissionsDialog(true);
        }
    }

    /**
     * Delegates to the presenter's single hotspot status.
     */
    private boolean isAnyHotspotOn() {
        return mBatterySaverPresenter.getHotspotStatus();
    }

    private void handleHotspotClick(int position, BatterySaverSwitchItem item) {
        // When Utils.checkPermission fails, the switch reverts to the real hotspot state and
        // location permission is requested, with the write-settings dialog suppressed for that one
        // result.
        if (!Utils.checkPermission(mActivity)) {
            setShouldShowWritePermissionDialog(false);
            Logger.d(TAG, "HotSpot:" + item.getStatus());
            item.setStatus(mBatterySaverPresenter.getHotspotStatus());

            if (mBatterySaverPresenter.getHotspotStatus()) {
                logUIEvents(getString(R.string.key_optimizer_battery_usage_toggle_on), getString(R.string.battery_saver_mobile_hotspot));
            } else {
                logUIEvents(getString(R.string.key_optimizer_battery_usage_toggle_off), getString(R.string.battery_saver_mobile_hotspot));
            }
            mBatterSaverAdapter.notifyItemChanged(position);
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_LOCATION);

        } else if (getContext() != null && mBatterSaverAdapter != null) {
            // The item's status is taken as the requested state. The hotspot is changed only while
            // GPS is on; otherwise location settings open and the switch is left unchanged.
            try {
                boolean status = item.getStatus();
                if (mBatterySaverPresenter.isGpsEnabled(getContext())) {
                    mBatterySaverPresenter.setHotspot(status);
                    mBatterSaverAdapter.notifyItemChanged(position);
                } else {
                    showGpsSettingDialog();
                }
            } catch (SimNotAvailableException e) {
                Logger.e(TAG, e.getMessage());
            }
        }
    }

    private void handleMobileDataClick(int position) {
        try {
            // Mobile data is only read here, not changed. The value is cached for the next list
            // build, and on a missing SIM the field keeps its previous value.
            mMobileDataStatus = mBatterySaverPresenter.isMobileDataEnabled();
            if (mMobileDataStatus) {
                logUIEvents(getString(R.string.key_optimizer_battery_usage_toggle_on), getString(R.string.battery_saver_mobile_data));
            } else {
                logUIEvents(getString(R.string.key_optimizer_battery_usage_toggle_off), getString(R.string.battery_saver_mobile_data));
            }
        } catch (SimNotAvailableException e) {
            Logger.e(TAG, e.getMessage());
        }
        if (mBatterSaverAdapter != null) {
            mBatterSaverAdapter.notifyItemChanged(position);
        }
    }

    private void handleGpsClick(int position) {
        // Location settings always open, whatever the item state. The logged value is the state at
        // click time, and the row is refreshed again on return through onResume and gpsPosition.
        gpsPosition = position;
        showGpsSettingDialog();

        if (getContext() != null) {
            if (mBatterySaverPresenter.isGpsEnabled(getContext())) {
                logUIEvents(getString(R.string.key_optimizer_battery_usage_toggle_on), getString(R.string.battery_saver_gps));
            } else {
                logUIEvents(getString(R.string.key_optimizer_battery_usage_toggle_off), getString(R.string.battery_saver_gps));
            }
        }
        if (mBatterSaverAdapter != null) {
            mBatterSaverAdapter.notifyItemChanged(position);
        }
    }

    private void updateWifiSwitch(int position) {
        if (mBatterySaverPresenter.getConnectionStats().isWiFi()) {
            logUIEvents(getString(R.string.key_optimizer_battery_usage_toggle_on), getString(R.string.battery_saver_wifi));
        } else {
            logUIEvents(getString(R.string.key_optimizer_battery_usage_toggle_off), getString(R.string.battery_saver_wifi));
        }
        // A negative position means no row is known, as when a Wi-Fi result arrives without a
        // pending click, so only the log is sent.
        if (mBatterSaverAdapter != null && position >= 0) {
            mBatterSaverAdapter.notifyItemChanged(position);
        }
    }

    private void handleWifiClick(int position, BatterySaverSwitchItem item) {
        // On Android Q and later the app opens the Wi-Fi settings screen and remembers the row for
        // onActivityResult. Earlier versions set Wi-Fi directly from the item's status.
        if (AndroidUtils.isQ()) {
            wifiButtonPos = position;
            startActivityForResult(AndroidUtils.getWifiSettingIntent(), REQ_WIFI_ENABLE);
        } else {
            mBatterySaverPresenter.setWifiStatus(item.getStatus());
            updateWifiSwitch(position);
        }
    }

    private void handleTorchClick(int position, BatterySaverSwitchItem item) {
        // The logged state is read back from the presenter after the change, not taken from the
        // item.
        mBatterySaverPresenter.setTorch(item.getStatus());

        if (mBatterySaverPresenter.isTorchOn()) {
            logUIEvents(getString(R.string.key_optimizer_battery_usage_toggle_on), getString(R.string.battery_saver_torch));
        } else {
            logUIEvents(getString(R.string.key_optimizer_battery_usage_toggle_off), getString(R.string.battery_saver_torch));
        }

        if (mBatterSaverAdapter != null) {
            mBatterSaverAdapter.notifyItemChanged(position);
        }
    }

    private void handleBluetoothClick(int position, BatterySaverSwitchItem item) {
        // As with the torch, the resulting state is read back from the presenter; onBluetoothOnOff
        // syncs the switch again when the system reports the change.
        mBatterySaverPresenter.setBluetooth(item.getStatus());

        if (mBatterySaverPresenter.getBluetoothStatus()) {
            logUIEvents(getString(R.string.key_optimizer_battery_usage_toggle_on), getString(R.string.battery_saver_bluetooth));
        } else {
            logUIEvents(getString(R.string.key_optimizer_battery_usage_toggle_off), getString(R.string.battery_saver_bluetooth));
        }
        if (mBatterSaverAdapter != null) {
            mBatterSaverAdapter.notifyItemChanged(position);
        }
    }

    private void handleDrainingAppsClick() {
        // The new fragment is handed to the host only when the host is a BatterySaverActivity;
        // with any other host the click does nothing.
        BatteryDrainingFragment fragment = new BatteryDrainingFragment();
        if (getActivity() != null && getActivity() instanceof BatterySaverActivity) {
            ((BatterySaverActivity) (getActivity())).onActivityCallback(501, fragment);
        }
    }

    private void handlePowerSaverModeClick(int position) {
        // Saves the row for onResume and opens the dialog. The logged state is the one at click
        // time, before any change in settings.
        powerPosition = position;
        showPowerSaverModeDialog();
        if (mBatterySaverPresenter.isPowerSaverModeAvailable()) {
            logUIEvents(getString(R.string.key_optimizer_battery_usage_toggle_on), getString(R.string.battery_saver_power_saver_mode));
        } else {
            logUIEvents(getString(R.string.key_optimizer_battery_usage_toggle_off), getString(R.string.battery_saver_power_saver_mode));
        }
        if (mBatterSaverAdapter != null) {
            mBatterSaverAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, "onActivityResult:" + requestCode);
        // The Wi-Fi result only refreshes its row and clears the pending position. Every other
        // result removes all three settings-trip watchers, whichever screen returned, so the watch
        // ends once the user is back. The brightness item is reset in place, which is valid
        // because it is never removed, and then the whole list is redrawn.
        if (requestCode == REQ_WIFI_ENABLE) {
            updateWifiSwitch(wifiButtonPos);
            wifiButtonPos = -1;
        } else {
            if (requestCode == REQUEST_FOR_POWER_SAVE) {
                mDialog.dismiss();
            }
            unregisterAppOpsObserver();
            unregisterPowerSaverStatusListener();
            unnRegisterLocationListener();
            mList.set(mList.indexOf(mBatterySaverSeekbarItemBrightness), mBatterySaverSeekbarItemBrightness);
            mBatterSaverAdapter.notifyDataSetChanged();
        }
    }

    private void reload() {
        // Items are rebuilt from scratch into the same list instance the adapter holds, so one
        // notify call is enough.
        mList.clear();
        initializeData();
        mBatterSaverAdapter.notifyDataSetChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Any regained focus, such as after a dialog closes or a settings screen returns, rebuilds
        // the list unless an optimization is running.
        if (hasFocus && !mIsOptimizing) {
            reload();
        }
    }

    private void unregisterAppOpsObserver() {
        // Nulling the field lets registerAppOpsObserver create a new observer, and makes repeated
        // calls harmless.
        if (mPermissionObserver != null) {
            mPermissionObserver.unsubscribe();
            mPermissionObserver = null;
        }
    }

    private void registerPowerSaverStatusListener() {
        // Only one receiver is kept. It is registered on the activity, so it must be unregistered
        // from that same activity; any power-save-mode change calls restartApplication.
        if (mBroadcastReceiver == null && getActivity() != null) {

            IntentFilter intentFilter = new IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    final String action = intent.getAction();
                    if (getActivity() != null && TextUtils.equals(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED, action)) {
                        Utils.restartApplication(getActivity(), 3);
                    }
                }
            };
            if (getActivity() != null) {
                getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
            }
        }
    }

    private void unregisterPowerSaverStatusListener() {
        // Nulling the field allows re-registration and turns a second call into a no-op.
        if (getActivity() != null && mBroadcastReceiver != null) {
            Logger.d(TAG, "FSContentObserver:unregisterPowerSaverStatusListener()");
            getActivity().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    private boolean shouldShowPermissionDialog() {
        // Without arguments the dialog flow always runs. With arguments it runs only when
        // launch_screen equals 3; a missing key reads as -1 and so gives false.
        Bundle arguments = getArguments();
        if (arguments != null) {
            Logger.d(TAG, "ScreenName:" + getArguments().getInt("launch_screen", -1));
            return getArguments().getInt("launch_screen", -1) == 3;
        } else {
            return true;
        }
    }

    private void handleNFCClick() {

        // NFC is changed only in system settings; the switch then follows the onNfcOnOff and
        // onNfcTurningOnOff callbacks.
        if (getActivity() != null) {
            startActivity(AndroidUtils.getNfcIntent());
        }
    }

    /**
     * Only handleHotspotClick sets this to false; onRequestPermissionsResult always restores true.
     */
    private void setShouldShowWritePermissionDialog(boolean shouldShowWritePermissionDialog) {
        this.shouldShowWritePermissionDialog = shouldShowWritePermissionDialog;
    }

    private void showBatteryOptimizeConfirmDialog() {
        DialogModel model = new DialogModel.Builder()
                .iconId(R.drawable.ic_quick_optimize)
                .title(getString(R.string.battery_optimize_title))
                .info(getString(R.string.battery_optimize_description))
                .bulletPoints(getString(R.string.battery_optimize_description_bullet_points))
                .btnOk(getString(R.string.text_optimize))
                .btnCancel(getString(R.string.text_cancel))
                .build();
        FSFullScreenScrollableDialogFragment fragment = new FSFullScreenScrollableDialogFragment(getActivity(), model);
        fragment.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onActionSelected(int actionId) {
                // Action 0 is the optimize button; cancel does nothing. The dialog is shown only
                // while the activity is alive.
                if (actionId == 0) {
                    // user confirmed optimization
                    performBatteryOptimization();
                }
            }
        });
        if (getActivity() != null && !getActivity().isFinishing()) {
            fragment.show();
        }
    }

    /**
     * Progress and error callbacks from the presenter have empty bodies, so the screen shows
     * nothing for them.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void cancelProgress() {

    }

    @Override
    public void serverError() {

    }

    @Override
    public void networkError() {

    }

    @Override
    public void onBluetoothOnOff() {
        // The switch takes the presenter's current Bluetooth status rather than any event payload.
        mBatterySaverSwitchItemBluetooth.setStatus(mBatterySaverPresenter.getBluetoothStatus());
        mBatterSaverAdapter.notifyItemChanged(mList.indexOf(mBatterySaverSwitchItemBluetooth));
    }

    @Override
    public void onNfcTurningOnOff() {
        // Restart application on nfc state change while paused
        if(mLifeCycle == ON_PAUSE){
            // NFC transitions reported while resumed are ignored here.
            Utils.restartApplication(getActivity(), 3);
        }
    }

    @Override
    public void onNfcOnOff() {
        // Like Bluetooth, the switch is refreshed from the presenter's current NFC status.
        mBatterySaverSwitchItemNfc.setStatus(mBatterySaverPresenter.isNfcEnabled());
        mBatterSaverAdapter.notifyItemChanged(mList.indexOf(mBatterySaverSwitchItemNfc));
    }

    private void registerLocationStatusListener() {
        if (getActivity() != null) {
            // Any provider change calls restartApplication. The receiver reference is overwritten
            // on each call, and only the latest one is unregistered.
            mLocationStatusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Logger.d(TAG, "Location State changed");
                    Utils.restartApplication(getActivity(), 3);
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
            getActivity().registerReceiver(mLocationStatusReceiver, intentFilter);
        }
    }

    private void unnRegisterLocationListener() {
        // Nulling the field makes a second call a no-op.
        if (getActivity() != null && mLocationStatusReceiver != null) {
            getActivity().unregisterReceiver(mLocationStatusReceiver);
            mLocationStatusReceiver = null;
        }
    }

    @Override
    public void onResult(ConnectionStats connectionStats) {
        // Wi-Fi comes from the event, while mobile data is queried from the presenter; on a
        // missing SIM the mobile data item keeps its old state but Wi-Fi is still updated. A
        // mobile data item that was removed from the list has index -1.
        mBatterySaverSwitchItemWifi.setStatus(connectionStats.isWiFi());
        try {
            mBatterySaverSwitchItemMobilaData.setStatus(mBatterySaverPresenter.isMobileDataEnabled());
        } catch (SimNotAvailableException e) {
            Logger.e(TAG, "SIM NOT Available registerNetworkConnectivityChangeListener");
        }

        if (mBatterSaverAdapter != null) {
            mBatterSaverAdapter.notifyItemChanged(mList.indexOf(mBatterySaverSwitchItemMobilaData));
            mBatterSaverAdapter.notifyItemChanged(mList.indexOf(mBatterySaverSwitchItemWifi));
        }
    }
    //endregion


    //endregion
}
