/*
 * Binds a BatterySaverSwitchItem to a title, a switch and an on/off status text. Bind first sets
 * the switch from the item with no listener attached. It then attaches a listener that writes the
 * new state into the item, refreshes the status text and descriptions, and notifies with the extra
 * "Switch Click". setOnOffText is shared by bind and the listener, so the status text always
 * follows the item's status.
 */
package com.miterio.optimizer.client.features.batterysaver.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.base.AbstractViewHolder;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.features.batterysaver.model.BatterySaverSwitchItem;
import com.miterio.optimizer.client.utils.Logger;

final class SwitchItemViewHolder extends AbstractViewHolder<BatterySaverSwitchItem> {

    private static final String TAG = SwitchItemViewHolder.class.getSimpleName();
    private TextView mItemTitle;

    private TextView mItemStatus;

    private SwitchCompat mStatus;

    SwitchItemViewHolder(View itemView) {
        super(itemView);
        mItemTitle = itemView.findViewById(R.id.text_battery_saver_list_view_items);
        mItemStatus = itemView.findViewById(R.id.text_battery_saver_list_view_items_status);
        mStatus = itemView.findViewById(R.id.switch_battery_saver_items);
    }

    @Override
    public void bindData(final BatterySaverSwitchItem dataModel, int position, final ItemClickListener<BatterySaverSwitchItem> itemClickListener) {
        mItemTitle.setText(dataModel.getTitle());
        mItemTitle.setContentDescription(mItemTitle.getId() + ":" + dataModel.getTitle());
        mStatus.setContentDescription(dataModel.getTitle() + dataModel.getStatus());
        // Detached before setChecked, so that rebinding a recycled holder does not run the
        // previous item's listener and overwrite that item's status.
        mStatus.setOnCheckedChangeListener(null);
        mStatus.setChecked(dataModel.getStatus());
        setOnOffText(dataModel);
        mStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.d(TAG, "setOnCheckedChangeListener : " + isChecked);
                dataModel.setStatus(isChecked);
                mStatus.setContentDescription(dataModel.getTitle() + dataModel.getStatus());
                setOnOffText(dataModel);
                if (itemClickListener != null) {
                    // Uses the position at click time rather than at bind time, so it stays right
                    // after rows move. RecyclerView returns NO_POSITION (-1) if the holder is no
                    // longer bound to an adapter row.
                    itemClickListener.onItemClicked(null, getAdapterPosition(), dataModel, "Switch Click");
                }
            }
        });
        // Forced visible on every bind, so a recycled row always shows its switch and status.
        mStatus.setVisibility(View.VISIBLE);
        mItemStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the on or off string from the item's status. For example, status true gives the on
     * string, with the title plus that text as the description.
     */
    private void setOnOffText(BatterySaverSwitchItem dataModel) {
        int resourceId;
        if (dataModel.getStatus()) {
            resourceId = R.string.switch_status_on;
        } else {
            resourceId = R.string.switch_status_off;
        }
        mItemStatus.setText(resourceId);
        mItemStatus.setContentDescription(dataModel.getTitle() + itemView.getContext().getString(resourceId));
    }
}
