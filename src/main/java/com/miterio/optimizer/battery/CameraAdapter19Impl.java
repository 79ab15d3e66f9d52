/*
 * Switches the flash torch through the legacy Camera API. turnOn opens the default camera, sets
 * torch mode and starts preview, and keeps the camera and its parameters so that turnOff can set
 * flash mode off, stop preview and release the camera.
 */
package com.miterio.optimizer.battery;

import android.hardware.Camera;

import com.miterio.optimizer.Config;

/**
 * CameraAdapter class using the legacy Camera API.
 */
final class CameraAdapter19Impl extends AbstractCameraAdapter
{
	private final Config mConfig;
	private Camera mCamera;
	private Camera.Parameters mCamParams;

	CameraAdapter19Impl(Config config)
	{
		mConfig = config;
	}

	@Override
	public void turnOn()
	{
		if(isFlashAvailable() && !isFlashOn())
		{
			mCamera = Camera.open();
			// If configuring the opened camera throws, the camera is released before the exception
			// is rethrown, so it is not left held and the flash flag is never set.
			try
			{
				mCamParams = mCamera.getParameters();
				mCamParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				mCamera.setParameters(mCamParams);
				mCamera.startPreview();
			}
			catch(RuntimeException e)
			{
				mCamera.release();
				throw e;
			}
			setFlashOn(true);
		}
	}

	@Override
	public void turnOff()
	{
		if(isFlashOn())
		{
			// This reuses the parameters read in turnOn, so it relies on a successful turnOn
			// having set mCamera and mCamParams while the flag is on.
			mCamParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			mCamera.setParameters(mCamParams);
			mCamera.stopPreview();
			mCamera.release();
			setFlashOn(false);
		}

	}

	@Override
	public void release()
	{
		if(isFlashOn())
		{
			mCamera.release();
			setFlashOn(false);
		}
	}

	@Override
	public boolean isFlashAvailable()
	{
		// Flash availability is not checked, always returns true
		return true;
	}
}
