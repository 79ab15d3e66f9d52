package br.com.oblavo.ui.models;

public abstract class RecyclerViewItem {
    /**
     * Row type codes. The type is fixed at construction and has no setter.
     */
    public static final int ITEM = 0, FOOTER = 1;

    private int type;

    public RecyclerViewItem(final int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
