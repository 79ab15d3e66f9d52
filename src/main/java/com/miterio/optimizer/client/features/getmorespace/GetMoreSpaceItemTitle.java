/*
 * Holds one group header: a title resource id, a size string, the child file items and an expanded
 * flag. Setting the children sorts that list in place by file size, largest first. Group selection
 * is derived from the children: the group counts as checked only when every child is selected, and
 * checking the group sets every child. Size helpers sum either all children or only the selected
 * ones.
 */
package com.miterio.optimizer.client.features.getmorespace;

import com.miterio.optimizer.file.model.FileInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GetMoreSpaceItemTitle extends GetMoreSpaceItemBase {
    private int id;
    /**
     * This int is used as a string resource id by the title view holder for both text and content
     * descriptions.
     */
    private int titleName;
    private String size;
    private List<GetMoreSpaceItemFile> childFiles;
    private boolean isExpanded;

    public int getTitleName() {
        return titleName;
    }

    public void setTitleName(int titleName) {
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

    public List<GetMoreSpaceItemFile> getChildFiles() {
        return childFiles;
    }
    public void setChildFiles(List<GetMoreSpaceItemFile> childFiles) {
        // Sorts the caller's own list in place, so that list is reordered too.
        this.childFiles = childFiles;
        sortChildFiles();
    }

//  Sorting the array list in descending order to get the files list arranged in the decreasing order of that file size.

    private void sortChildFiles()
    {
        if (null != childFiles)
        {
            Collections.sort(childFiles, new Comparator<GetMoreSpaceItemFile>() {
                @Override
                public int compare(GetMoreSpaceItemFile o1, GetMoreSpaceItemFile o2) {
                    // The arguments are swapped to get descending order: sizes 10 and 50 put the
                    // 50-byte file first.
                    return Long.compare(o2.getFileInfo().getSize(), o1.getFileInfo().getSize());
                }
            });
        }
    }


    /**
     * Also stores the result in the inherited isSelected, and a null or empty child list counts as
     * checked.
     */
    public boolean isGroupChecked() {
        this.isSelected = true;
        if (null != childFiles && !childFiles.isEmpty()) {
            for (GetMoreSpaceItemFile childFile : childFiles) {
                if (!childFile.isSelected) {
                    this.isSelected = false;
                    break;
                }
            }
        }
        return this.isSelected;
    }

    public long getGroupSize() {
        // Sums sizes into a long; children of 1, 2 and 4 MB give 7 MB.
        long size = 0;
        if (null != childFiles && !childFiles.isEmpty()) {
            for (GetMoreSpaceItemFile childFile : childFiles) {
                size += childFile.getFileInfo().getSize();
            }
        }
        return size;
    }

    public long getGroupSelectedFileSize() {
        long size = 0;
        if (null != childFiles && !childFiles.isEmpty()) {
            for (GetMoreSpaceItemFile childFile : childFiles) {
                if (childFile.isSelected()) {
                    size += childFile.getFileInfo().getSize();
                }
            }
        }
        return size;
    }

    /**
     * Writes the same flag to the group and to each child, so a later isGroupChecked returns it.
     */
    public void setGroupChecked(boolean isSelected) {
        this.isSelected = isSelected;
        if (null != childFiles && !childFiles.isEmpty()) {
            for (GetMoreSpaceItemFile childFile : childFiles) {
                childFile.setSelected(isSelected);
            }
        }
    }

    /**
     * Builds a new list on each call and returns it empty when nothing is selected or there are no
     * children.
     */
    public List<FileInfo> getSelectedChildFiles() {
        List<FileInfo> selectedFileList = new ArrayList<>();
        if (null != childFiles && !childFiles.isEmpty()) {
            for (GetMoreSpaceItemFile childFile : childFiles) {
                if (childFile.isSelected()) {
                    selectedFileList.add(childFile.getFileInfo());
                }
            }
        }
        return selectedFileList;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
