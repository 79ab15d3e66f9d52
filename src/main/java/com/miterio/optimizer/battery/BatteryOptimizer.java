package com.miterio.optimizer.battery;

import com.miterio.optimizer.OptimizerResultListener;

/**
 * Interface to provide battery related information from {@link BatteryMonitor}, information about available network
 * modes and display modes on the device using {@link NetworkConnectivityManager} and {@link DisplayManager}
 * respectively. It also provides information to switch off hardware capabilities and applications consuming
 * more battery. The Object of this class can be fetched from the method {@link
 * BatteryProvider#getBatteryOptimizer()} .
 */
public interface BatteryOptimizer
{
	public void startService();

	public void stopService();

	/**
	 * Monitor for battery status callbacks, capacity and drain time.
	 */
	public BatteryMonitor getBatteryMonitor();

	public NetworkConnectivityManager getNetworkConnectivityManager();

	public DisplayManager getDisplayManager();

	public HardwareManager getHardwareManager();

	/**
	 * The result is delivered through the listener rather than returned.
	 */
	public void getAllDangerousApps(OptimizerResultListener<DangerousAppsResult> resultListener);
}
