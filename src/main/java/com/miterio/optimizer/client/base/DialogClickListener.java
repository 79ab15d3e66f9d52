package com.miterio.optimizer.client.base;

/**
 * The button chosen in a dialog: 0 for the positive one, 1 for the negative one.
 */
public interface DialogClickListener {

    void onActionSelected(int action);
}
