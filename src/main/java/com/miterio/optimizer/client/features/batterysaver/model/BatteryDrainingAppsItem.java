/*
 * Holds one app for the draining-apps list together with its selected state. The application
 * information is fixed, and only the checked flag changes as the user ticks the row.
 */
package com.miterio.optimizer.client.features.batterysaver.model;

import com.miterio.optimizer.ram.ApplicationInformation;

/**
 * A draining-apps row: the app and whether it is selected to be stopped.
 */
public final class BatteryDrainingAppsItem {

    private final ApplicationInformation mApplicationInformation;
    /**
     * Starts at the value given to the constructor and changes only through setChecked.
     */
    private boolean mChecked;

    public BatteryDrainingAppsItem(ApplicationInformation applicationInformation, boolean checked) {
        mApplicationInformation = applicationInformation;
        mChecked = checked;
    }

    public ApplicationInformation getApplicationInformation() {
        return mApplicationInformation;
    }

    public String getAppName() {
        return mApplicationInformation.getName();
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }
}
