/*
 * Switches the flash torch through the camera2 CameraManager. The constructor registers a torch
 * callback, but only if camera "0" reports a flash. The callback copies every torch mode change
 * into the flash flag, so the flag also follows changes made outside this class. turnOn and
 * turnOff walk all camera ids and toggle torch mode on each one that has a flash and does not face
 * the front. release clears the manager, so it should be the last call.
 */
package com.miterio.optimizer.battery;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.miterio.optimizer.Config;
import com.miterio.optimizer.utils.InternalLogger;

/**
 * {@link CameraAdapter} class for SDK version >= 23
 */
final class CameraAdapter23Impl extends AbstractCameraAdapter
{
	private CameraManager mCameraManager;
	private CameraManager.TorchCallback mTorchCallback;

	CameraAdapter23Impl(Config config)
	{
		mCameraManager = (CameraManager) config.getApplication()
				.getSystemService(Context.CAMERA_SERVICE);
		init();
	}

	private void init()
	{
		if(isFlashAvailable())
		{
			mTorchCallback = new CameraManager.TorchCallback()
			{
				@Override
				public void onTorchModeChanged(String cameraId,
						boolean enabled)
				{
					super.onTorchModeChanged(cameraId, enabled);
					setFlashOn(enabled);
				}
			};
			// A null handler makes callbacks arrive on the calling thread's looper.
			mCameraManager.registerTorchCallback(mTorchCallback, null);

		}

	}

	/**
	 * Method to turn on the camera flash
	 */
	@Override
	public void turnOn()
	{
		if(isFlashAvailable() && !isFlashOn())
		{
			try
			{
				// Every matching camera is switched, so a device with several rear flash units
				// turns all of them on.
				for(String id : mCameraManager.getCameraIdList())
				{
					CameraCharacteristics cameraCharacteristics = mCameraManager.getCameraCharacteristics(id);
					if(cameraCharacteristics
							.get(CameraCharacteristics.FLASH_INFO_AVAILABLE))
					{
						if(shouldOnOffFlash(cameraCharacteristics))
						{
							mCameraManager.setTorchMode(id, true);
							setFlashOn(true);
						}

					}

				}

			} catch(CameraAccessException e)
			{
				InternalLogger.error(CameraAdapter23Impl.class.getSimpleName(), e);
			}

		}
	}

	@Override
	public void turnOff()
	{
		try
		{
			for(String id : mCameraManager.getCameraIdList())
			{
				CameraCharacteristics cameraCharacteristics = mCameraManager.getCameraCharacteristics(id);
				if(cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE))
				{
					if(shouldOnOffFlash(cameraCharacteristics))
					{

						// Unlike turnOn, this does not check the flag, so torch mode is turned off
						// even when the flag already reads off.
						mCameraManager.setTorchMode(id, false);
						setFlashOn(false);
					}

				}

			}

		} catch(CameraAccessException e)
		{
			InternalLogger.error(CameraAdapter23Impl.class.getSimpleName(), e);
		}

	}

	@Override
	public void release()
	{
		// The null check makes a second release a no-op.
		if(null != mCameraManager)
		{
			mCameraManager.unregisterTorchCallback(mTorchCallback);
			mCameraManager = null;
		}
	}

	@Override
	public boolean isFlashAvailable()
	{
		try
		{

			// Only camera "0" is checked. Any failure, such as an unknown id, is logged and
			// counted as no flash.
			CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics("0");
			return characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
		} catch(Exception e)
		{
			InternalLogger.error(CameraAdapter23Impl.class.getSimpleName(), e);
			return false;
		}

	}

	private boolean shouldOnOffFlash(CameraCharacteristics cameraCharacteristics)
	{
		// Front-facing cameras are skipped
		int side = 1;
		// With null characteristics or a rejected key, side keeps 1 (LENS_FACING_BACK), so the
		// camera is treated as rear-facing.
		try
		{
			if(null != cameraCharacteristics)
			{
				side = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
			}

		} catch(IllegalArgumentException illegalArgumentException)
		{
			InternalLogger.debug(CameraAdapter23Impl.class.getSimpleName(),
					illegalArgumentException.getLocalizedMessage());
		}
		if(side == CameraCharacteristics.LENS_FACING_FRONT)
		{
			return false;
		}
		return true;
	}
}
