/*
 * Shows a ResultOption as a row with a title, a status text and a switch. Each bind resets the
 * switch to on, whatever the option holds. When the user toggles it, the status text changes
 * between the on and off strings and the listener is told, with the whole row as the view.
 * Callbacks use the listener passed to bindData; the constructor's listener goes only to the
 * superclass.
 */
package com.miterio.optimizer.client.features.batterysaver.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.features.common.ResultOption;
import com.miterio.optimizer.client.features.common.adapter.ResultOptionViewHolder;

public class ManualBatterySavingSuggestionViewHolder extends ResultOptionViewHolder {

    private TextView mItemTitle;

    private TextView mItemStatus;

    private SwitchCompat mStatus;

    public ManualBatterySavingSuggestionViewHolder(View itemView,
                                                   ItemClickListener<ResultOption> itemClickListener) {
        super(itemView, itemClickListener);
        mItemTitle = itemView.findViewById(R.id.text_battery_saver_list_view_items);
        mItemStatus = itemView.findViewById(R.id.text_battery_saver_list_view_items_status);
        mStatus = itemView.findViewById(R.id.switch_battery_saver_items);
    }

    @Override
    public void bindData(ResultOption dataModel, int position, ItemClickListener<ResultOption> itemClickListener) {
        mItemTitle.setText(dataModel.getOptionTitle());
        // Until the first toggle, the status line shows the option's description rather than an
        // on/off string.
        mItemStatus.setText(dataModel.getOptionDesc());
        // Detached first so that forcing the switch on does not fire the callback left from the
        // row this holder showed before.
        mStatus.setOnCheckedChangeListener(null);
        mStatus.setChecked(true);
        mStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    mItemStatus.setText(itemView.getContext().getString(R.string.switch_status_off));
                } else {
                    mItemStatus.setText(itemView.getContext().getString(R.string.switch_status_on));
                }
                // Runs on every toggle without a null check, so bindData must be given a non-null
                // listener.
                itemClickListener.onItemClicked(itemView, position, dataModel, null);
            }
        });

    }
}
