package com.miterio.optimizer.client.features.getmorespace;

/**
 * A row of the file lists (get more space and junk cleaner): a group title or a file, which the
 * user can pick.
 */
public abstract class GetMoreSpaceItemBase {

    protected boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
