/*
 * Reports and changes the device's network connections: snapshots of the active network as
 * ConnectionStats, Wi-Fi and hotspot switching through a WifiAdapter chosen by SDK level, mobile
 * data state and SIM readiness. The constructor fetches the telephony, connectivity and Wi-Fi
 * services once from the Config application. setHotspotStatus and isMobileDataEnabled check the
 * SIM first and throw SimNotAvailableException when no SIM is ready. A single broadcast receiver,
 * registered with a static filter of four actions, answers each matching broadcast with a fresh
 * getConnectionStats snapshot for the one listener it holds. checkDataConnection runs a
 * PingCompletableTask on the shared executor.
 */
package com.miterio.optimizer.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerExecutor;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.OptimizerSingleEventListener;
import com.miterio.optimizer.exception.SimNotAvailableException;
import com.miterio.optimizer.exception.UnsupportedApiVersion;
import com.miterio.optimizer.utils.InternalLogger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class NetworkConnectivityManager {

    /**
     * Serves both as the source of the receiver's IntentFilter and as the check in onReceive, so
     * an action added here is both subscribed to and accepted.
     */
    private static final List<String> INTENT_ACTIONS = new ArrayList<>();
    private static final IntentFilter CONNECTIVITY_INTENT_FILTER = new IntentFilter();

    private final Config mConfig;
    private final TelephonyManager mTelephonyManager;

    private final ConnectivityManager mConnectivityManager;

    private final NetworkConnectivityChangeListener mNetworkConnectivityChangeListener;

    private final WifiManager mWifiManager;

    private final WifiAdapter mWifiAdapter;

    static {

        INTENT_ACTIONS.add(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
        INTENT_ACTIONS.add(ConnectivityManager.CONNECTIVITY_ACTION);
        INTENT_ACTIONS.add(LocationManager.PROVIDERS_CHANGED_ACTION);
        INTENT_ACTIONS.add("android.net.wifi.WIFI_AP_STATE_CHANGED");

        for (String action : INTENT_ACTIONS) {
            CONNECTIVITY_INTENT_FILTER.addAction(action);
        }
    }


    NetworkConnectivityManager(Config config) {
        this.mConfig = config;
        mTelephonyManager = (TelephonyManager) this.mConfig.getApplication().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        mConnectivityManager = (ConnectivityManager) this.mConfig.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        mWifiManager = (WifiManager) this.mConfig.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        mWifiAdapter = getWifiAdapter();
        mNetworkConnectivityChangeListener = new NetworkConnectivityChangeListener(new WeakReference<>(this));

    }

    private WifiAdapter getWifiAdapter() {
        // API 26 and above use WifiAdapter26Impl, which also receives the Config; older levels use
        // WifiAdapter19Impl.
        if (Build.VERSION.SDK_INT >= 26) {
            return new WifiAdapter26Impl(mConfig, mWifiManager);
        } else {
            return new WifiAdapter19Impl(mWifiManager);
        }
    }


    public void setWifiStatus(boolean status) {
        mWifiAdapter.setWifiStatus(status);
    }

    public ConnectionStats getConnectionStats() {
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();

        if (networkInfo != null) {
            ConnectionStats connectionStats;
            // A class of UNKNOWN from NetworkUtils is stored as "Wifi". For example, an active
            // network whose class comes back UNKNOWN is stored as "Wifi", and ConnectionStats also
            // returns "Wifi" for any Wi-Fi-typed snapshot, whatever is stored.
            String networkClass = NetworkUtils.getNetworkClass(mConfig.getApplication().getApplicationContext());
            if (networkClass.equals("UNKNOWN")) {
                networkClass = "Wifi";
            }
            connectionStats = new ConnectionStats(networkInfo.isConnected(),
                    networkInfo.getType() == ConnectivityManager.TYPE_WIFI,
                    networkInfo.getType(),
                    networkClass,
                    mWifiAdapter.isHotspotOn(),
                    mWifiManager.getConnectionInfo().getSSID());
            return connectionStats;
        }
        // With no active network, the snapshot is disconnected and not Wi-Fi, with type -1 and a
        // null class and SSID; the hotspot state is still read.
        return new ConnectionStats(false, false, -1, null, mWifiAdapter.isHotspotOn(), null);
    }

    public void setHotspotStatus(boolean status) throws SimNotAvailableException {
        if (!isSimAvailable()) {
            // The exception carries the SIM state of the default slot.
            throw new SimNotAvailableException(mTelephonyManager.getSimState());
        }

        // Turning the hotspot on switches Wi-Fi off first; turning it off leaves Wi-Fi as it is.
        if (status) {
            mWifiAdapter.setWifiStatus(false);
        }

        mWifiAdapter.setHotspotStatus(status);
    }

    public boolean isMobileDataEnabled() throws SimNotAvailableException {
        if (!isSimAvailable()) {
            throw new SimNotAvailableException(mTelephonyManager.getSimState());
        }
        // A missing setting reads as -1 and, like 0, gives false; only 1 gives true.
        return Settings.Global.getInt(mConfig.getApplication().getContentResolver(), "mobile_data", -1) == 1;
    }

    public void setMobileDataEnabled(boolean enable) throws UnsupportedApiVersion, SimNotAvailableException {
        // Reads the private mService field of the ConnectivityManager, then looks up
        // setMobileDataEnabled(boolean) declared on that object's runtime class and invokes it.
        // Any of the listed reflection failures is rethrown as UnsupportedApiVersion naming the
        // SDK level; other runtime exceptions are not caught.
        try {
            Object connectivityManager = mConnectivityManager;
            String methodName = "setMobileDataEnabled";
            Class connectivityManagerClass = Class.forName(connectivityManager.getClass().getName());
            Field iConnectivityManagerField = connectivityManagerClass.getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            Object iConnectivityManager = iConnectivityManagerField.get(connectivityManager);
            Class iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
            Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod(methodName, boolean.class);
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(iConnectivityManager, enable);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException | IllegalArgumentException | NoSuchMethodException | InvocationTargetException e) {
            throw new UnsupportedApiVersion(new StringBuilder()
                    .append("Unable to setMobileDataEnabled for ")
                    .append(Build.VERSION.SDK_INT).toString(), e);
        }
    }

    public boolean isSimAvailable() {
        boolean isSimReady;
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26, slots 0 and 1 are checked and either being ready counts; older levels
            // check only the default slot.
            isSimReady = mTelephonyManager.getSimState(0) == TelephonyManager.SIM_STATE_READY || mTelephonyManager.getSimState(1) == TelephonyManager.SIM_STATE_READY;
        } else {
            isSimReady = mTelephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
        }
        return isSimReady;
    }

    public void checkDataConnection(OptimizerResultListener<ConnectionStats> listener) {
        // The task receives this manager and the listener, and its outcome reaches the listener;
        // the work is handed to the shared OptimizerExecutor service.
        new CompletableTask.Builder<ConnectionStats>()
                .executor(OptimizerExecutor.getInstance().executorService())
                .execute(new PingCompletableTask(this, listener))
                .build()
                .start();
    }

    public void registerNetworkConnectivityChangeListener(OptimizerSingleEventListener<ConnectionStats> listener) {
        // The listener is set before registration, so the first broadcast already reaches it.
        mNetworkConnectivityChangeListener.setListener(listener);
        mConfig.getApplication().registerReceiver(mNetworkConnectivityChangeListener, CONNECTIVITY_INTENT_FILTER);
    }

    public void unregisterNetworkConnectivityChangeListener() {
        mNetworkConnectivityChangeListener.setListener(null);
        // Unlike the listener-specific overload, this unregisters unconditionally; the platform's
        // IllegalArgumentException for a receiver that is not registered is not caught here.
        mConfig.getApplication().unregisterReceiver(mNetworkConnectivityChangeListener);
    }


    public void unregisterNetworkConnectivityChangeListener(OptimizerSingleEventListener<ConnectionStats> listener) {
        // Unregisters only when the given listener equals the one currently held; any other
        // listener leaves the receiver registered. A null argument fails at the equals call.
        if (listener.equals(mNetworkConnectivityChangeListener.listener)) {

            mNetworkConnectivityChangeListener.setListener(null);
            mConfig.getApplication().unregisterReceiver(mNetworkConnectivityChangeListener);
        }
    }

    private static final class NetworkConnectivityChangeListener extends BroadcastReceiver {

        /**
         * Held weakly so the registered receiver does not keep the manager alive.
         */
        private final WeakReference<NetworkConnectivityManager> mReference;

        private OptimizerSingleEventListener<ConnectionStats> listener;

        private NetworkConnectivityChangeListener(WeakReference<NetworkConnectivityManager> reference) {
            this.mReference = reference;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // All three conditions must hold; an action outside INTENT_ACTIONS, a cleared listener
            // or a collected manager only logs a warning. The stats are rebuilt from the services
            // here, not read from the intent.
            if (INTENT_ACTIONS.contains(action) && listener != null && mReference.get() != null) {
                listener.onResult(mReference.get().getConnectionStats());
            } else {
                InternalLogger.warn(NetworkConnectivityManager.class.getSimpleName(), "Unable to send broadcast");
            }
        }

        public void setListener(OptimizerSingleEventListener<ConnectionStats> listener) {
            this.listener = listener;
        }
    }


}
