/*
 * Models a collapsible group header in the junk list: it holds a list of JunkInfoItem rows, a
 * display name, a size string, an id and an expanded flag, and derives selection state and byte
 * totals from its children. Selection has two levels: a child counts in full when its own selected
 * flag is set, and otherwise its own children are consulted through getGroupSelectedFileSize and
 * getSelectedChildFiles. Both isGroupChecked and setGroupChecked write the inherited isSelected
 * flag, so reading the checked state also updates it.
 */
package com.miterio.optimizer.client.features.fileoptimizer.ui;

import com.miterio.optimizer.client.features.getmorespace.GetMoreSpaceItemBase;
import com.miterio.optimizer.file.model.JunkInfo;

import java.util.ArrayList;
import java.util.List;

public class JunkInfoItemTitle extends GetMoreSpaceItemBase {
    private List<JunkInfoItem> childFiles;
    private String titleName;
    private String size;
    private int id;
    private boolean isExpanded;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<JunkInfoItem> getChildFiles() {
        return childFiles;
    }

    /**
     * Counts the rows the group takes up below its header: one for each child, plus the child's
     * own children when that child is expanded. For example, three children with one expanded
     * holding four gives 3 + 4 = 7. Needs childFiles to be set.
     */
    public int getExpandedChildCount() {
        int count = 0;
        for (JunkInfoItem childItem : childFiles) {
            if (childItem.isExpanded())
                count+= childItem.getChildFiles().size();
            count++;
        }
        return count;
    }

    public void setChildFiles(List<JunkInfoItem> childFiles) {
        this.childFiles = childFiles;
    }

    /**
     * True only when every child reports group-checked, stopping at the first that does not. A
     * null or empty list yields true.
     */
    public boolean isGroupChecked() {
        isSelected = true;

        if(this.childFiles != null && !this.childFiles.isEmpty()) {
            for (JunkInfoItem file : this.childFiles) {
                if(!file.isGroupChecked()) {
                    isSelected = false;
                    break;
                }
            }
        }

        return isSelected;
    }

    /**
     * Sums only the direct children's JunkInfo sizes, skipping null items and items that have no
     * JunkInfo.
     */
    public long getGroupSize() {
        long size = 0;

        if(this.childFiles != null && !this.childFiles.isEmpty()) {
            for (JunkInfoItem file : this.childFiles) {
                if(file != null && file.getJunkInfo() != null)
                    size += file.getJunkInfo().getSize();
            }
        }

        return size;
    }

    /**
     * A selected child adds its full size, while an unselected one adds whatever its own children
     * have selected. For example, a selected child of 100 plus an unselected child with 30
     * selected inside gives 130.
     */
    public long getGroupSelectedFileSize() {
        long selectedSize = 0;

        if(this.childFiles != null && !this.childFiles.isEmpty()) {
            for (JunkInfoItem file : this.childFiles) {
                selectedSize += (file.isSelected()) ?
                        file.getJunkInfo().getSize() :
                        file.getGroupSelectedFileSize();
            }
        }

        return selectedSize;
    }

    /**
     * Marks only the direct children, through setSelected.
     */
    public void setGroupChecked(boolean isChecked) {
        this.isSelected = isChecked;

        if(this.childFiles != null && !this.childFiles.isEmpty()) {
            for (JunkInfoItem file : this.childFiles) {
               file.setSelected(isChecked);
            }
        }
    }

    /**
     * Mirrors getGroupSelectedFileSize: a selected child contributes its own JunkInfo, and
     * otherwise the selected JunkInfo entries beneath it are added.
     */
    public List<JunkInfo> getSelectedChildFiles() {
        List<JunkInfo> selectedJunkFiles = new ArrayList<>();

        if(this.childFiles != null && !this.childFiles.isEmpty()) {
            for (JunkInfoItem file : this.childFiles) {
                if(file.isSelected())
                    selectedJunkFiles.add(file.getJunkInfo());
                else
                    selectedJunkFiles.addAll(file.getSelectedChildFiles());
            }
        }

        return selectedJunkFiles;
    }

    /**
     * Returns the size of the first child that is both a system cache and group-checked, not a sum
     * of all of them. Returns 0 when no child matches.
     */
    public long getSelectedSystemCacheSize() {
        long selectedCacheSize = 0;

        for (JunkInfoItem file : this.childFiles) {
            if(file.getJunkInfo().isSystemCache() && file.isGroupChecked()) {
                selectedCacheSize = file.getJunkInfo().getSize();
                break;
            }
        }

        return selectedCacheSize;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
