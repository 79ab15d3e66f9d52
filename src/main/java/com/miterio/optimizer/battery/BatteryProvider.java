package com.miterio.optimizer.battery;

import com.miterio.optimizer.Config;

/**
 * Provider class for Battery Optimizer
 */
public final class BatteryProvider
{
	private static BatteryProvider sInstance;

	private BatteryOptimizer mBatteryOptimizer;

	private BatteryProvider(Config config)
	{
		mBatteryOptimizer = new AndroidBatteryOptimizer(config);
	}

	/**
	 * config is used only on the first call; later calls return the existing instance and ignore
	 * it. The class lock keeps concurrent first calls from creating two instances.
	 */
	public static BatteryProvider getInstance(Config config)
	{
		synchronized(BatteryProvider.class)
		{
			if(null == sInstance)
			{
				sInstance = new BatteryProvider(config);
			}
			return sInstance;
		}

	}

	/**
	 * Method to return the {@link BatteryOptimizer}
	 *
	 * @return The {@link BatteryOptimizer}
	 */
	public BatteryOptimizer getBatteryOptimizer()
	{
		return mBatteryOptimizer;
	}

}
