/*
 * Groups one JunkInfo with optional child items and keeps group and child selection in step:
 * setting the group selects or clears every child, and reading the group state recomputes it from
 * the children. Sizes and selected entries are summed or collected from the children only, and
 * equality depends only on the wrapped JunkInfo.
 */
package com.miterio.optimizer.client.features.fileoptimizer.ui;

import com.miterio.optimizer.client.features.getmorespace.GetMoreSpaceItemBase;
import com.miterio.optimizer.file.model.JunkInfo;

import java.util.ArrayList;
import java.util.List;

public final class JunkInfoItem extends GetMoreSpaceItemBase {
    private JunkInfo junkInfo;
    private boolean isExpanded;
    /**
     * Null until the presenter sets children; every method here treats null like an empty list.
     */
    private List<JunkInfoChildItem> childFiles;

    public JunkInfoItem(JunkInfo junkInfo) {
        this.junkInfo = junkInfo;
    }

    public JunkInfo getJunkInfo() {
        return junkInfo;
    }

    public List<JunkInfoChildItem> getChildFiles() {
        return childFiles;
    }

    public void setChildFiles(List<JunkInfoChildItem> childFiles) {
        this.childFiles = childFiles;
    }

    public boolean isGroupChecked() {
        // Without children the item's own selection state is kept
        if (childFiles != null && !childFiles.isEmpty()) {
            // The group is checked only if every child is; with children selected, unselected and
            // selected, the loop sets true, then false, and stops at the second child.
            for (JunkInfoChildItem item : childFiles) {
                if (!item.isSelected()) {
                    isSelected = false;
                    break;
                }
                isSelected = true;
            }
        }

        return isSelected;
    }

    /**
     * Sums children only, so an item without children reports 0 whatever its own JunkInfo size.
     */
    public long getGroupSize() {
        long groupSize = 0;

        if (childFiles != null && !childFiles.isEmpty()) {
            for (JunkInfoChildItem childItem : childFiles) {
                if(childItem != null && childItem.getJunkInfo() != null) {
                    groupSize = groupSize + childItem.getJunkInfo().getSize();
                }
            }//for ends
        }//if ends

        return groupSize;
    }//getGroupSize() ends

    /**
     * With children of sizes 10, 20 and 30 and the first and last selected, the result is 40.
     */
    public long getGroupSelectedFileSize() {
        long selectedGroupSize = 0;
        if (childFiles != null && !childFiles.isEmpty()) {
            for (JunkInfoChildItem item : childFiles) {
                if(item.isSelected()) {
                    selectedGroupSize = selectedGroupSize  + item.getJunkInfo().getSize();
                }
            }//for ends

        }//if ends
        return selectedGroupSize;
    }

    public void setGroupChecked(boolean checked) {
        // Assigns the field directly, since calling setSelected would call back into this method.
        isSelected = checked;
        if (childFiles != null && !childFiles.isEmpty()) {
            for (JunkInfoChildItem item : childFiles) {
                item.setSelected(checked);
            }
        }//if ends
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The base state is set first, then every child follows the same value.
        setGroupChecked(selected);
    }

    /**
     * Collects children only; an item without children returns an empty list even when it is
     * selected.
     */
    public List<JunkInfo> getSelectedChildFiles() {
        List<JunkInfo> selectedJunks = new ArrayList<>();
        if (childFiles != null && !childFiles.isEmpty()) {
            for (JunkInfoChildItem item : childFiles) {
                if (item.isSelected()) {
                    selectedJunks.add(item.getJunkInfo());
                }

            }//for ends

        }//if ends

        return selectedJunks;
    }//getSelectedChildFiles() ends

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JunkInfoItem that = (JunkInfoItem) o;

        return junkInfo != null ? junkInfo.equals(that.junkInfo) : that.junkInfo == null;
    }

    @Override
    public int hashCode() {
        return junkInfo != null ? junkInfo.hashCode() : 0;
    }
}//JunkItem ends
