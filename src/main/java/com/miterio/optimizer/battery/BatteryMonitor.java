package com.miterio.optimizer.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.miterio.optimizer.OptimizerSingleEventListener;
import com.miterio.optimizer.ram.ApplicationInformation;
import com.miterio.optimizer.utils.InternalLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * BatteryMonitor class is responsible for registering for battery changes and returns {@link
 * BatteryStatus} via {@link com.miterio.optimizer.OptimizerSingleEventListener}. It can also figure out maximum
 * battery discharge time.
 */
public final class BatteryMonitor
{
	/**
	 * Health labels returned by getBatteryHealth; GOOD is public so callers can compare against
	 * it.
	 */
	private static final String OVER_VOLTAGE = "Over Voltage";
	private static final String OVER_HEAT = "Over Heat";
	public static final String GOOD = "Good";
	private static final String DEAD = "Dead";
	private static final String COLD = "Cold";
	private static final String UNKNOWN = "Unknown";
	private static final String UNKNOWN_FAILURE = "Unknown Failure";
	private static final long BATTERY_LEVEL_HUNDRED = 100L;
	private static final String BUNDLE_KEY_LEVEL = "level";
	private final static long SIXTY_SEC_DIVISOR = 60L;
	private static final String CURRENT_NOW = "current_now";
	/**
	 * Codes 1 and 2 match what getSourceOfCharge returns for USB and AC.
	 */
	private static final int USB_CHARGING = 1;
	private static final int NONE = -1;
	/**
	 * Fallback charging currents in mA, used only when the broadcast has no positive current_now;
	 * divided into mAh to give hours.
	 */
	private static final int CURRENT_NOW_DEFAULT_AC = 400;
	private static final int AC_CHARGING = 2;
	private static final String BATTERY_LEVEL = "battery_life";
	private static final String BATTERY_LAST_DISCHARGE_TIME = "battery_last_discharge_time";
	private static final String BATTERY_MAX_TIME = "battery_max_time";
	private static final double DEFAULT_LOAD = 200.0; // in ma / hr
	private static final double DEFAULT_BATTERY_CAPACITY = 1860.0;
	private static final String BATTERY_ACTUAL_REMAINING_TIME = "battery_remaining_time";
	private static final String BUNDLE_KEY_SCALE = "scale";
	private static final int CURRENT_NOW_DEFAULT_USB = 800;
	/**
	 * Average percentage of charging current to calculate the charge time
	 */
	private static final float ERROR_PERCENT = 0.7f;
	/**
	 * Maps BatteryManager health codes to labels; a code not listed here falls back to UNKNOWN.
	 */
	private static final SimpleArrayMap<Integer, String> BATTERY_HEALTH_MAP = new SimpleArrayMap<>();
	/**
	 * Static, so it is shared by every instance. Each key is seeded in the static block, so
	 * lookups never unbox null.
	 */
	private static final SimpleArrayMap<String, Long> BATTERY_LIFE_MAP = new SimpleArrayMap<>();
	/**
	 * Static, so the list is shared by every instance.
	 */
	private static final List<ApplicationInformation> optimisedList = new ArrayList<>();
	private int mRemainingHoursToCharge = 0;
	private int mRemainingMinutesToCharge = 0;
	private int mRemainingHoursToDischarge = 0;
	private int mRemainingMinutesToDischarge = 0;
	/**
	 * Last capacity read in mAh; stays 0 until getBatteryCapacity runs.
	 */
	private double mBatteryCapacity = 0L;
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context,
				Intent intent)
		{
			handleBatteryStatusChange(intent);

		}
	};
	private Context mContext;
	private PowerManager mPowerManager;
	private BatteryStatus mCurrentBatteryStatus;
	private float mPercent;
	private long mAvgLoad;
	private float mCpuTemperature;
	private OptimizerSingleEventListener<BatteryStatus> mBatteryListener;

	static
	{
		BATTERY_HEALTH_MAP.put(BatteryManager.BATTERY_HEALTH_COLD, COLD);
		BATTERY_HEALTH_MAP.put(BatteryManager.BATTERY_HEALTH_DEAD, DEAD);
		BATTERY_HEALTH_MAP.put(BatteryManager.BATTERY_HEALTH_GOOD, GOOD);
		BATTERY_HEALTH_MAP.put(BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE, OVER_VOLTAGE);
		BATTERY_HEALTH_MAP.put(BatteryManager.BATTERY_HEALTH_OVERHEAT, OVER_HEAT);
		BATTERY_HEALTH_MAP.put(BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE, UNKNOWN_FAILURE);
		BATTERY_HEALTH_MAP.put(BatteryManager.BATTERY_HEALTH_UNKNOWN, UNKNOWN);

		BATTERY_LIFE_MAP.put(BATTERY_LEVEL, 0L);
		BATTERY_LIFE_MAP.put(BATTERY_LAST_DISCHARGE_TIME, System.currentTimeMillis());
		BATTERY_LIFE_MAP.put(BATTERY_ACTUAL_REMAINING_TIME, 0L);
		BATTERY_LIFE_MAP.put(BATTERY_MAX_TIME, 0L);

	}

	/**
	 * Constructor method
	 *
	 * @param context The application context
	 */
	BatteryMonitor(Context context)
	{
		mContext = context;
		mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

	}

	/**
	 * Method to handle battery changes
	 *
	 * @param intent The Intent retrieved from {@link BroadcastReceiver} or {@link IntentFilter}
	 */
	private void handleBatteryStatusChange(Intent intent)
	{
		// Power and low/okay broadcasts carry no battery extras, so the sticky battery intent is
		// read in their place.
		if(!TextUtils.equals(intent.getAction(), Intent.ACTION_BATTERY_CHANGED))
		{
			Intent stickyIntent = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			if(null != stickyIntent)
			{
				intent = stickyIntent;
			}
		}
		boolean isCharging = isCharging(intent);
		int sourceOfCharge = getSourceOfCharge(intent);
		// mPercent must be set before calculateChargingTime, which reads it.
		mPercent = getBatteryPerc(intent);
		calculateChargingTime(intent);
		calculateCpuTemperature(intent);
		mCurrentBatteryStatus = new BatteryStatus.Builder().isCharging(isCharging)
				.chargePercentage(mPercent)
				.sourceOfCharge(sourceOfCharge)
				.health(getBatteryHealth(intent))
				.hoursToCharge(mRemainingHoursToCharge)
				.minutesToCharge(mRemainingMinutesToCharge)
				.hoursToDischarge(mRemainingHoursToDischarge)
				.minutesToDischarge(mRemainingMinutesToDischarge)
				.batteryCapacity(mBatteryCapacity).cpuTemperature(mCpuTemperature)
				.build();

		if(null != mBatteryListener)
		{
			mBatteryListener.onResult(mCurrentBatteryStatus);
		}

	}

	private void calculateCpuTemperature(Intent intent)
	{
		// EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 312 becomes 31.2. A zero,
		// negative or missing (-1) reading gives 0.
		float temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
		if(temperature > 0)
		{
			mCpuTemperature = temperature / 10;
		} else
		{
			mCpuTemperature = 0;
		}
	}

	/**
	 * Method start the monitoring battery changes.
	 *
	 * @param batteryListener The Listener to receive callbacks
	 */
	public void startBatteryMonitor(OptimizerSingleEventListener<BatteryStatus> batteryListener)
	{
		mBatteryListener = batteryListener;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(Intent.ACTION_BATTERY_LOW);
		filter.addAction(Intent.ACTION_BATTERY_OKAY);
		filter.addAction(Intent.ACTION_POWER_CONNECTED);
		filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		// ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the last battery intent.
		// Handling it at once gives the listener a status without waiting for the next change.
		Intent initialBatteryIntent = mContext.registerReceiver(broadcastReceiver, filter);
		handleBatteryStatusChange(initialBatteryIntent);
	}

	/**
	 * Method to stop receiving the battery status changes
	 */
	public void stopBatteryMonitor()
	{
		// Call once and only after startBatteryMonitor. Unregistering a receiver that isn't
		// registered throws IllegalArgumentException.
		if(null != mContext)
		{
			mContext.unregisterReceiver(broadcastReceiver);
		}
	}

	/**
	 * Method to check if the device is charging or not
	 *
	 * @param intent The {@link Intent} retrieved from Battery changed broadcast
	 * @return isCharging Whether device is charging or not
	 */
	private boolean isCharging(Intent intent)
	{
		// FULL counts as charging, so a plugged-in full battery reports true.
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
				|| status == BatteryManager.BATTERY_STATUS_FULL;
		return isCharging;
	}

	/**
	 * Method to get the charging source
	 *
	 * @param intent The {@link Intent} retrieved from Battery changed broadcast
	 * @return batteryStatus Whether device is charging at AC or USB port
	 */
	private int getSourceOfCharge(Intent intent)
	{
		// -1 when unplugged or for any other plug type, such as wireless.
		int sourceOfCharge = -1;
		int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
		boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
		if(usbCharge)
		{
			sourceOfCharge = 1;
		} else if(acCharge)
		{
			sourceOfCharge = 2;
		}
		return sourceOfCharge;
	}

	/**
	 * Method to get the battery percentage
	 *
	 * @param intent The {@link Intent} retrieved from Battery changed broadcast
	 * @return percentage The battery percentage
	 */
	private float getBatteryPerc(Intent intent)
	{

		// These two actions carry no level extras, so the previous status's value is reused. An
		// earlier status must already exist.
		if(TextUtils.equals(intent.getAction(), Intent.ACTION_POWER_CONNECTED) || TextUtils
				.equals(intent.getAction(), Intent.ACTION_POWER_DISCONNECTED))
		{
			return mCurrentBatteryStatus.getChargePercentage();
		} else
		{
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, NONE);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, NONE);
			// Returns a fraction, not a percent: level 45 on scale 100 gives 0.45.
			return (float) level / (float) scale;
		}

	}

	/**
	 * Method to check whether its in power save mode
	 *
	 * @return powerSaverMode The Power saver mode
	 */
	public boolean isPowerSaverMode()
	{
		// PowerManager.isPowerSaveMode exists only from API 21.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{
			return false;
		}
		return mPowerManager.isPowerSaveMode() || isHuaweiPowerSaverModeOn() ;
	}

	public boolean isHuaweiPowerSaverModeOn()
	{
		try
		{
			// Only value 4 of this system setting counts as on. A missing setting counts as off.
			int settingValue = Settings.System.getInt(mContext.getContentResolver(), "SmartModeStatus");
			if(settingValue == 4) return true;
		}
		catch (Settings.SettingNotFoundException e)
		{

		}

		return false;
	}

	private void calculateChargingTime(Intent intent)
	{
		boolean isCharging = isCharging(intent);
		Bundle extras = intent.getExtras();
		double level = 0.0;
		double scale = 0.0;
		if(extras != null)
		{
			level = extras.getInt(BUNDLE_KEY_LEVEL);
			scale = extras.getInt(BUNDLE_KEY_SCALE);
			InternalLogger.debug("battery monitor", "level" + level );
		}

		int current = 0;
		double chargingCurrent;
		double chargingTimeInHours = 0.0;
		double mAh = 0.0;

		if(isCharging)
		{
			// Without extras nothing is recalculated, and the last charge times remain.
			if(extras != null)
			{

				// Current is taken in this order: a positive current_now extra, then the plug
				// defaults, then 1, so the division below never divides by zero.
				if(extras.getInt(CURRENT_NOW) > 0)
				{
					current = extras.getInt(CURRENT_NOW);
				} else if(extras.getInt(BatteryManager.EXTRA_PLUGGED) == USB_CHARGING)
				{
					current = CURRENT_NOW_DEFAULT_USB;
				} else if(extras.getInt(BatteryManager.EXTRA_PLUGGED) == AC_CHARGING)
				{
					current = CURRENT_NOW_DEFAULT_AC;
				} else
				{
					current = 1;
				}

				// Each getBatteryCapacity call reflects again and rewrites mBatteryCapacity and
				// the max drain time.
				if(getBatteryCapacity() <= 0)
				{
					// The fallback uses the missing share of the default capacity and the undivided
					// current.
					mAh = (DEFAULT_BATTERY_CAPACITY * (BATTERY_LEVEL_HUNDRED - (mPercent * BATTERY_LEVEL_HUNDRED))) / 100;
					chargingCurrent = current;
				} else
				{
					// With a known capacity only the missing share is charged, and the current is
					// derated by ERROR_PERCENT. Example: 3000 mAh at 0.4 gives 1800 mAh; 800 mA ×
					// 0.7 = 560 mA, about 3.2 hours.
					mAh = getBatteryCapacity();
					mAh = (mAh * (BATTERY_LEVEL_HUNDRED - (mPercent * BATTERY_LEVEL_HUNDRED))) / 100;
					chargingCurrent = (current) * ERROR_PERCENT;
				}
				chargingTimeInHours = mAh / chargingCurrent;
				InternalLogger.debug("Battery monitor", "current" + current + "chargint time" + chargingTimeInHours +"percent" + mPercent + "capacity" + mBatteryCapacity);

				calculateHoursToCharge(level, scale, chargingTimeInHours, 0);

			}
		} else
		{

			// The discharge estimate runs only when not charging. The charge fields keep their
			// last values.
			calculateRemainingHours();

		}

	}

	private void calculateHoursToCharge(double currentPercent, double scale, double chargingTimeInHours,
			int remainingHoursToCharge)
	{
		double mins = chargingTimeInHours * 60;
		double totalChargingTime = mins;
		if(totalChargingTime < 60)
		{
			mRemainingMinutesToCharge = (int) totalChargingTime;
			mRemainingHoursToCharge = remainingHoursToCharge;
		} else
		{
			remainingHoursToCharge = (int) (totalChargingTime / 60);
			int minutesToCharge = (int) (totalChargingTime % 60);
			mRemainingMinutesToCharge = minutesToCharge;
			mRemainingHoursToCharge = remainingHoursToCharge;
		}
	}

	private void calculateRemainingHours()
	{
		/**
		 * Getting battery capacity from Power Profile Class of Android. In some phones this does not work. If battery
		 * capacity is zero or less default capacity will be used
		 */
		double mAh = getBatteryCapacity();
		if(mAh <= 0)
		{
			mAh = DEFAULT_BATTERY_CAPACITY;

		}
		mBatteryCapacity = mAh;

		// mPercent is a fraction and mAvgLoad adds to DEFAULT_LOAD. Example: 1860 × 0.5 / 200 =
		// 4.65 h, time 279 min, which is 4 h 39 min.
		int time = (int) ((((mAh * mPercent) / (DEFAULT_LOAD + mAvgLoad)) * 60));
		int hours = time / 60;
		int minutes = time % 60;

		// A zero result leaves the previous discharge time in place.
		if(hours > 0 || minutes > 0)
		{
			mRemainingHoursToDischarge = hours;
			mRemainingMinutesToDischarge = minutes;
		}
		InternalLogger.debug("remaining hrs mins", mRemainingHoursToDischarge + " " + mRemainingMinutesToDischarge);

	}

	private double getBatteryCapacity()
	{
		// PowerProfile is an internal platform class reached by reflection. Any failure is logged
		// and leaves capacity 0, which callers replace with DEFAULT_BATTERY_CAPACITY.
		Object mPowerProfile = null;
		double mBatteryCapacity = 0.0;
		final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

		try
		{
			mPowerProfile = Class.forName(POWER_PROFILE_CLASS)
					.getConstructor(Context.class)
					.newInstance(mContext);

		} catch(Exception e)
		{
			InternalLogger.error(BatteryMonitor.class.getSimpleName(), e);
		}

		try
		{
			// If construction failed, invoking on a null target throws, and that is caught here
			// too.
			mBatteryCapacity = (double) Class.forName(POWER_PROFILE_CLASS)
					.getMethod("getAveragePower", String.class)
					.invoke(mPowerProfile, "battery.capacity");

		} catch(Exception e)
		{
			InternalLogger.error(BatteryMonitor.class.getSimpleName(), e.getLocalizedMessage());
		}
		InternalLogger.debug("returning cacpicity", "" + mBatteryCapacity);
		this.mBatteryCapacity = mBatteryCapacity;
		// Max drain time in ms at DEFAULT_LOAD: 1860 / 200 = 9.3 h × 3,600,000 = 33,480,000 ms. A
		// capacity of 0 stores 0.
		BATTERY_LIFE_MAP.put(BATTERY_MAX_TIME, (long) (((mBatteryCapacity / DEFAULT_LOAD) * SIXTY_SEC_DIVISOR * 60
				* 1000)));

		return mBatteryCapacity;

	}

	/**
	 * @param intent The {@link Intent} retrieved from Battery changed broadcast
	 * @return health The battery health
	 */
	private String getBatteryHealth(Intent intent)
	{

		// A missing battery or an unmapped health code reports UNKNOWN.
		boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
		if(present)
		{

			int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
			String healthText = BATTERY_HEALTH_MAP.get(health);
			return healthText != null ? healthText : UNKNOWN;

		} else
		{
			return UNKNOWN;
		}
	}

	/**
	 * Method to get the battery maximum discharge time
	 *
	 * @return time Returns the maximum discharge time
	 */
	public long getBatteryMaxDrainTime()
	{
		// Stays 0 until getBatteryCapacity has run at least once.
		return BATTERY_LIFE_MAP.get(BATTERY_MAX_TIME);
	}

	public float getCpuTemperature()
	{
		return mCpuTemperature;
	}

	/**
	 * Added to DEFAULT_LOAD in the discharge estimate; it takes effect on the next battery update.
	 */
	public void setAvgLoad(long mAvgLoad)
	{
		this.mAvgLoad = mAvgLoad;
	}

	/**
	 * isClear replaces the shared list. Otherwise the items are appended and duplicates are kept.
	 */
	public void setOptimisedList(List<ApplicationInformation> optimisedList, boolean isClear)
	{
		if(isClear) BatteryMonitor.optimisedList.clear();
		BatteryMonitor.optimisedList.addAll(optimisedList);
	}

	public List<ApplicationInformation> getOptimisedAppsList()
	{
		// Returns the live shared list, not a copy.
		return optimisedList;
	}


}
