/*
 * Callback fired when a list item is clicked, with its view.
 */
package br.com.oblavo.ui.listeners;

import android.view.View;

public interface OnItemClickListener<E> {
    void onItemClicked(int position, E item, View view);
}
