/*
 * Callback fired when a list item's checked state changes.
 */
package br.com.oblavo.ui.listeners;

public interface OnItemCheckedChangeListener<E> {
    void onItemCheckedChange(int position, E item, boolean isChecked);
}
