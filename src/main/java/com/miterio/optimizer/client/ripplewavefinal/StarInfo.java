package com.miterio.optimizer.client.ripplewavefinal;

import android.graphics.Bitmap;

/**
 * One star (or the rocket) of {@link StarAnimation}: where it is drawn, its picture, and how many
 * frames it still waits before it starts to fall.
 */
final class StarInfo {

    private float x;
    private float y;
    private Bitmap bitmap;
    private int delay;

    float getX() {
        return x;
    }

    void setX(float x) {
        this.x = x;
    }

    float getY() {
        return y;
    }

    void setY(float y) {
        this.y = y;
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    int getDelay() {
        return delay;
    }

    void setDelay(int delay) {
        this.delay = delay;
    }
}
