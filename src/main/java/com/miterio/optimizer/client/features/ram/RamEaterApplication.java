package com.miterio.optimizer.client.features.ram;

import com.miterio.optimizer.ram.ApplicationInformation;

/**
 * A running application in the RAM and CPU lists, with whether the user picked it.
 */
public final class RamEaterApplication {

    private ApplicationInformation mApplicationInformation;
    private boolean mSelected;

    public ApplicationInformation getApplicationInformation() {
        return mApplicationInformation;
    }

    public void setApplicationInformation(ApplicationInformation applicationInformation) {
        mApplicationInformation = applicationInformation;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
