/*
 * A titled group of category objects with an enabled flag, sortable by title in the device's
 * locale. Ordering goes through one shared collator, while equality and hashing use the exact
 * title string.
 */
package br.com.oblavo.ui.models;

import java.text.Collator;
import java.util.List;
import java.util.Locale;

public final class BlockCategory implements Comparable<BlockCategory> {
    private String title;
    /**
     * The constructor does not set this, so each instance starts disabled.
     */
    private boolean enabled;
    private List<Object> categories;


    /**
     * Built once, when the class loads, from the default locale at that moment. SECONDARY strength
     * makes case differences compare equal while accent differences still count.
     */
    private static final Collator COLLATOR = Collator.getInstance(Locale.getDefault());

    static {
        COLLATOR.setStrength(Collator.SECONDARY);
    }

    public BlockCategory(final String title, final List<Object> categories) {
        this.title = title;
        this.categories = categories;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<Object> getCategories() {
        return categories;
    }

    @Override
    public int compareTo(BlockCategory another) {
        return COLLATOR.compare(title, another.title);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BlockCategory that = (BlockCategory) o;

        if (title != null ? !title.equals(that.title) : that.title != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return title != null ? title.hashCode() : 0;
    }

    @Override
    public String toString() {
        return title;
    }
}
