package com.miterio.optimizer.client.base;

import android.app.Application;
import android.content.Context;

import com.miterio.optimizer.OptimizerProvider;
import com.miterio.optimizer.OptimizerSingleEventListener;
import com.miterio.optimizer.battery.BatteryOptimizer;
import com.miterio.optimizer.battery.BatteryStatus;
import com.miterio.optimizer.client.features.batterysaver.presenter.BatterySaverPresenter;

import yml.com.baselibrary.BaseFragment;

/**
 * A fragment that shows the battery time: while started it follows the battery monitor and hands
 * each status to updateBatteryTime. It also holds the battery optimizer, its presenter and the
 * status array of a one-tap optimisation.
 */
public abstract class AbstractBatteryTimeMonitorFragment extends BaseFragment {

    protected BatteryOptimizer mBatteryOptimizer;
    protected BatterySaverPresenter mBatterySaverPresenter;
    protected int[] mStatusArray;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mBatteryOptimizer = OptimizerProvider.getInstance((Application) context.getApplicationContext())
                .getBatteryOptimizer();
        mBatterySaverPresenter = new BatterySaverPresenter(mBatteryOptimizer, context);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBatteryOptimizer != null) {
            mBatteryOptimizer.getBatteryMonitor().startBatteryMonitor(new OptimizerSingleEventListener<BatteryStatus>() {
                @Override
                public void onResult(BatteryStatus result) {
                    if (isAdded()) {
                        updateBatteryTime(result);
                    }
                }
            });
        }
    }

    @Override
    public void onStop() {
        if (mBatteryOptimizer != null) {
            mBatteryOptimizer.getBatteryMonitor().stopBatteryMonitor();
        }
        super.onStop();
    }

    /**
     * Flags (1) each setting that still draws power before the one-tap optimisation turns it off
     * or down; the order is BatterySaverPresenter's STATUS_ indexes.
     */
    protected void prepareStatusArray() {
        mStatusArray = new int[BatterySaverPresenter.STATUS_COUNT];
        mStatusArray[BatterySaverPresenter.STATUS_BLUETOOTH] = mBatterySaverPresenter.getBluetoothStatus() ? 1 : 0;
        mStatusArray[BatterySaverPresenter.STATUS_TORCH] = mBatterySaverPresenter.isTorchOn() ? 1 : 0;
        mStatusArray[BatterySaverPresenter.STATUS_WIFI] = mBatterySaverPresenter.getConnectionStats().isWiFi() ? 1 : 0;
        mStatusArray[BatterySaverPresenter.STATUS_HOTSPOT] = mBatterySaverPresenter.getHotspotStatus() ? 1 : 0;
        mStatusArray[BatterySaverPresenter.STATUS_VOLUME] =
                mBatterySaverPresenter.getVolume().getCurrent() > mBatterySaverPresenter.getVolume().getMin() ? 1 : 0;
        mStatusArray[BatterySaverPresenter.STATUS_BRIGHTNESS] =
                mBatterySaverPresenter.getBrightness().getCurrent() > mBatterySaverPresenter.getBrightness().getMax() / 4 ? 1 : 0;
    }

    public abstract void updateBatteryTime(BatteryStatus status);
}
