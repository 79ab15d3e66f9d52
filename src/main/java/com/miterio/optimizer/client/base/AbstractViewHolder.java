package com.miterio.optimizer.client.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that shows one item of type T, with the context of its view.
 */
public abstract class AbstractViewHolder<T> extends RecyclerView.ViewHolder {

    protected final Context context;

    public AbstractViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    public abstract void bindData(T dataModel, int position, ItemClickListener<T> itemClickListener);
}
