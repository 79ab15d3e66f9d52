/*
 * Feeds a RecyclerView from a list of HomeScreenItem objects, inflating list_view_items for each
 * row and wrapping it in a HomeSecurityViewHolder. Binding hands the row's item, its position and
 * the current click listener to the holder. A listener set with setOnItemClickListener therefore
 * reaches only rows bound after that call.
 */
package com.miterio.optimizer.client.features.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.base.AbstractViewHolder;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.features.home.ui.model.HomeScreenItem;

import java.util.List;

public final class HomeSecurityAdapter extends RecyclerView.Adapter<AbstractViewHolder<HomeScreenItem>> {

    private List<HomeScreenItem> mList;

    private ItemClickListener<HomeScreenItem> mHomeSecurityClickListener;

    public HomeSecurityAdapter(List<HomeScreenItem> list) {
        mList = list;
    }

    @Override
    public AbstractViewHolder<HomeScreenItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View mRootView = inflater.inflate(R.layout.list_view_items, parent, false);
        return new HomeSecurityViewHolder(mRootView);
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder<HomeScreenItem> holder, int position) {
        // The listener may still be null here; the holder checks for null before calling it.
        holder.bindData(mList.get(position), position, mHomeSecurityClickListener);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows zero rows instead of throwing.
        return mList != null ? mList.size() : 0;
    }

    public void setOnItemClickListener(ItemClickListener<HomeScreenItem> listener) {
        mHomeSecurityClickListener = listener;
    }
}
