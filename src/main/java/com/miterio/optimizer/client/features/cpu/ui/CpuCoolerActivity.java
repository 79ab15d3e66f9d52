/*
 * Screen that lists apps using the CPU and stops the ones the user selects; when launched with the
 * direct-cool screen extra, it stops them without showing a list. onCreate subscribes a
 * CpuPresenter and loads data once usage-access permission is granted. Without that permission it
 * shows a settings dialog (request 1003) and watches the usage-stats op through a
 * PermissionObserver, which restarts the app on grant; onActivityResult then either loads or
 * finishes. Presenter callbacks fill mRunningApplications, which is shared with the adapter, after
 * a 2 s delay. They also launch an animation activity, record the "last_game_boost" time in
 * preferences and later broadcast completion. That timestamp drives the filtering of already
 * optimised apps and the already-boosted result screen.
 */
package com.miterio.optimizer.client.features.cpu.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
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
import com.miterio.optimizer.client.features.cpu.adapter.CpuCoolerAdapter;
import com.miterio.optimizer.client.features.cpu.contract.CpuContract;
import com.miterio.optimizer.client.features.cpu.presenter.CpuPresenter;
import com.miterio.optimizer.client.features.getmorespace.CleanResultActivity;
import com.miterio.optimizer.client.features.ram.RamEaterApplication;
import com.miterio.optimizer.client.support.design.widget.AppBarStateChangeListener;
import com.miterio.optimizer.client.support.permission.PermissionObserver;
import com.miterio.optimizer.client.support.permission.PermissionStatusChange;
import com.miterio.optimizer.client.utils.AppConstants;
import com.miterio.optimizer.client.utils.Logger;
import com.miterio.optimizer.client.utils.PreferenceUtils;
import com.miterio.optimizer.client.utils.Utils;
import com.miterio.optimizer.cpu.CpuCoolerResult;
import com.miterio.optimizer.ram.ApplicationInformation;
import com.miterio.optimizer.utils.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves both as the presenter's view contract and as the adapter's item click listener.
 */
public class CpuCoolerActivity extends AnimationSupportActivity implements CpuContract.View,
        ItemClickListener<RamEaterApplication> {

    private final static String TAG = CpuCoolerActivity.class.getSimpleName();

    private RecyclerView mRvCpuUsage;
    private CpuPresenter mPresenter;
    /**
     * Backing list handed to mAdapter in initViews; later updates clear and refill it in place,
     * followed by a notify call, so the adapter keeps seeing the same list.
     */
    private List<RamEaterApplication> mRunningApplications;
    private CpuCoolerAdapter mAdapter;
    private ProgressBar mProgressBar;
    private TextView mTvEmptyList;
    private Button mBtnClean;
    /**
     * Non-null only while waiting for the usage permission; register and unregister use null as
     * their guard against subscribing twice.
     */
    private PermissionObserver mPermissionObserver;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private TextView mTvSubTitle;

    private PermissionStatusChange mIntrPermissionStatusChange = new PermissionStatusChange() {
        @Override
        public void onPermissionStatusChanged(String permission) {
            // The observer is dropped before restarting, so a second op change arriving in the
            // meantime fails the null check and does nothing.
            if (mPermissionObserver != null && Utils.isUsagePermissionGranted(new WeakReference<>(CpuCoolerActivity.this), android.os.Build.VERSION_CODES.N)) {
                unRegisterPermissionObserver();
                Utils.restartApplication(CpuCoolerActivity.this, 5);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, Object> map = new HashMap<>();
        map.put(getString(R.string.key_cpu_shown), true);
        // Logs that the CPU screen was shown, before any permission check.
        AnalyticsManager.getInstance(getApplication()).sendLogEvent(getString(R.string.event_name_cpu_cooler), map);
        // The view is subscribed before any load so the presenter's start and complete callbacks
        // have somewhere to go.
        mPresenter = new CpuPresenter(getOptimizer().getCpuCooler());
        mPresenter.subscribeView(this);
        // The layout is inflated here only when the permission already exists; otherwise that
        // waits for onActivityResult with request 1003.
        if (Utils.isUsagePermissionGranted(new WeakReference<>(this), android.os.Build.VERSION_CODES.N)) {
            setContentView(R.layout.activity_cpu_cooler);
            loadRunningApplications();
        } else {
            registerPermissionObserver();
            Utils.showSettingsPermissionsDialog(new WeakReference<>(this), 1003);
        }
    }

    /**
     * The one-tap cool (launch_screen CPU_DIRECT_COOL) refreshes with no list, which stops every
     * running application the cooler finds; otherwise they are listed for the user to pick.
     */
    private void loadRunningApplications() {
        if (isDirectCool()) {
            mPresenter.refreshCpu(null);
        } else {
            mPresenter.getAllRunningApplications();
        }
    }

    private boolean isDirectCool() {
        // The extra defaults to CPU_COOLER, so only an explicit CPU_DIRECT_COOL value turns on
        // direct cooling.
        return getIntent().getIntExtra(AppConstants.LAUNCH_SCREEN, AppConstants.Screen.CPU_COOLER)
                == AppConstants.Screen.CPU_DIRECT_COOL;
    }

    private void launchCleanResultActivity(int stringId) {
        // Skips launching when the activity is already closing, for example when the delayed
        // result runnable fires after the user has left.
        if (!isFinishing()) {
            Intent toCleanResultActivity = new Intent(CpuCoolerActivity.this, CleanResultActivity.class);
            toCleanResultActivity.putExtra("content", getString(stringId));
            startActivity(toCleanResultActivity);
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // unsubscribeView also destroys the presenter's cooler, so it is called only while this
        // view is still subscribed.
        if (mPresenter.wasSubscribed(this))
            mPresenter.unsubscribeView(this);
        // Removes the observer so no restart can be triggered after the screen is gone.
        unRegisterPermissionObserver();
        super.onDestroy();
    }

    /**
     * Gathers the selected rows, records them as optimised and asks the presenter to stop them; an
     * empty selection does nothing. Without permission it reopens the settings dialog instead.
     */
    public void refresh() {
        if (Utils.isUsagePermissionGranted(new WeakReference<>(this), android.os.Build.VERSION_CODES.N)) {
            List<ApplicationInformation> applicationList = new ArrayList<>();
            for (RamEaterApplication application : mRunningApplications) {
                if (application.isSelected()) {
                    applicationList.add(application.getApplicationInformation());
                }
            }
            if (!applicationList.isEmpty()) {
                // Defaults to 0 when no boost has been recorded yet.
                long prefLastGameBoostTimeStamp = PreferenceUtils.getInstance(this).getPrefrence().getLong("last_game_boost", 0l);
                // Inside the cooling-down window the flag passed to setOptimisedList is false,
                // outside it true. Either way the list goes under the "already_opt_apps_cpu" key
                // that onGetCpuUsageComplete reads back.
                if (Utils.isWithinCoolingDownPeriod(prefLastGameBoostTimeStamp, getOptimizer().getConfig()))
                    Utils.setOptimisedList(new WeakReference<>(this), applicationList, false, "already_opt_apps_cpu");
                else
                    Utils.setOptimisedList(new WeakReference<>(this), applicationList, true, "already_opt_apps_cpu");

                mTvEmptyList.setVisibility(View.GONE);
                mPresenter.refreshCpu(applicationList);

            }
        } else {
            // Below Lollipop, a missing permission leaves the tap with no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                registerPermissionObserver();
                Utils.showSettingsPermissionsDialog(new WeakReference<>(this), 1003);
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The observer is no longer needed once the settings screen returns, whatever the outcome.
        unRegisterPermissionObserver();
        if (requestCode == 1003) {
            // The layout is set before the check, so views exist even if the activity finishes
            // right after.
            setContentView(R.layout.activity_cpu_cooler);
            // If there is still no permission after returning from settings, the screen closes.
            if (Utils.isUsagePermissionGranted(new WeakReference<>(CpuCoolerActivity.this), android.os.Build.VERSION_CODES.N)) {
                loadRunningApplications();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void initViews() {
        mAppBarLayout = findViewById(R.id.appbar_cpu_cooler);
        mRvCpuUsage = findViewById(R.id.rv_cpu_cooler);
        mProgressBar = findViewById(R.id.progress);
        mTvEmptyList = findViewById(R.id.tv_empty_cpu_cooler);
        mTvSubTitle = findViewById(R.id.tv_subtitle_cpu_cooler);
        mBtnClean = findViewById(R.id.btn_clean);
        setupToolbar();
        mRunningApplications = new ArrayList<>();
        // The adapter gets this activity as its click listener, which routes row taps to
        // onItemClicked.
        mAdapter = new CpuCoolerAdapter(mRunningApplications, this);
        setUpRecyclerView();

    }


    private void setUpRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRvCpuUsage.setLayoutManager(linearLayoutManager);
        mRvCpuUsage.setAdapter(mAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this);
        mRvCpuUsage.addItemDecoration(itemDecoration);
    }

    @Override
    protected void setupViewListeners() {
        // The title change is posted to the bar's message queue instead of being done inside the
        // offset callback. State 2 shows the title, states 1 and 3 clear it, and any other state
        // leaves it as it is.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, final int state, int i) {
                mAppBarLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (state == 2) {
                            mToolbar.setTitle(getString(R.string.text_home_screen_game_boost));
                        } else if (state == 1 || state == 3) {
                            mToolbar.setTitle("");
                        }
                    }
                });
            }
        });
        mBtnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged before refresh runs, so it is recorded even when nothing is
                // selected or the permission is missing.
                logUIEvents(getString(R.string.key_game_boost_usage_button_click), getString(R.string.boost_now));
                refresh();
            }
        });
    }

    private void logUIEvents(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        AnalyticsManager.getInstance(getApplication()).sendLogEvent(getString(R.string.event_name_optimizer_game_boost), map);
    }

    @Override
    public void onAnimationComplete() {
        // Ends this screen once the animation reports completion, unless it is already finishing.
        if (!isFinishing())
            finish();
    }

    @Override
    public void networkError() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void serverError() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemClicked(View view, int position, RamEaterApplication observable, String
            tag) {
        try {

            // Only that row is redrawn. RecyclerView throws IllegalStateException when notified
            // during layout or scroll; the exception is logged and the row is left as drawn.
            mAdapter.notifyItemChanged(position);
        } catch (IllegalStateException e) {
            Logger.e(TAG, e.getLocalizedMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it is logged as a back-arrow click
        // like the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        mToolbar = findViewById(R.id.toolbar_cpu_cooler);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        logUIEvents(getString(R.string.key_game_boost_usage_back_arrow_click), true);
    }

    @Override
    public void onGetCpuUsageError(String message) {
        Logger.e(TAG, message);
    }

    @Override
    public void onGetCpuUsageStart() {
        // Rows from a previous load are cleared before the new load starts; the null checks cover
        // a call before initViews has built the list and adapter.
        if (mRunningApplications != null) {
            mRunningApplications.clear();
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetCpuUsageComplete(final CpuCoolerResult cpuCoolerResult) {
        // Parsing drops games and unresolvable packages; filterAlreadyOptimisedAppsRam then
        // receives appList together with the last boost time and the stored "already_opt_apps_cpu"
        // entries.
        final List<RamEaterApplication> appList = mPresenter.getParsedRamEaterObject
                (cpuCoolerResult.getApplicationList(), getOptimizer().getConfig());
        Utils.filterAlreadyOptimisedAppsRam(
                getOptimizer(), appList,
                PreferenceUtils.getInstance(this).getPrefrence().getLong("last_game_boost", 0l),
                PreferenceUtils.getInstance(this).getAppInfos(this, "already_opt_apps_cpu"));

        // The progress bar made visible in onGetCpuUsageStart stays up for this 2000 ms delay; the
        // runnable reads appList only after filtering has run.
        mTvEmptyList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CollectionUtils.isEmpty(appList)) {
                    // An empty list within the optimized limit of the last boost opens the
                    // already-boosted result screen and finishes this one. Otherwise list, button
                    // and subtitle are hidden and the empty message is shown.
                    if (Utils.isWithinOptimizedLimit(PreferenceUtils.getInstance(CpuCoolerActivity.this)
                                    .getPrefrence().getLong("last_game_boost", 0l),
                            getOptimizer().getConfig())) {
                        launchCleanResultActivity(R.string.msg_already_boosted);
                    } else {
                        mTvSubTitle.setVisibility(View.GONE);
                        mTvEmptyList.setVisibility(View.VISIBLE);
                        mTvEmptyList.setText(R.string.no_app_messing_with_games);
                        mBtnClean.setVisibility(View.GONE);
                        mRvCpuUsage.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.GONE);
                    }
                } else {
                    mRvCpuUsage.setVisibility(View.VISIBLE);
                    mTvSubTitle.setVisibility(View.VISIBLE);
                    mBtnClean.setVisibility(View.VISIBLE);
                    mBtnClean.setText(getString(R.string.boost_now));
                    mTvEmptyList.setVisibility(View.GONE);
                    mRunningApplications.clear();
                    mRunningApplications.addAll(appList);
                    // Sorting the shared list before notifyDataSetChanged makes the adapter draw
                    // the sorted order.
                    Utils.sortAppsAccToRamUsage(mRunningApplications);
                    mAdapter.notifyDataSetChanged();
                    mTvSubTitle.setText(formatSubtitle());
                    mProgressBar.setVisibility(View.GONE);
                    Map<String, Object> map = new HashMap<>();
                    map.put(getString(R.string.key_cpu_app_count), mAdapter.getItemCount());
                    map.put(getString(R.string.key_cpu_sys_app_count), 2);

                    AnalyticsManager.getInstance(getApplication()).sendLogEvent(getString(R.string.event_name_cpu_cooler), map);
                }
                // Logged in both branches, with the unfiltered application list from the result.
                logUIEvents(getString(R.string.key_game_boost_usage_page_view), cpuCoolerResult.getApplicationList());
            }
        }, 2000);
    }


    private String formatSubtitle() {
        // The row count both picks the plural form and fills the placeholder; for example, 1 gives
        // the singular text and 3 the plural text with 3 inserted.
        return getResources().getQuantityString(R.plurals.subtitle_cpu_cooler, mRunningApplications.size(), mRunningApplications.size());
    }

    @Override
    public void onCpuRefreshStarted() {
        // The animation screen starts as soon as stopping begins, before the refresh result
        // arrives.
        startAnimationActivity();
        // Block touches on the list while boosting
        mRvCpuUsage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void startAnimationActivity() {
        Intent intent = new Intent(CpuCoolerActivity.this, AnimationActivity.class);
        // A direct cool shows the CPU cooler animation; a boost from the list shows the game
        // booster one.
        intent.putExtra("animation_type", isDirectCool() ? AppConstants.Animation.CPU_COOLER : AppConstants.Animation.GAME_BOOSTER);
        startActivity(intent);
    }

    @Override
    public void onCpuRefreshFinished(final CpuCoolerResult cpuCoolerResult) {
        // The list is emptied once stopping ends, so the stopped apps are not shown again.
        mRunningApplications.clear();
        mAdapter.notifyDataSetChanged();
        // This timestamp is what refresh, onGetCpuUsageComplete and the empty-list check read back
        // as "last_game_boost".
        PreferenceUtils.getInstance(this).getPrefrence().edit().putLong("last_game_boost", System.currentTimeMillis()).apply();
        logUIEvents(getString(R.string.key_game_boost_usage_page_view), cpuCoolerResult.getApplicationList());
        // Completion is broadcast locally 7000 ms after the refresh ends, with the action
        // "com.miterio.optimizer.client:Completed" and a "message" extra.
        mToolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                handleTaskCompletion(getString(R.string.text_optimizer_game_boost_animation));
            }
        }, 7000);
    }


    private void registerPermissionObserver() {
        // The null guard keeps repeated calls from subscribing a second observer.
        if (mPermissionObserver == null) {
            mPermissionObserver = new PermissionObserver(this); //constructor takes activity
            // Watches the usage-stats app op; its changes are delivered to
            // mIntrPermissionStatusChange.
            mPermissionObserver.subscribe("android:get_usage_stats", mIntrPermissionStatusChange);
        }
    }

    private void unRegisterPermissionObserver() {
        if (mPermissionObserver != null) {
            mPermissionObserver.unsubscribe();
            // Clearing the field makes repeated calls harmless and lets a later
            // registerPermissionObserver create a fresh observer.
            mPermissionObserver = null;
        }
    }


    private void handleTaskCompletion(String message) {
        Intent intent = new Intent("com.miterio.optimizer.client:Completed");
        intent.putExtra("message", message);
        // Local broadcasts reach only receivers registered with LocalBroadcastManager in this
        // app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void cancelProgress() {
    }

    @Override
    public void showProgress() {
    }

}
