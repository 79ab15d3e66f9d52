package br.com.oblavo.ui.models;

/**
 * One row of the licence manager list; title is the row's key (e.g. "license_manager_security"),
 * which picks its layout, and the field title and value are the texts shown.
 */
public final class LicenseManagerItem {

    private String title;
    private String fieldTitle;
    private String fieldValue;
    private int image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFieldTitle() {
        return fieldTitle;
    }

    public void setFieldTitle(String fieldTitle) {
        this.fieldTitle = fieldTitle;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
