/*
 * RecyclerView adapter for one flat list that mixes section titles and file rows. getItemViewType
 * picks a row kind from each item's runtime class, and onCreateViewHolder inflates the matching
 * layout and holder. onBindViewHolder then hands the item, its position and the click listener to
 * that holder.
 */
package com.miterio.optimizer.client.features.getmorespace;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.base.AbstractViewHolder;
import com.miterio.optimizer.client.base.ItemClickListener;

import java.util.List;

public class GetMoreSpaceItemAdapter extends RecyclerView.Adapter<AbstractViewHolder<GetMoreSpaceItemBase>> {
    private List<GetMoreSpaceItemBase> mItemList;
    private ItemClickListener<GetMoreSpaceItemBase> mItemClickListener;
    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder; the two methods
     * must use the same values.
     */
    private final static int TITLE_ITEM_VIEW = 0;
    private final static int FILE_ITEM_VIEW = 1;

    public GetMoreSpaceItemAdapter(List<GetMoreSpaceItemBase> itemList, ItemClickListener<GetMoreSpaceItemBase> itemClickListener) {
        this.mItemList = itemList;
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public AbstractViewHolder<GetMoreSpaceItemBase> onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        AbstractViewHolder<GetMoreSpaceItemBase> viewHolder = null;
        if (viewType == TITLE_ITEM_VIEW) {
            View titleItemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_get_more_space_title, viewGroup, false);
            // The cast through the raw AbstractViewHolder type lets the concrete holder be
            // returned under the shared generic type; the method suppresses the resulting
            // unchecked warning.
            viewHolder = (AbstractViewHolder<GetMoreSpaceItemBase>) (AbstractViewHolder) new GetMoreSpaceItemTitleViewHolder(titleItemView);
        } else if (viewType == FILE_ITEM_VIEW) {
            View fileItemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_get_more_space_file, viewGroup, false);
            viewHolder = (AbstractViewHolder<GetMoreSpaceItemBase>) (AbstractViewHolder) new GetMoreSpaceItemFileViewHolder(fileItemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder<GetMoreSpaceItemBase> abstractViewHolder, int i) {
        // Binding is left entirely to the holder, which also receives the click listener.
        abstractViewHolder.bindData(mItemList.get(i), i, mItemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        GetMoreSpaceItemBase item = mItemList.get(position);
        // The file check comes first; an item of neither class gets -1.
        if (item instanceof GetMoreSpaceItemFile)
            return FILE_ITEM_VIEW;
        else if (item instanceof GetMoreSpaceItemTitle)
            return TITLE_ITEM_VIEW;
        else
            return -1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mItemList == null ? 0 : mItemList.size();
    }
}
