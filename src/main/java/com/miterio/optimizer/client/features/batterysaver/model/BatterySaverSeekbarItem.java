/*
 * Holds the data for one seek-bar row: a fixed icon, title and row type, plus a current value,
 * maximum and enabled flag that can change. The caller supplies the row type, so one class serves
 * both brightness and volume rows.
 */
package com.miterio.optimizer.client.features.batterysaver.model;

import com.miterio.optimizer.client.features.batterysaver.BatterySaverRecyclerViewItem;

/**
 * A battery-saver row with a seek bar (brightness, volume) and its icon.
 */
public final class BatterySaverSeekbarItem implements BatterySaverRecyclerViewItem {

    private final int mIconId;
    private final String mTitle;
    private int mSeekbarValue;
    /**
     * The constructor does not set this, so it stays 0 until setMaxValue is called.
     */
    private int mMaxValue;
    private boolean mIsEnabled;
    private final int mType;

    /**
     * The type passed here is what getType returns, and it tells the brightness and volume rows
     * apart.
     */
    public BatterySaverSeekbarItem(int iconId, String title, int seekbarValue, boolean isEnabled, int type) {
        mIconId = iconId;
        mTitle = title;
        mSeekbarValue = seekbarValue;
        mIsEnabled = isEnabled;
        mType = type;
    }

    public int getIconId() {
        return mIconId;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getSeekbarValue() {
        return mSeekbarValue;
    }

    public void setSeekbarValue(int seekbarValue) {
        mSeekbarValue = seekbarValue;
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        mIsEnabled = isEnabled;
    }

    @Override
    public int getType() {
        return mType;
    }
}
