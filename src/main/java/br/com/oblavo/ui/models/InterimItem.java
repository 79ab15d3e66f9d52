/*
 * Mutable pair of a feature name and a drawable resource id. setResourceDrawable writes the id,
 * which defaults to 0.
 */
package br.com.oblavo.ui.models;

public final class InterimItem {
    private String featurename;
    private int drawable;

    public String getFeaturename() {
        return featurename;
    }

    public void setFeaturename(String featurename) {
        this.featurename = featurename;
    }

    public void setResourceDrawable(final int drawable) {
        this.drawable = drawable;
    }

    public int getDrawable() {
        return drawable;
    }
}
