/*
 * Adapter for the battery saver settings screen, which mixes four row kinds. getItemViewType picks
 * a view type code from each item's runtime class. onCreateViewHolder turns that code into the
 * matching layout and holder. onBindViewHolder hands the item and the shared listener to that
 * holder. The items' own getType values play no part in this choice. The listener is fixed at
 * construction and is shared by every row.
 */
package com.miterio.optimizer.client.features.batterysaver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.base.AbstractViewHolder;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.features.batterysaver.BatterySaverRecyclerViewItem;
import com.miterio.optimizer.client.features.batterysaver.model.BatterySaverSeekbarItem;
import com.miterio.optimizer.client.features.batterysaver.model.BatterySaverSwitchItem;
import com.miterio.optimizer.client.features.batterysaver.model.BatterySaverTextViewItem;
import com.miterio.optimizer.client.utils.Logger;

import java.util.List;

public final class BatterySaverAdapter extends RecyclerView.Adapter<AbstractViewHolder<BatterySaverRecyclerViewItem>> {

    /**
     * These codes are local to this adapter and must line up with the cases in onCreateViewHolder.
     */
    private static final int SWITCH_ITEM = 0;
    private static final int TEXT_ITEM = 1;
    private static final int SEEKBAR_ITEM = 2;
    private static final int FOOTER = 3;

    private List<BatterySaverRecyclerViewItem> mList;
    private ItemClickListener<BatterySaverRecyclerViewItem> mListenerBatteryClickListener;

    public BatterySaverAdapter(List<BatterySaverRecyclerViewItem> list, ItemClickListener<BatterySaverRecyclerViewItem> listenerAppLockClickListener) {
        mList = list;
        mListenerBatteryClickListener = listenerAppLockClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        BatterySaverRecyclerViewItem batterySaverRecyclerViewItem = mList.get(position);
        if (batterySaverRecyclerViewItem instanceof BatterySaverSwitchItem) {
            return SWITCH_ITEM;
        } else if (batterySaverRecyclerViewItem instanceof BatterySaverTextViewItem) {
            return TEXT_ITEM;
        } else if (batterySaverRecyclerViewItem instanceof BatterySaverSeekbarItem) {
            return SEEKBAR_ITEM;
        } else {
            // Any other class, including a null entry (instanceof is false for null), becomes a
            // footer row.
            return FOOTER;
        }
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        switch (viewType) {
            case SWITCH_ITEM:
                view = inflater.inflate(R.layout.battery_saver_switch_item, parent, false);
                viewHolder = new SwitchItemViewHolder(view);
                break;

            case TEXT_ITEM:
                view = inflater.inflate(R.layout.battery_saver_text_item, parent, false);
                viewHolder = new TextItemViewHolder(view);
                break;

            case SEEKBAR_ITEM:
                view = inflater.inflate(R.layout.battery_saver_seekbar_item, parent, false);
                viewHolder = new SeekbarItemViewHolder(view);
                break;

            case FOOTER:
                view = inflater.inflate(R.layout.battery_saver_recycler_view_footer, parent, false);
                viewHolder = new FooterViewHolder(view);
                break;

            // Not reachable with codes from getItemViewType; if reached, null would be returned to
            // RecyclerView.
            default:
                Logger.d("Battery Saver ", "onBindViewHolder: Default Case");
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        // The raw holder accepts any item. The match between item class and holder holds only
        // because the holder was chosen from the same item's class in getItemViewType.
        holder.bindData(mList.get(position), position, mListenerBatteryClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return mList != null ? mList.size() : 0;
    }

}
