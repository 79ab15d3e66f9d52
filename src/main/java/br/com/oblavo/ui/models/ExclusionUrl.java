/*
 * A list row holding one URL, or a footer row with an empty URL. Equality and hashing depend on
 * the URL alone, so type and index do not affect them.
 */
package br.com.oblavo.ui.models;

import java.util.Comparator;

public final class ExclusionUrl extends RecyclerViewItem {
    private String url;

    private int index;

    public ExclusionUrl(final String url) {
        super(ITEM);
        this.url = url;
    }

    /**
     * The footer carries "", so this constructor never gives equals, hashCode or the comparator a
     * null URL.
     */
    public ExclusionUrl() {
        super(FOOTER);
        this.url = "";
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExclusionUrl that = (ExclusionUrl) o;

        if (url != null ? !url.equals(that.url) : that.url != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return url != null ? url.hashCode() : 0;
    }

    @Override
    public String toString() {
        return url;
    }


    public static final class UrlComparator implements Comparator<ExclusionUrl> {
        public int compare(final ExclusionUrl a, final ExclusionUrl b) {
            // Lower-cases with the default locale, so the footer's empty URL sorts before every
            // item.
            return a.getUrl().toLowerCase().compareTo(b.getUrl().toLowerCase());
        }
    }
}
