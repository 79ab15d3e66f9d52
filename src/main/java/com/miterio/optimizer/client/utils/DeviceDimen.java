package com.miterio.optimizer.client.utils;

/**
 * Width and height of the screen, in pixels.
 */
public final class DeviceDimen {

    private final int mWidth;
    private final int mHeight;

    public DeviceDimen(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
