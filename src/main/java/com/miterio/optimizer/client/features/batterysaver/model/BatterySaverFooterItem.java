/*
 * Marks the end of the battery saver list, and every instance reports TYPE_FOOTER (11) as its row
 * type.
 */
package com.miterio.optimizer.client.features.batterysaver.model;

import com.miterio.optimizer.client.features.batterysaver.BatterySaverRecyclerViewItem;

/**
 * The last row of the battery-saver list.
 */
public final class BatterySaverFooterItem implements BatterySaverRecyclerViewItem {

    public static final int TYPE_FOOTER = 11;

    @Override
    public int getType() {
        return TYPE_FOOTER;
    }
}
