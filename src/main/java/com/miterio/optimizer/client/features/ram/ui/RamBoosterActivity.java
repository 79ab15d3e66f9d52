/*
 * Shows running applications and their memory use, lets the user pick some to stop, and reports
 * the memory freed. onCreate subscribes this view to a RamPresenter. Once usage-stats access is
 * granted, it either asks the presenter for the running list or, for a one-tap launch, boosts
 * everything at once. The presenter answers through the RamContract.View callbacks: list results
 * fill mRunningApplications, which the adapter shares, and boost callbacks start an animation
 * activity, measure available memory and broadcast a result after a delay. Preferences carry
 * last_boost_time, total_ram_usage and ram_usage between runs.
 */
package com.miterio.optimizer.client.features.ram.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.analytics.AnalyticsManager;
import com.miterio.optimizer.client.animation.AnimationActivity;
import com.miterio.optimizer.client.animation.AnimationSupportActivity;
import com.miterio.optimizer.client.base.DividerItemDecoration;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.features.getmorespace.CleanResultActivity;
import com.miterio.optimizer.client.features.ram.RamEaterApplication;
import com.miterio.optimizer.client.features.ram.adapter.RamBoosterAdapter;
import com.miterio.optimizer.client.features.ram.contract.RamContract;
import com.miterio.optimizer.client.features.ram.presenter.RamPresenter;
import com.miterio.optimizer.client.support.design.widget.AppBarStateChangeListener;
import com.miterio.optimizer.client.support.permission.PermissionObserver;
import com.miterio.optimizer.client.support.permission.PermissionStatusChange;
import com.miterio.optimizer.client.utils.AppConstants;
import com.miterio.optimizer.client.utils.Logger;
import com.miterio.optimizer.client.utils.PreferenceUtils;
import com.miterio.optimizer.client.utils.Utils;
import com.miterio.optimizer.ram.ApplicationInformation;
import com.miterio.optimizer.ram.RamBoosterResult;
import com.miterio.optimizer.utils.RamUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RamBoosterActivity extends AnimationSupportActivity implements RamContract.View, View.OnClickListener,
        ItemClickListener<RamEaterApplication> {

    private static final String TAG = RamBoosterActivity.class.getSimpleName();

    /**
     * Created in onCreate and subscribed to this view there; onDestroy unsubscribes it, so it is
     * non-null for the whole lifetime of the activity after onCreate.
     */
    private RamPresenter mPresenter;

    private Toolbar mToolbar;
    private TextView mTxtRamUsage;
    private AppBarLayout mAppBarLayout;
    private LinearLayout mRamUsageLl;
    private RecyclerView mRamUsageRv;
    private Button mBoostBtn;
    private RamBoosterAdapter mAdapter;
    /**
     * Same list instance handed to RamBoosterAdapter in initViews, so every clear, addAll or
     * filter here changes what the adapter shows; the adapter must be notified after each change.
     */
    private List<RamEaterApplication> mRunningApplications;
    private ProgressBar mProgressBar;
    private TextView emptyListTv;
    private PermissionObserver mPermissionObserver;
    /**
     * Number of selected rows, set from the list size after loading and moved by one on each row
     * click; the boost button is shown only while it is above zero.
     */
    private int mCountForValidatingBtn;
    /**
     * Available memory in two slots: index 0 is read when the boost starts and index 1 when it
     * finishes. Their difference is logged as memory freed and is the fallback for
     * total_ram_usage; for example, 1200 before and 1500 after gives 300.
     */
    private final long[] mAvailableMemory = new long[2];

    /**
     * Fires when the observed permission changes while the system settings screen is open; unless
     * the activity is already finishing, the application is restarted rather than this screen
     * being refreshed in place.
     */
    private PermissionStatusChange mPermissionStatusChangeListener = new PermissionStatusChange() {
        @Override
        public void onPermissionStatusChanged(String permission) {
            if (!isFinishing()) {
                Utils.restartApplication(RamBoosterActivity.this, 2);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ram_booster);
        // Logs that the memory-optimize screen was shown before any permission check, so the event
        // is sent even when the user then refuses access.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put(getString(R.string.key_mem_opt_shown), true);
        AnalyticsManager.getInstance(getApplication()).sendLogEvent(getString(R.string.event_name_memory_optimize), dataMap);
        sendAmplitudeEvents(getString(R.string.event_name_home), getString(R.string.key_optimizer_eng_one_tap_boost_progress_page_view), true);
        mPresenter = new RamPresenter(getOptimizer().getRamBooster());
        mPresenter.subscribeView(this);
        // emptyListTv must already be bound by initViews at this point, or this branch throws.
        // Without access, an observer is registered and the settings dialog opens with request
        // code 1002, which onActivityResult matches.
        if (Utils.isUsagePermissionGranted(new WeakReference<>(this), 24)) {
            emptyListTv.setVisibility(View.INVISIBLE);
            loadRunningApplications();
        }
        else {
            registerPermissionObserver();
            Utils.showSettingsPermissionsDialog(new WeakReference<>(this), 1002);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showRAMUsage();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing only when subscribed keeps a second destroy path from unsubscribing twice;
        // the permission observer is also dropped so its listener cannot restart the app after
        // this screen is gone.
        if (mPresenter.wasSubscribed(this)) {
            mPresenter.unsubscribeView(this);
        }
        unRegisterPermissionObserver();
        super.onDestroy();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void cancelProgress() {

    }

    /**
     * Permission is checked again here because it can be revoked after the list was loaded;
     * without it, the same observer-and-dialog path as onCreate is taken instead of boosting.
     */
    private void boost() {
        if (Utils.isUsagePermissionGranted(new WeakReference<>(this), 24)) {
            List<ApplicationInformation> appsList = new ArrayList<>();
            long totalRamUsage = 0;
            // Collects only the selected rows and sums their usage. For example, selected apps
            // using 100 and 250 give totalRamUsage 350. It is stored as total_ram_usage so the
            // delayed result in onRamBoostFinished can report it.
            for (RamEaterApplication temp : mRunningApplications) {
                if (temp.isSelected()) {
                    appsList.add(temp.getApplicationInformation());
                    totalRamUsage += temp.getApplicationInformation().getUsage();
                }
            }
            // With nothing selected, nothing is stored and the presenter is not called. The flag
            // given to setOptimisedList depends on whether last_boost_time, which is 0 when never
            // boosted, falls inside the cooling-down period from the optimizer config.
            if (!appsList.isEmpty()) {
                if (Utils.isWithinCoolingDownPeriod(PreferenceUtils.getInstance(this).getPrefrence()
                        .getLong("last_boost_time", 0L), getOptimizer().getConfig())) {
                    Utils.setOptimisedList(new WeakReference<>(this), appsList, false,
                            "already_opt_apps_ram");
                } else {
                    Utils.setOptimisedList(new WeakReference<>(this), appsList, true,
                            "already_opt_apps_ram");
                }
                PreferenceUtils.getInstance(this).writePreference("total_ram_usage", totalRamUsage);
                emptyListTv.setVisibility(View.GONE);
                mPresenter.boostRam(appsList);
            }
        } else {
            registerPermissionObserver();
            Utils.showSettingsPermissionsDialog(new WeakReference<>(this), 1002);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The empty-list text is hidden for every result, not just the permission request. For
        // request 1002 the observer is removed first, then the list loads if access is now
        // granted; otherwise the screen closes.
        emptyListTv.setVisibility(View.GONE);
        if (requestCode == 1002) {
            unRegisterPermissionObserver();
            if (Utils.isUsagePermissionGranted(new WeakReference<>(this), 24)) {
                loadRunningApplications();
            } else {
                finish();
            }
        }
    }

    /**
     * The one-tap boost (launch_screen RAM_DIRECT_BOOST: the widget, the result screens) stops
     * every running application at once; otherwise they are listed for the user to pick.
     */
    private void loadRunningApplications() {
        if (isDirectBoost()) {
            mPresenter.boostRam();
        } else {
            mPresenter.getAllRunningApplications();
        }
    }

    /**
     * Without a LAUNCH_SCREEN extra the default RAM_BOOSTER is used, so a plain launch lists
     * applications, and only an explicit RAM_DIRECT_BOOST value selects the one-tap path.
     */
    private boolean isDirectBoost() {
        return getIntent().getIntExtra(AppConstants.LAUNCH_SCREEN, AppConstants.Screen.RAM_BOOSTER)
                == AppConstants.Screen.RAM_DIRECT_BOOST;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_boost_ram_booster) {
            // The tap events are logged after boost() whatever it did, including when nothing was
            // selected or the permission dialog was shown instead.
            boost();
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put(getString(R.string.key_mem_boost_tapped), true);
            AnalyticsManager.getInstance(getApplication()).sendLogEvent(getString(R.string.event_name_memory_optimize), dataMap);
            sendAmplitudeEvents(getString(R.string.event_name_ram_optimizer),
                    getString(R.string.key_optimizer_eng_ram_optimizer_usage_button_click), true);
        }
    }

    @Override
    protected void initViews() {
        mTxtRamUsage = (TextView) findViewById(R.id.tv_ram_usage);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar_ram_booster);
        mBoostBtn = (Button) findViewById(R.id.btn_boost_ram_booster);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        emptyListTv = findViewById(R.id.tv_empty_ram_eater);
        mRamUsageLl = findViewById(R.id.ll_toolbar_bg_ram_booster);
        mRamUsageRv = findViewById(R.id.rv_ram_booster);
        setupToolbar();
        // The list and adapter are created here, before the recycler view is set up, so
        // setUpRecyclerView always attaches a non-null adapter.
        mRunningApplications = new ArrayList<>();
        mAdapter = new RamBoosterAdapter(mRunningApplications, this);
        setUpRecyclerView();
    }

    private void setUpRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false);
        mRamUsageRv.setLayoutManager(layoutManager);
        mRamUsageRv.setAdapter(mAdapter);
        mRamUsageRv.addItemDecoration(new DividerItemDecoration(this));
    }

    @Override
    protected void setupViewListeners() {
        mBoostBtn.setOnClickListener(this);
        // Hides the usage header once the app bar has scrolled more than 100 pixels up. For
        // example, offset -150 hides it and -50 shows it again.
        final AppBarLayout.OnOffsetChangedListener mOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                if (offset < -100) {
                    mRamUsageLl.setVisibility(View.GONE);
                } else {
                    mRamUsageLl.setVisibility(View.VISIBLE);
                }
            }
        };
        // State changes are handled in a posted Runnable, so the listener swap and title change
        // run after the current layout pass. State 2 removes the offset listener and sets the
        // title through onToolbarCollapsed; states 1 and 3 attach it and clear the title.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(final AppBarLayout appBarLayout, final int state, int verticalOffset) {
                mAppBarLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (state == 2) {
                            onToolbarCollapsed(appBarLayout, mOffsetChangedListener);
                        } else if (state == 1 || state == 3) {
                            mAppBarLayout.addOnOffsetChangedListener(mOffsetChangedListener);
                            mToolbar.setTitle("");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onAnimationComplete() {
        // Called when the boost animation finishes; the result itself is delivered separately
        // through the completion broadcast sent in onRamBoostFinished.
        if (!isFinishing()) {
            this.finish();
        }
    }

    private void onToolbarCollapsed(AppBarLayout appBarLayout, AppBarLayout.OnOffsetChangedListener
            onOffsetChangedListener) {
        appBarLayout.removeOnOffsetChangedListener(onOffsetChangedListener);
        // The title reuses the usage figure already shown in mTxtRamUsage plus the mem_usage
        // suffix, so "63" would become "63" followed by that suffix. When calculated usage is 0
        // the title is cleared, and when usage is positive but the text is empty the title is left
        // as it was.
        if (Utils.calculateRamUsage(this) > 0) {
            if (!TextUtils.isEmpty(mTxtRamUsage.getText().toString())) {
                mToolbar.setTitle(mTxtRamUsage.getText().toString() + getString(R.string.mem_usage));
            }
        } else {
            mToolbar.setTitle("");
        }
    }

    @Override
    public void onGetAllRamUsageError(String error) {
        Logger.d(TAG, error);
    }

    @Override
    public void onGetAllRamUsageStart() {
        // The button stays disabled until updateUI finds a non-empty list after loading.
        mBoostBtn.setEnabled(false);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetAllRamUsageComplete(final RamBoosterResult ramBoosterResult) {
        Logger.d("RAM", "" + ramBoosterResult.getRamUsage().getApplicationList().toString());
        // The list is cleared at once, but the parsed results are only added 2000 ms later on the
        // button's message queue.
        mRunningApplications.clear();
        mBoostBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Parses, sorts by RAM usage and notifies the adapter, then updateUI removes
                // applications already optimised since last_boost_time. The app-count event
                // therefore reports the filtered count.
                mRunningApplications.addAll(mPresenter.getParsedRamEaterObject(
                        ramBoosterResult.getRamUsage().getApplicationList()));
                Utils.sortAppsAccToRamUsage(mRunningApplications);
                mAdapter.notifyDataSetChanged();
                updateUI();
                // Set from the list size after updateUI filters out already optimised apps.
                mCountForValidatingBtn = mRunningApplications.size();
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put(getString(R.string.key_mem_app_count), mAdapter.getItemCount());
                dataMap.put(getString(R.string.key_mem_sys_app_count), 2);
                AnalyticsManager.getInstance(getApplication()).sendLogEvent(getString(R.string.event_name_memory_optimize), dataMap);
            }
        }, 2000);
    }

    private void updateUI() {
        mProgressBar.setVisibility(View.GONE);
        // Removes from mRunningApplications the apps stored under already_opt_apps_ram by boost(),
        // judged against last_boost_time and the optimizer config.
        Utils.filterAlreadyOptimisedAppsRam(getOptimizer(), mRunningApplications, PreferenceUtils.getInstance(this)
                .getPrefrence().getLong("last_boost_time", 0L), PreferenceUtils.getInstance(this)
                .getAppInfos(this, "already_opt_apps_ram"));
        // An empty list has two outcomes. Inside the optimized limit since last_boost_time, this
        // screen is replaced by CleanResultActivity with the already-optimized message. Otherwise
        // it stays, showing the empty-list text with the button and list hidden.
        if (mRunningApplications.isEmpty()) {
            if (Utils.isWithinOptimizedLimit(PreferenceUtils.getInstance(this)
                            .readPreference("last_boost_time", 0L),
                    getOptimizer().getConfig())) {
                Intent intent = new Intent(RamBoosterActivity.this, CleanResultActivity.class);
                intent.putExtra("content", getString(R.string.msg_already_optimized));
                startActivity(intent);
                finish();
            } else {
                emptyListTv.setVisibility(View.VISIBLE);
                emptyListTv.setText(getString(R.string.msg_empty_list_ram));
                mBoostBtn.setVisibility(View.GONE);
                mRamUsageRv.setVisibility(View.GONE);
            }
        } else {
            mRamUsageRv.setVisibility(View.VISIBLE);
            mBoostBtn.setVisibility(View.VISIBLE);
            mBoostBtn.setEnabled(true);
            emptyListTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRamBoostStarted() {
        // The animation activity is started before the first memory reading, so slot 0 is taken as
        // the boost begins.
        showAnimationTask(AppConstants.Animation.RAM_BOOSTER);
        mAvailableMemory[0] = RamUtils.getAvailableMemory(new WeakReference<>(this));
    }

    @Override
    public void onRamBoostFinished(RamBoosterResult ramBoosterResult) {
        mAvailableMemory[1] = RamUtils.getAvailableMemory(new WeakReference<>(this));
        // Storing the boost time now is what later makes updateUI filter these apps and the
        // cooling-down check in boost() apply.
        PreferenceUtils.getInstance(this).writePreference("last_boost_time", System.currentTimeMillis());
        if (isDirectBoost()) {
            // The one-tap boost learns only now which applications it stopped.
            long totalRamUsage = 0;
            // The one-tap path has no selection to sum in boost(), so the result's application
            // list supplies total_ram_usage. For example, usages of 120 and 80 store 200.
            for (ApplicationInformation application : ramBoosterResult.getRamUsage().getApplicationList()) {
                totalRamUsage += application.getUsage();
            }
            PreferenceUtils.getInstance(this).writePreference("total_ram_usage", totalRamUsage);
        }
        // After 7000 ms, total_ram_usage is read with the measured difference as its fallback,
        // formatted, and broadcast. The freed suffix is appended only when the formatted text does
        // not already contain the default memory message.
        mToolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                String boostResultString = Utils.getFormattedStringRamUsage(RamBoosterActivity.this,
                        PreferenceUtils.getInstance(RamBoosterActivity.this)
                        .readPreference("total_ram_usage", mAvailableMemory[1] - mAvailableMemory[0]));
                if (boostResultString.contains(getString(R.string.msg_mem_default))) {
                    handleCleaningTaskCompleted(boostResultString);
                } else {
                    handleCleaningTaskCompleted(boostResultString + " " + getString(R.string.msg_mem_freed));
                }
                sendAmplitudeEvents(getString(R.string.event_name_ram_optimizer),
                        getString(R.string.key_optimizer_eng_ram_optimizer_confirmation_page_view),
                        mAvailableMemory[1] - mAvailableMemory[0]);
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put(getString(R.string.key_mem_freed), mAvailableMemory[1] - mAvailableMemory[0]);
                AnalyticsManager.getInstance(getApplication()).sendLogEvent(getString(R.string.event_name_memory_optimize), dataMap);
                sendAmplitudeEvents(getString(R.string.event_name_ram_optimizer),
                        getString(R.string.key_optimizer_eng_one_tap_boost_confirmation_page_view),
                        mAvailableMemory[1] - mAvailableMemory[0]);
            }
        }, 7000);
    }

    @Override
    public void networkError() {
        // Only the spinner is hidden; the boost button keeps the state onGetAllRamUsageStart left
        // it in.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void serverError() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemClicked(View view, int position, RamEaterApplication data, String action) {
        try {
            // The clicked item's selection state decides the direction: selected adds one,
            // unselected subtracts one. For example, with 3 rows loaded, clearing two gives 1 and
            // the button stays; clearing the third gives 0 and hides it.
            if (data.isSelected()) {
                mCountForValidatingBtn += 1;
            } else {
                mCountForValidatingBtn -= 1;
            }
            // RecyclerView throws IllegalStateException if notified while it is computing a layout
            // or scrolling. The exception is logged, and the button visibility below is still
            // updated.
            mAdapter.notifyItemChanged(position);
        } catch (IllegalStateException e) {
            Logger.e(TAG, e.getLocalizedMessage());
        }
        if (mCountForValidatingBtn > 0) {
            mBoostBtn.setVisibility(View.VISIBLE);
        } else {
            mBoostBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so the back-arrow event is logged for
        // both the arrow and the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        sendAmplitudeEvents(getString(R.string.event_name_ram_optimizer),
                getString(R.string.key_optimizer_eng_ram_optimizer_usage_back_arrow_click), true);
        super.onBackPressed();
    }

    private void showRAMUsage() {
        Map<String, Object> dataMap=new HashMap<>();
        // A static flag in AppConstants.RamUsageInformer alternates the source on each call. One
        // resume computes usage, stores it as ram_usage and sets the flag; the next shows that
        // stored value and clears the flag.
        if (AppConstants.RamUsageInformer.shouldCompareRAM()) {
            long ramUsage = PreferenceUtils.getInstance(getApplicationContext()).readPreference("ram_usage", 0L);
            dataMap.put(getString(R.string.key_mem_usage_value), ramUsage);
            mTxtRamUsage.setText(String.valueOf(ramUsage));
            sendAmplitudeEvents(getString(R.string.event_name_ram_optimizer),
                    getString(R.string.key_optimizer_eng_ram_optimizer_usage_page_view), ramUsage);
            AppConstants.RamUsageInformer.setShouldCompare(false);
        } else {
            long ramUsage = Utils.calculateRamUsage(this);
            PreferenceUtils.getInstance(this).writePreference("ram_usage", ramUsage);
            dataMap.put(getString(R.string.key_mem_usage_value), ramUsage);
            mTxtRamUsage.setText(String.valueOf(ramUsage));
            sendAmplitudeEvents(getString(R.string.event_name_ram_optimizer),
                    getString(R.string.key_optimizer_eng_ram_optimizer_usage_page_view), ramUsage);
            AppConstants.RamUsageInformer.setShouldCompare(true);
        }
        findViewById(R.id.tv_percent_ram_booster).setVisibility(View.VISIBLE);
        AnalyticsManager.getInstance(getApplication()).sendLogEvent(getString(R.string.event_name_memory_optimize), dataMap);
    }

    private void setupToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_ram_booster);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void registerPermissionObserver() {
        // The null check keeps onCreate and boost() from subscribing twice.
        // unRegisterPermissionObserver sets the field back to null, so a later call creates a
        // fresh observer.
        if (mPermissionObserver == null) {
            mPermissionObserver = new PermissionObserver(this);
            // Watches the app-ops usage-stats operation, the same access that
            // Utils.isUsagePermissionGranted checks elsewhere in this class.
            mPermissionObserver.subscribe("android:get_usage_stats",
                    mPermissionStatusChangeListener);
        }
    }

    private void unRegisterPermissionObserver() {
        if (mPermissionObserver != null) {
            mPermissionObserver.unsubscribe();
            mPermissionObserver = null;
        }
    }

    private void showAnimationTask(int type) {
        Intent intent = new Intent(this, AnimationActivity.class);
        intent.putExtra("animation_type", type);
        startActivity(intent);
        Logger.d(TAG, "Started Animation");
    }

    private void handleCleaningTaskCompleted(String result) {
        Logger.d(TAG, "Task Completed");
        // Sent through LocalBroadcastManager, so only receivers registered in this app's process
        // get the message and the taskName value 1000.
        Intent intent = new Intent("com.miterio.optimizer.client:Completed");
        intent.putExtra("message", result);
        intent.putExtra("taskName", 1000);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        sendAmplitudeEvents(getString(R.string.event_name_ram_optimizer),
                getString(R.string.key_optimizer_eng_ram_optimizer_progress_page_view), true);
    }

    /**
     * Wraps one key and value into a single-entry map and logs it under event_name through the
     * same AnalyticsManager used elsewhere.
     */
    private void sendAmplitudeEvents(String event_name, String key, Object obj) {
        Map<String, Object> data = new HashMap<>();
        data.put(key, obj);
        AnalyticsManager.getInstance(getApplication()).sendLogEvent(event_name, data);
    }
}
