/*
 * Value object holding a row's drawable resource id, title, description and item type; each field
 * is set once in the constructor and only read through getters.
 */
package com.miterio.optimizer.client.features.home.ui.model;

public class HomeScreenItem {

    private int mImageId;
    private String mTitle;
    private String mDescription;
    private int mItemType;

    public HomeScreenItem(int imageId, String title, String desc,
                          int itemType) {
        mImageId = imageId;
        mTitle = title;
        mDescription = desc;
        mItemType = itemType;
    }

    public int getImageId() {
        return mImageId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getItemType() {
        return mItemType;
    }
}
