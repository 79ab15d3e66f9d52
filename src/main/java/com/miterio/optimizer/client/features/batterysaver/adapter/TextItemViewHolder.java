/*
 * Shows a BatterySaverTextViewItem as a clickable title row. A click sends the view, the current
 * adapter position, the item and the extra "TitleClick" to the listener when one is set.
 */
package com.miterio.optimizer.client.features.batterysaver.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.base.AbstractViewHolder;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.features.batterysaver.model.BatterySaverTextViewItem;

public class TextItemViewHolder extends AbstractViewHolder<BatterySaverTextViewItem> {

    private TextView mItemTitle;

    public TextItemViewHolder(View itemView) {
        super(itemView);

        mItemTitle = itemView.findViewById(R.id.tv_battery_saver_text_item_title);
    }

    @Override
    public void bindData(final BatterySaverTextViewItem batterySaverTextViewItem, final int position, final ItemClickListener<BatterySaverTextViewItem> itemClickListener) {
        // The bound item is stored as the view's tag, so whoever receives the clicked view can
        // read the model from it.
        mItemTitle.setTag(batterySaverTextViewItem);
        mItemTitle.setText(batterySaverTextViewItem.getTitle());
        mItemTitle.setGravity(Gravity.CENTER_VERTICAL);
        mItemTitle.setContentDescription(mItemTitle.getId() + ":" + batterySaverTextViewItem.getTitle());
        mItemTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The position is read at click time, so it is current after moves, or
                    // NO_POSITION (-1) if the row has been removed.
                    itemClickListener.onItemClicked(view, getAdapterPosition(), batterySaverTextViewItem, "TitleClick");
                }
            }
        });
    }
}
