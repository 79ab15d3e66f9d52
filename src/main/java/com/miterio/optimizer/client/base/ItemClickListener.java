package com.miterio.optimizer.client.base;

import android.view.View;

/**
 * A click on a list row, or on a part of it named by the action.
 */
public interface ItemClickListener<T> {

    void onItemClicked(View view, int position, T data, String action);
}
