/*
 * Passes each read or change of a battery saver setting through to the BatteryOptimizer's
 * hardware, network or display manager. It forwards Bluetooth and NFC state broadcasts to the one
 * subscribed view. calculateOptimizedTime takes the status array, indexed by the STATUS_
 * constants, and adds up the mA of each flagged setting from SETTING_LOADS. It passes the negated
 * sum to the BatteryMonitor and stores a remaining time worked out from capacity, charge level and
 * BASE_LOAD. The subscribed view is the only mutable state, and the listeners check it on each
 * broadcast.
 */
package com.miterio.optimizer.client.features.batterysaver.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.BatteryManager;

import com.miterio.optimizer.OptimizerSingleEventListener;
import com.miterio.optimizer.battery.BatteryMonitor;
import com.miterio.optimizer.battery.BatteryOptimizer;
import com.miterio.optimizer.battery.Brightness;
import com.miterio.optimizer.battery.ConnectionStats;
import com.miterio.optimizer.battery.Volume;
import com.miterio.optimizer.client.features.batterysaver.contract.BatterySaverContract;
import com.miterio.optimizer.client.utils.PreferenceUtils;
import com.miterio.optimizer.exception.SimNotAvailableException;

import java.lang.ref.WeakReference;

/**
 * Reads and changes the device settings the battery saver lists, through the battery optimizer's
 * managers, and works out the battery time a one-tap optimisation gains.
 */
public final class BatterySaverPresenter {

    /** Indexes of the status array: 1 where the setting was still using power when optimised. */
    public static final int STATUS_BLUETOOTH = 0;
    public static final int STATUS_TORCH = 1;
    public static final int STATUS_WIFI = 2;
    public static final int STATUS_HOTSPOT = 3;
    public static final int STATUS_VOLUME = 4;
    public static final int STATUS_BRIGHTNESS = 5;
    /**
     * Six slots, one per index above, which is also the length of SETTING_LOADS; a longer status
     * array has its extra entries ignored.
     */
    public static final int STATUS_COUNT = 6;

    /** The device's base load in mA, as BatteryMonitor counts it. */
    private static final double BASE_LOAD = 200;
    /** mA each setting draws while on, in status-array order. */
    private static final double[] SETTING_LOADS = {10, 100, 30, 120, 15, 60};

    private final BatteryOptimizer mBatteryOptimizer;
    private final Context mContext;
    private BatterySaverContract.View mView;

    public BatterySaverPresenter(BatteryOptimizer batteryOptimizer, Context context) {
        mBatteryOptimizer = batteryOptimizer;
        // The application context is kept rather than the one passed in, so the presenter holds no
        // reference to a screen.
        mContext = context.getApplicationContext();
    }

    public void subscribeView(BatterySaverContract.View view) {
        mView = view;
    }

    /**
     * Clears the view only if it is the one subscribed, so an old screen's late unsubscribe cannot
     * drop a newer screen.
     */
    public void unsubscribeView(BatterySaverContract.View view) {
        if (mView == view) {
            mView = null;
        }
    }

    public boolean wasSubscribed(BatterySaverContract.View view) {
        return view != null && mView == view;
    }

    public boolean isPowerSaverModeAvailable() {
        return mBatteryOptimizer.getBatteryMonitor().isPowerSaverMode();
    }

    public boolean getBluetoothStatus() {
        return mBatteryOptimizer.getHardwareManager().getBluetoothStatus();
    }

    public void setBluetooth(boolean status) {
        mBatteryOptimizer.getHardwareManager().setBluetoothStatus(status);
    }

    /**
     * Same as setBluetooth; the status passed in, not false, decides the new state.
     */
    public void setBluetoothOff(boolean status) {
        setBluetooth(status);
    }

    public boolean isTorchOn() {
        return mBatteryOptimizer.getHardwareManager().isTorchOn();
    }

    public void setTorch(boolean status) {
        if (status) {
            mBatteryOptimizer.getHardwareManager().turnOnTorch();
        } else {
            mBatteryOptimizer.getHardwareManager().turnOffTorch();
        }
    }

    public void setTorchOff(boolean status) {
        setTorch(status);
    }

    public boolean isGpsEnabled(Context context) {
        return mBatteryOptimizer.getHardwareManager().isGpsEnabled(context);
    }

    public ConnectionStats getConnectionStats() {
        return mBatteryOptimizer.getNetworkConnectivityManager().getConnectionStats();
    }

    public void setWifiStatus(boolean status) {
        mBatteryOptimizer.getNetworkConnectivityManager().setWifiStatus(status);
    }

    public void setWifiOff(boolean status) {
        setWifiStatus(status);
    }

    public boolean isMobileDataEnabled() throws SimNotAvailableException {
        return mBatteryOptimizer.getNetworkConnectivityManager().isMobileDataEnabled();
    }

    public boolean isSimAvailable() {
        return mBatteryOptimizer.getNetworkConnectivityManager().isSimAvailable();
    }

    public boolean getHotspotStatus() {
        return getConnectionStats().isHotspotEnabled();
    }

    public void setHotspot(boolean status) throws SimNotAvailableException {
        mBatteryOptimizer.getNetworkConnectivityManager().setHotspotStatus(status);
    }

    public void setHotspotOff(boolean status) throws SimNotAvailableException {
        setHotspot(status);
    }

    public boolean isNfcAvailable() {
        return mBatteryOptimizer.getHardwareManager().isNfcAvailable();
    }

    public boolean isNfcEnabled() {
        return mBatteryOptimizer.getHardwareManager().isNfcEnabled();
    }

    public Brightness getBrightness() {
        return mBatteryOptimizer.getDisplayManager().getBrightness();
    }

    public void setBrightness(int value) {
        mBatteryOptimizer.getDisplayManager().setBrightness(value);
    }

    public void setBrightnessMinimum(int value) {
        setBrightness(value);
    }

    public Volume getVolume() {
        return mBatteryOptimizer.getHardwareManager().getVolume();
    }

    public void setVolume(int value) {
        mBatteryOptimizer.getHardwareManager().setVolume(value);
    }

    public void setVolumeMinimum(int value) {
        setVolume(value);
    }

    public void registerBluetoothStateChangeListener() {
        // Every Bluetooth broadcast leads to onBluetoothOnOff without reading its state, so the
        // view must read the new status itself through getBluetoothStatus.
        mBatteryOptimizer.getHardwareManager().registerBluetoothStateChangeListener(new OptimizerSingleEventListener<Intent>() {
            @Override
            public void onResult(Intent result) {
                if (mView != null) {
                    mView.onBluetoothOnOff();
                }
            }
        });
    }

    public void unregisterBluetoothChangeListener() {
        mBatteryOptimizer.getHardwareManager().unregisterBluetoothChangeListener();
    }

    public void registerNfcChangeListener() {
        mBatteryOptimizer.getHardwareManager().registerNfcChangeListener(new OptimizerSingleEventListener<Intent>() {
            @Override
            public void onResult(Intent result) {
                if (mView == null) {
                    return;
                }
                // A broadcast without the state extra reads as STATE_OFF, so it goes to onNfcOnOff
                // as a final state. The two TURNING states go to onNfcTurningOnOff.
                int state = result.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF);
                if (state == NfcAdapter.STATE_TURNING_ON || state == NfcAdapter.STATE_TURNING_OFF) {
                    mView.onNfcTurningOnOff();
                } else {
                    mView.onNfcOnOff();
                }
            }
        });
    }

    public void unregisterNfcReceiver() {
        mBatteryOptimizer.getHardwareManager().unregisterNfcReceiver();
    }

    /**
     * The time left once the settings flagged in the status array stop drawing power: the charge
     * left (capacity in mAh times the battery fraction) over the base load, what is left once those
     * settings are off. Stored in the remaining_hrs / remaining_min preferences with the time it was
     * worked out.
     */
    public void calculateOptimizedTime(int[] statusArray, double capacity, BatteryMonitor batteryMonitor,
                                       WeakReference<Context> contextRef) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // With a null receiver, registerReceiver only returns the last sticky
        // ACTION_BATTERY_CHANGED intent, which carries the current charge level.
        Intent battery = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        double fraction = 0;
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // The fraction is level over scale, for example 45 of 100 gives 0.45. A missing level
            // (-1) or a scale of 0 gives 0, and so 0 minutes.
            fraction = level >= 0 && scale > 0 ? level / (double) scale : 0;
        }
        double saved = 0;
        // Only entries equal to 1 count. With Wi-Fi (index 2, 30 mA) and hotspot (index 3, 120 mA)
        // flagged, saved is 150. A null array leaves saved at 0.
        for (int i = 0; statusArray != null && i < statusArray.length && i < SETTING_LOADS.length; i++) {
            if (statusArray[i] == 1) {
                saved += SETTING_LOADS[i];
            }
        }
        // The monitor gets the negated total, -150 in the example above.
        batteryMonitor.setAvgLoad((long) -saved);
        // Minutes come from capacity times fraction over BASE_LOAD, in hours, times 60. For
        // example, 3000 mAh at 0.5 gives 3000 * 0.5 / 200 = 7.5 h, which is 450 minutes. The cast
        // drops any fraction of a minute.
        int minutes = (int) (capacity * fraction / BASE_LOAD * 60);
        PreferenceUtils preferences = PreferenceUtils.getInstance(context);
        // Splits the minutes into hours and the rest, so 450 becomes 7 hours and 30 minutes. The
        // time it was worked out is stored next to them.
        preferences.writePreference(PreferenceUtils.Keys.REMAINING_HRS, minutes / 60);
        preferences.writePreference(PreferenceUtils.Keys.REMAINING_MIN, minutes % 60);
        preferences.writePreference(PreferenceUtils.Keys.LAST_REMAINING_TIME_RECORDED_AT, System.currentTimeMillis());
    }

    /** With every setting on, the device draws the base load plus all of these. */
    private static final double SETTING_LOADS_TOTAL = 10 + 100 + 30 + 120 + 15 + 60;
}
