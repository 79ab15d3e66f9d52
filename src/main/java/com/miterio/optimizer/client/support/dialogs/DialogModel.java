/*
 * Immutable holder for a dialog's icon resource, title, body text, button labels and optional
 * bullet-point text. A fluent Builder fills it, and the full-screen dialog classes read it.
 */
package com.miterio.optimizer.client.support.dialogs;

/**
 * <p>
 * Model class that collects the user interface text to set for corresponding widgets,
 * available in a layout.
 * </p>
 */
public class DialogModel {

    private int iconId;
    private String title;
    private String info;
    private String btnOk;
    private String btnCancel;
    private String bulletPoints;

    /**
     * Private, so instances come only from Builder.build, which copies each builder field once.
     */
    private DialogModel(final Builder builder) {
        iconId = builder.iconId;
        title = builder.title;
        info = builder.info;
        btnOk = builder.btnOk;
        btnCancel = builder.btnCancel;
        bulletPoints = builder.bulletPoints;
    }

    public int getIconId() {
        return iconId;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getBtnOk() {
        return btnOk;
    }

    public String getBtnCancel() {
        return btnCancel;
    }

    public String getBulletPoints() {
        return bulletPoints;
    }

    /* Builder class for setting parameters */
    public static final class Builder {
        /**
         * Unset fields keep Java defaults: iconId stays 0 and every string stays null, and the
         * dialogs pass these values straight to their views.
         */
        private int iconId;
        private String title;
        private String info;
        private String btnOk;
        private String btnCancel;
        private String bulletPoints;

        /**
         * Takes a drawable resource id, which the dialogs load with ContextCompat.getDrawable.
         */
        public Builder iconId(final int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder title(final String title) {
            this.title = title;
            return this;
        }

        public Builder info(final String information) {
            this.info = information;
            return this;
        }

        public Builder btnOk(final String btnOk) {
            this.btnOk = btnOk;
            return this;
        }

        public Builder btnCancel(final String btnCancel) {
            this.btnCancel = btnCancel;
            return this;
        }

        public Builder bulletPoints(final String bulletPoints) {
            this.bulletPoints = bulletPoints;
            return this;
        }

        /**
         * Each call makes a new model from the builder's current values, so one builder can
         * produce several models that differ only by later setter calls.
         */
        public DialogModel build() {
            return new DialogModel(this);
        }
    }
}
