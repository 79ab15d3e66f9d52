/*
 * Holder for the battery saver list's footer row. Binding does nothing, so any item reaches it
 * harmlessly and the layout shows as inflated.
 */
package com.miterio.optimizer.client.features.batterysaver.adapter;

import android.view.View;

import com.miterio.optimizer.client.base.AbstractViewHolder;
import com.miterio.optimizer.client.base.ItemClickListener;

final class FooterViewHolder extends AbstractViewHolder<Object> {
    FooterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Object dataModel, int position, ItemClickListener<Object> clickListener) {

    }
}
