package br.com.oblavo.ui.models;

import java.util.List;

/**
 * What the interim screen shows for a feature: its title, picture, feature heading and text, the
 * items it lists, whether the plan makes it available and the package of the app that serves it.
 */
public final class InterimFeature {

    private String title;
    private int image;
    private String features;
    private String description;
    private boolean availability;
    private String url;
    private List<InterimItem> interimItem;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isAvailability() {
        return availability;
    }

    public void setAvailability(boolean availability) {
        this.availability = availability;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<InterimItem> getInterimItem() {
        return interimItem;
    }

    public void setInterimItem(List<InterimItem> interimItem) {
        this.interimItem = interimItem;
    }
}
