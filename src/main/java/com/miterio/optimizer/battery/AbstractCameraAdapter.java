package com.miterio.optimizer.battery;

/**
 * Keeps whether the torch is on for the platform-specific camera adapters.
 */
abstract class AbstractCameraAdapter implements CameraAdapter {

    private volatile boolean mFlashOn;

    @Override
    public boolean isFlashOn() {
        return mFlashOn;
    }

    void setFlashOn(boolean flashOn) {
        mFlashOn = flashOn;
    }
}
