/*
 * Common type for battery saver list rows, which expose an int type code.
 */
package com.miterio.optimizer.client.features.batterysaver;

public interface BatterySaverRecyclerViewItem {
    int getType();
}
