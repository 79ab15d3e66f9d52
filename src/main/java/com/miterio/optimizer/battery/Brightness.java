/*
 * Immutable snapshot of screen brightness, holding the bounds it can take and its value when
 * built; nothing checks that the current value lies within those bounds.
 */
package com.miterio.optimizer.battery;

/**
 * Screen brightness: its range and the current value.
 */
public final class Brightness {

    private final int mMin;
    private final int mMax;
    private final int mCurrent;

    public Brightness(int min, int max, int current) {
        mMin = min;
        mMax = max;
        mCurrent = current;
    }

    public int getMin() {
        return mMin;
    }

    public int getMax() {
        return mMax;
    }

    public int getCurrent() {
        return mCurrent;
    }
}
