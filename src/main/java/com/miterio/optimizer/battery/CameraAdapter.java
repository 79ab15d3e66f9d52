package com.miterio.optimizer.battery;

/**
 * Interface for managing Camera methods for Turning on/off and accessing Flash capabilities of Camera
 */
public interface CameraAdapter
{
	/**
	 * Method to turn on the camera flash
	 */
	void turnOn();

	/**
	 * Method to turn off the camera flash
	 */
	void turnOff();

	/**
	 * Method to release the camera flash object
	 */
	void release();

	/**
	 * Method to returns whether flash of the device is available
	 */
	boolean isFlashAvailable();

	/**
	 * Reports the on state tracked by the adapter.
	 */
	boolean isFlashOn();

}
