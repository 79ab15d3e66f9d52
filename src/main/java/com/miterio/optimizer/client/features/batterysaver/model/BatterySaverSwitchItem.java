/*
 * Holds one on/off row of the battery saver list: a fixed title and row type, and a status that
 * setStatus can change. The caller supplies the type, so one class covers each switch setting.
 */
package com.miterio.optimizer.client.features.batterysaver.model;

import com.miterio.optimizer.client.features.batterysaver.BatterySaverRecyclerViewItem;

/**
 * A battery-saver row with an on/off switch.
 */
public final class BatterySaverSwitchItem implements BatterySaverRecyclerViewItem {

    private final String mTitle;
    private boolean mStatus;
    /**
     * Returned as is by getType, so rows of the same class can still have different types.
     */
    private final int mType;

    public BatterySaverSwitchItem(String title, boolean status, int type) {
        mTitle = title;
        mStatus = status;
        mType = type;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean getStatus() {
        return mStatus;
    }

    public void setStatus(boolean status) {
        mStatus = status;
    }

    @Override
    public int getType() {
        return mType;
    }
}
