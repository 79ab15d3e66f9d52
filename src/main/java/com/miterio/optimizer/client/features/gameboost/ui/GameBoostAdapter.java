/*
 * Adapts a list of GetMoreSpaceItemBase rows for a RecyclerView, choosing between two view holder
 * types by each item's runtime class. getItemViewType maps JunkInfoItem and JunkInfoChildItem to
 * the two view type constants, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder hands the item, its position and the shared click listener to the holder.
 */
package com.miterio.optimizer.client.features.gameboost.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.base.AbstractViewHolder;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.features.fileoptimizer.ui.JunkInfoChildItem;
import com.miterio.optimizer.client.features.fileoptimizer.ui.JunkInfoChildItemViewHolder;
import com.miterio.optimizer.client.features.fileoptimizer.ui.JunkInfoItem;
import com.miterio.optimizer.client.features.fileoptimizer.ui.JunkInfoItemViewHolder;
import com.miterio.optimizer.client.features.getmorespace.GetMoreSpaceItemBase;

import java.util.List;

public final class GameBoostAdapter extends RecyclerView.Adapter<AbstractViewHolder<GetMoreSpaceItemBase>> {
    private List<GetMoreSpaceItemBase> mItemList;
    private ItemClickListener<GetMoreSpaceItemBase> mItemClickListener;

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; any other
     * item class gets -1, which neither case handles.
     */
    private static final int FILE_ITEM_VIEW = 1;
    private static final int FILE_CHILD_ITEM_VIEW = 2;

    public GameBoostAdapter(List<GetMoreSpaceItemBase> itemList, ItemClickListener<GetMoreSpaceItemBase> itemClickListener) {
        mItemList = itemList;
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public AbstractViewHolder<GetMoreSpaceItemBase> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null when viewType matches neither constant, so a -1 view type makes this method
        // return null despite the @NonNull annotation.
        AbstractViewHolder<GetMoreSpaceItemBase> viewHolder = null;
        switch (viewType) {
            case FILE_ITEM_VIEW:
                // The holder is cast through the raw AbstractViewHolder type because its own
                // generic parameter differs from GetMoreSpaceItemBase.
                viewHolder = (AbstractViewHolder<GetMoreSpaceItemBase>) (AbstractViewHolder) new JunkInfoItemViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_boost_app, parent, false));
                break;

            case FILE_CHILD_ITEM_VIEW:
                viewHolder = (AbstractViewHolder<GetMoreSpaceItemBase>) (AbstractViewHolder) new JunkInfoChildItemViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_junk_child, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder<GetMoreSpaceItemBase> holder, int position) {
        // The holder receives the position and listener so click callbacks can report which row
        // was acted on.
        holder.bindData(mItemList.get(position), position, mItemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        GetMoreSpaceItemBase item = mItemList.get(position);
        if (item instanceof JunkInfoItem) {
            return FILE_ITEM_VIEW;
        } else if (item instanceof JunkInfoChildItem) {
            return FILE_CHILD_ITEM_VIEW;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no binding or view type lookup runs before a list is
        // supplied.
        return mItemList == null ? 0 : mItemList.size();
    }
}
