/*
 * Feeds one flat list of header, file and child rows to a RecyclerView, choosing a layout and view
 * holder for each item by its runtime class. Each bind hands the item, its position and the single
 * shared click listener to the holder, which does its own view setup.
 */
package com.miterio.optimizer.client.features.fileoptimizer.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.base.AbstractViewHolder;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.features.getmorespace.GetMoreSpaceItemBase;

import java.util.List;

/**
 * The list is kept by reference, so changes the caller makes to it show up on later binds once the
 * RecyclerView is notified.
 */
public final class JunkItemsAdapter extends RecyclerView.Adapter<AbstractViewHolder<GetMoreSpaceItemBase>> {
    private List<GetMoreSpaceItemBase> mItemList;
    private ItemClickListener<GetMoreSpaceItemBase> mItemClickListener;

    /**
     * These are the type codes returned by getItemViewType and matched in onCreateViewHolder. An
     * unknown item gets -1, for which onCreateViewHolder returns null.
     */
    private static final int TITLE_ITEM_VIEW = 0;
    private static final int FILE_ITEM_VIEW = 1;
    private static final int FILE_CHILD_ITEM_VIEW = 2;

    public JunkItemsAdapter(List<GetMoreSpaceItemBase> itemList,
                            ItemClickListener<GetMoreSpaceItemBase> itemClickListener) {
        this.mItemList = itemList;
        this.mItemClickListener = itemClickListener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public AbstractViewHolder<GetMoreSpaceItemBase> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == TITLE_ITEM_VIEW) {
            // Each holder is typed to its own model class, so it goes through the raw
            // AbstractViewHolder type to be returned as AbstractViewHolder<GetMoreSpaceItemBase>.
            // The cast is unchecked, and it relies on getItemViewType so that each holder only
            // receives items of its class.
            return (AbstractViewHolder<GetMoreSpaceItemBase>) (AbstractViewHolder) new JunkInfoItemTitleViewHolder(
                            LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_get_more_space_title, viewGroup, false));
        }
        else if(viewType == FILE_ITEM_VIEW) {
            return (AbstractViewHolder<GetMoreSpaceItemBase>) (AbstractViewHolder) new JunkInfoItemViewHolder(
                        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_get_more_space_file, viewGroup, false));
        }
        else if(viewType == FILE_CHILD_ITEM_VIEW)
            return (AbstractViewHolder<GetMoreSpaceItemBase>) (AbstractViewHolder) new JunkInfoChildItemViewHolder(
                    LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_system_junk_child, viewGroup, false));
        else
            return null;
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder<GetMoreSpaceItemBase> viewHolder, int i) {
        // Holders use getAdapterPosition in their click handlers, so the position passed here is
        // only used at bind time.
        viewHolder.bindData(mItemList.get(i), i, mItemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        GetMoreSpaceItemBase dataModel = mItemList.get(position);

        // JunkInfoItem is tested first, so an item that matched more than one of these classes
        // would be shown as a file row.
        if(dataModel instanceof JunkInfoItem)
            return FILE_ITEM_VIEW;
        else if(dataModel instanceof JunkInfoItemTitle)
            return TITLE_ITEM_VIEW;
        else if(dataModel instanceof JunkInfoChildItem)
            return FILE_CHILD_ITEM_VIEW;
        else
            return -1;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return mItemList == null ? 0 : mItemList.size();
    }

}
