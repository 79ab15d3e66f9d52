package br.com.oblavo.ui.models;

/**
 * A web page to open: the title shown over it and its address.
 */
public final class WebModel {

    private final String title;
    private final String url;

    public WebModel(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
