package com.miterio.optimizer.battery;

import android.os.Parcel;
import android.os.Parcelable;

import com.miterio.optimizer.Result;

/**
 * Class which holds the information about the battery. This includes total battery percentage, whether the device
 * is charging or not, battery health, time need for charging, time for discharge and battery capacity
 */
public final class BatteryStatus implements Result
{

	/**
	 * Parcelable requires a static field with exactly this name.
	 */
	public static final Parcelable.Creator<BatteryStatus> CREATOR = new Parcelable.Creator<BatteryStatus>()
	{
		@Override
		public BatteryStatus createFromParcel(Parcel in)
		{
			return new BatteryStatus(in);
		}

		@Override
		public BatteryStatus[] newArray(int size)
		{
			return new BatteryStatus[size];
		}
	};
	private boolean isCharging;
	/**
	 * A fraction from level / scale, for example 0.45, not 0 to 100.
	 */
	private float chargePercentage;
	/**
	 * 1 for USB, 2 for AC, -1 for anything else.
	 */
	private int sourceOfCharge;
	/**
	 * One of the BatteryMonitor labels. Null if the builder never set it; the parcel write and
	 * read carry the null through.
	 */
	private String health;
	private int hoursToCharge;
	private int minutesToCharge;
	private int hoursToDischarge;
	/**
	 * Discharge minutes stay within 0 to 59; hours carry the rest.
	 */
	private int minutesToDischarge;
	private double batteryCapacity;
	/**
	 * Degrees Celsius, or 0 when the broadcast gave no positive reading.
	 */
	private float cpuTemperature;

	/**
	 * Constructor method
	 *
	 * @param builder The Builder object
	 */
	private BatteryStatus(Builder builder)
	{

		this.isCharging = builder.isCharging;
		this.chargePercentage = builder.chargePercentage;
		this.sourceOfCharge = builder.sourceOfCharge;
		this.health = builder.health;
		this.hoursToCharge = builder.hoursToCharge;
		this.minutesToCharge = builder.minutesToCharge;
		this.hoursToDischarge = builder.hoursToDischarge;
		this.minutesToDischarge = builder.minutesToDischarge;
		this.batteryCapacity = builder.batteryCapacity;
		this.cpuTemperature = builder.temperature;

	}

	/**
	 * Method to check whether device is charging or not
	 *
	 * @return isCharging The charging status
	 */
	public boolean isCharging()
	{
		return isCharging;
	}

	/**
	 * Method to get the battery percentage
	 *
	 * @return percentage The Battery percentage
	 */
	public float getChargePercentage()
	{
		return chargePercentage;
	}

	/**
	 * Method to get the source of charge
	 *
	 * @return batteryStatus Whether device is charging at AC or USB
	 */
	public int getSourceOfCharge()
	{
		return sourceOfCharge;
	}

	/**
	 * Method to get the battery health
	 *
	 * @return health The battery health
	 */
	public String getHealth()
	{
		return health;
	}

	/**
	 * Method to get the time for charge in hours
	 *
	 * @return hours Returns the time for charge in hours
	 */
	public int getHoursToCharge()
	{
		return hoursToCharge;
	}

	/**
	 * Returns the remaining number of minutes for charge
	 *
	 * @return minutesToCharge The minute part
	 */
	public int getMinutesToCharge()
	{
		return minutesToCharge;
	}

	/**
	 * Method to get the time for discharge in hours
	 *
	 * @return hoursToDischarge Returns the time for discharge in hours
	 */
	public int getHoursToDischarge()
	{
		return hoursToDischarge;
	}

	/**
	 * Returns the remaining number of minutes for discharge
	 *
	 * @return minutesToDischarge The minute part
	 */
	public int getMinutesToDischarge()
	{
		return minutesToDischarge;
	}

	/**
	 * Method to get the battery capacity
	 *
	 * @return capacity The battery capacity
	 */
	public double getBatteryCapacity()
	{
		return batteryCapacity;
	}

	public float getCpuTemperature()
	{
		return cpuTemperature;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The write order here must match the read order in the Parcel constructor exactly. Adding
		// a field means adding it at the same position in both.
		dest.writeByte((byte) (isCharging ? 1 : 0));
		dest.writeFloat(chargePercentage);
		dest.writeInt(sourceOfCharge);
		dest.writeString(health);
		dest.writeInt(hoursToCharge);
		dest.writeInt(minutesToCharge);
		dest.writeInt(hoursToDischarge);
		dest.writeInt(minutesToDischarge);
		dest.writeDouble(batteryCapacity);
		dest.writeFloat(cpuTemperature);
	}

	private BatteryStatus(Parcel in)
	{
		isCharging = in.readByte() != 0;
		chargePercentage = in.readFloat();
		sourceOfCharge = in.readInt();
		health = in.readString();
		hoursToCharge = in.readInt();
		minutesToCharge = in.readInt();
		hoursToDischarge = in.readInt();
		minutesToDischarge = in.readInt();
		batteryCapacity = in.readDouble();
		cpuTemperature = in.readFloat();
	}

	@Override
	public int describeContents()
	{
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	/**
	 * Setters are package-private, so only code in this package builds statuses. Any field left
	 * unset stays false, 0 or null.
	 */
	public static final class Builder
	{
		private boolean isCharging;
		private float chargePercentage;
		private String health;
		private int hoursToCharge;
		private int minutesToCharge;
		private int hoursToDischarge;
		private int minutesToDischarge;
		private double batteryCapacity;
		private int sourceOfCharge;
		private float temperature;

		/**
		 * Method to set the charging status
		 *
		 * @param isCharging The charging status
		 * @return BatteryStatusBuilder The Builder instance
		 */
		Builder isCharging(boolean isCharging)
		{
			this.isCharging = isCharging;
			return this;
		}

		/**
		 * Method to set the battery percentage
		 *
		 * @param chargePercentage The battery percentage
		 * @return BatteryStatusBuilder The Builder instance
		 */
		Builder chargePercentage(float chargePercentage)
		{
			this.chargePercentage = chargePercentage;
			return this;
		}

		/**
		 * Method to set the source of charge
		 *
		 * @param sourceOfCharge Whether device is charging at AC or USB port
		 * @return BatteryStatusBuilder The Builder instance
		 */
		Builder sourceOfCharge(int sourceOfCharge)
		{
			this.sourceOfCharge = sourceOfCharge;
			return this;
		}

		/**
		 * Method to set the battery health
		 *
		 * @param health The battery health
		 * @return BatteryStatusBuilder The Builder instance
		 */
		Builder health(String health)
		{
			this.health = health;
			return this;
		}

		/**
		 * Method to set the time in hours for charge
		 *
		 * @param hoursToCharge The time for charge in hours
		 * @return BatteryStatusBuilder The Builder instance
		 */
		Builder hoursToCharge(int hoursToCharge)
		{
			this.hoursToCharge = hoursToCharge;
			return this;
		}

		/**
		 * Method to set the minute part of the time for charge
		 *
		 * @param minutesToCharge The minute part
		 * @return BatteryStatusBuilder The Builder instance
		 */
		Builder minutesToCharge(int minutesToCharge)
		{
			this.minutesToCharge = minutesToCharge;
			return this;
		}

		/**
		 * Method to set the time in hours for discharge
		 *
		 * @param hoursToDischarge The time for discharge in hours
		 * @return BatteryStatusBuilder The Builder instance
		 */
		Builder hoursToDischarge(int hoursToDischarge)
		{
			this.hoursToDischarge = hoursToDischarge;
			return this;
		}

		/**
		 * Method to set the minute part of the time for discharge
		 *
		 * @param minutesToDischarge The minute part
		 * @return BatteryStatusBuilder The Builder instance
		 */
		Builder minutesToDischarge(int minutesToDischarge)
		{
			this.minutesToDischarge = minutesToDischarge;
			return this;
		}

		/**
		 * Method to set the calculated battery capacity
		 *
		 * @param batteryCapacity Battery capacity from power profile
		 * @return BatteryStatusBuilder The Builder instance
		 */
		Builder batteryCapacity(double batteryCapacity)
		{
			this.batteryCapacity = batteryCapacity;
			return this;
		}

		Builder cpuTemperature(float temperature)
		{
			this.temperature = temperature;
			return this;
		}

		/**
		 * Method to create a BatteryStatus object
		 *
		 * @return BatteryStatus The Result object for Battery
		 */
		public BatteryStatus build()
		{
			return new BatteryStatus(this);
		}
	}
}
