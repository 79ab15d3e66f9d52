package com.miterio.optimizer.client.features.batterysaver.model;

import com.miterio.optimizer.client.features.batterysaver.BatterySaverRecyclerViewItem;

/**
 * A battery-saver row that only shows a title and opens something when tapped.
 */
public final class BatterySaverTextViewItem implements BatterySaverRecyclerViewItem {

    private final String mTitle;
    private final int mType;

    public BatterySaverTextViewItem(String title, int type) {
        mTitle = title;
        mType = type;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public int getType() {
        return mType;
    }
}
