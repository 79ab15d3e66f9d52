/*
 * Immutable snapshot of media volume, holding its bounds and its value when built; nothing checks
 * that the current value lies within those bounds.
 */
package com.miterio.optimizer.battery;

/**
 * Media volume: its range and the current value.
 */
public final class Volume {

    private final int mMin;
    private final int mMax;
    private final int mCurrent;

    public Volume(int min, int max, int current) {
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
