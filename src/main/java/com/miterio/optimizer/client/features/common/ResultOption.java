/*
 * Plain mutable holder for one row of a result list: an image, a title, a description, an action
 * label and a type code, with a getter and setter for each field and no checks on any value.
 */
package com.miterio.optimizer.client.features.common;

public class ResultOption {
    private String mSourceName;
    /**
     * Passed to ContextCompat.getDrawable when a row is bound, so it must be a drawable resource
     * id.
     */
    private int mOptionImage;
    /**
     * Returned as the RecyclerView view type, so it picks the row layout and holder.
     */
    private int mOptionType;
    private String mOptionTitle;
    private String mOptionDesc;
    private String mOptionAction;

    public String getSourceName() {
        return mSourceName;
    }

    public void setSourceName(String sourceName) {
        this.mSourceName = sourceName;
    }

    public int getOptionImage() {
        return mOptionImage;
    }

    public void setOptionImage(int optionImage) {
        this.mOptionImage = optionImage;
    }

    public int getOptionType() {
        return mOptionType;
    }

    public void setOptionType(int optionType) {
        this.mOptionType = optionType;
    }

    public String getOptionTitle() {
        return mOptionTitle;
    }

    public void setOptionTitle(String mOptionTitle) {
        this.mOptionTitle = mOptionTitle;
    }

    public String getOptionDesc() {
        return mOptionDesc;
    }

    public void setOptionDesc(String mOptionDesc) {
        this.mOptionDesc = mOptionDesc;
    }

    public String getOptionAction() {
        return mOptionAction;
    }

    public void setOptionAction(String optionAction) {
        this.mOptionAction = optionAction;
    }
}
