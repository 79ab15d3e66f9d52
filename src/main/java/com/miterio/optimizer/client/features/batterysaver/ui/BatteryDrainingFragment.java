/*
 * Lists the apps the battery optimizer reports as draining, each checked by default, and stops the
 * checked ones on request. onViewCreated sets up the views, then the stop button, then the first
 * load, since loadApps fills mItems, which the adapter already holds by reference. A stop runs the
 * RAM booster on the checked apps, then marks them optimised in the battery monitor and reloads,
 * so the list is rebuilt from a fresh dangerous-apps result. Results can arrive after the fragment
 * is detached; showItems then leaves the views alone.
 */
package com.miterio.optimizer.client.features.batterysaver.ui;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miterio.optimizer.Optimizer;
import com.miterio.optimizer.OptimizerProvider;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.battery.DangerousAppsResult;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.features.batterysaver.adapter.BatteryDrainingAppsAdapter;
import com.miterio.optimizer.client.features.batterysaver.model.BatteryDrainingAppsItem;
import com.miterio.optimizer.ram.ApplicationInformation;
import com.miterio.optimizer.ram.RamBoosterResult;

import java.util.ArrayList;
import java.util.List;

import yml.com.baselibrary.BaseFragment;

/**
 * Lists the apps the battery optimizer finds draining the battery, all checked; "stop" stops the
 * checked ones and records them as optimised so they leave the list.
 */
public final class BatteryDrainingFragment extends BaseFragment {

    /**
     * BatterySaverActivity uses this as the back-stack name, so popping by this tag inclusively
     * removes the draining list and anything added after it.
     */
    public static final String TAG = BatteryDrainingFragment.class.getSimpleName();

    /**
     * The adapter gets this same list, so it is cleared and refilled in place, never replaced, and
     * the adapter keeps seeing the current rows.
     */
    private final List<BatteryDrainingAppsItem> mItems = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TextView mTvEmpty;
    private Button mBtnStop;
    /**
     * Both the battery optimizer and the RAM booster are reached through this instance, which is
     * set in initViewsAndInstances.
     */
    private Optimizer mOptimizer;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_battery_draining, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first, because the listeners and loadApps use mOptimizer and the views it
        // assigns.
        initViewsAndInstances(view);
        setupViewListeners();
        loadApps();
    }

    @Override
    protected void initViewsAndInstances(View view) {
        mOptimizer = OptimizerProvider.getInstance((Application) requireContext().getApplicationContext());
        mRecyclerView = view.findViewById(R.id.rv_battery_draining_apps);
        mTvEmpty = view.findViewById(R.id.tv_battery_draining_empty);
        mBtnStop = view.findViewById(R.id.btn_stop_draining_apps);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built once around mItems; later changes reach the screen only through
        // notifyDataSetChanged in showItems.
        mRecyclerView.setAdapter(new BatteryDrainingAppsAdapter(mItems, getContext()));
    }

    @Override
    protected void setupViewListeners() {
        mBtnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopCheckedApps();
            }
        });
    }

    private void loadApps() {
        mOptimizer.getBatteryOptimizer().getAllDangerousApps(new OptimizerResultListener<DangerousAppsResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(DangerousAppsResult result) {
                // Cleared before refilling so a reload after a stop keeps no old rows; a null
                // application list leaves the list empty, and the empty text then shows.
                mItems.clear();
                if (result.getApplications() != null) {
                    for (ApplicationInformation app : result.getApplications()) {
                        // Every reported app starts checked, so pressing stop without changes
                        // stops all of them.
                        mItems.add(new BatteryDrainingAppsItem(app, true));
                    }
                }
                showItems();
            }

            @Override
            public void onError(Exception e) {
                // On failure the list is emptied and the empty text that showItems turns on is
                // hidden again, so an error shows neither rows nor the no-apps message, and stop
                // stays disabled.
                mItems.clear();
                showItems();
                if (isAdded()) {
                    mTvEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showItems() {
        // mItems has already been updated at this point; only the view updates are skipped while
        // the fragment is not added.
        if (!isAdded()) {
            return;
        }
        mRecyclerView.getAdapter().notifyDataSetChanged();
        mTvEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
        // Stop is enabled whenever there is a row, even if every row is unchecked; stopCheckedApps
        // then returns without boosting.
        mBtnStop.setEnabled(!mItems.isEmpty());
    }

    private void stopCheckedApps() {
        // Held in a final list so the booster callback can record exactly these apps as optimised.
        final List<ApplicationInformation> checked = new ArrayList<>();
        for (BatteryDrainingAppsItem item : mItems) {
            if (item.isChecked()) {
                checked.add(item.getApplicationInformation());
            }
        }
        // With nothing checked, no boost is started.
        if (checked.isEmpty()) {
            return;
        }
        mOptimizer.getRamBooster().boost(checked, new OptimizerResultListener<RamBoosterResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(RamBoosterResult result) {
                // The apps are recorded only after the boost completes, then the list is reloaded;
                // a boost error records nothing and leaves the list as it was.
                mOptimizer.getBatteryOptimizer().getBatteryMonitor().setOptimisedList(checked, false);
                loadApps();
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }
}
