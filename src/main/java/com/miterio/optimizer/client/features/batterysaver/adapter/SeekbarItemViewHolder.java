/*
 * Binds a BatterySaverSeekbarItem to a title, an icon and a seek bar, and writes user moves back
 * into the item. Progress changes during a drag and the drag's release both go through
 * handleProgressChange. That method stores and reports progress only when the change came from the
 * user, with the extra "Seekbar Click". One drag therefore notifies once per user move and once
 * more on release. Content descriptions are built from the title plus the value, so the seek bar's
 * description follows the stored value.
 */
package com.miterio.optimizer.client.features.batterysaver.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.base.AbstractViewHolder;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.features.batterysaver.model.BatterySaverSeekbarItem;
import com.miterio.optimizer.client.utils.AndroidUtils;
import com.miterio.optimizer.client.utils.Logger;

final class SeekbarItemViewHolder extends AbstractViewHolder<BatterySaverSeekbarItem> {

    private TextView mItemTitle;
    private ImageView mIcon;
    private SeekBar mSeekbar;

    SeekbarItemViewHolder(View itemView) {
        super(itemView);
        mItemTitle = itemView.findViewById(R.id.tv_battery_saver_list_title);
        mIcon = itemView.findViewById(R.id.iv_icon);
        mSeekbar = itemView.findViewById(R.id.seekbar_battery_saver);
    }

    @Override
    public void bindData(final BatterySaverSeekbarItem dataModel, final int position, final ItemClickListener<BatterySaverSeekbarItem> itemClickListener) {
        mItemTitle.setText(dataModel.getTitle());
        mItemTitle.setContentDescription(mItemTitle.getId() + ":" + dataModel.getTitle());
        mIcon.setImageDrawable(ContextCompat.getDrawable(mIcon.getContext(), dataModel.getIconId()));
        mIcon.setContentDescription(dataModel.getTitle() + dataModel.getIconId());
        // The max is set before the progress, because SeekBar clamps progress to its max. For
        // example, with an old max of 100, a new max of 255 and a value of 200, setting progress
        // first would store 100.
        mSeekbar.setMax(dataModel.getMaxValue());
        mSeekbar.setEnabled(dataModel.isEnabled());
        // If this holder is recycled, the previous binding's listener is still attached here and
        // may fire. It fires with fromUser false, which handleProgressChange ignores.
        mSeekbar.setProgress(dataModel.getSeekbarValue());
        mSeekbar.setContentDescription(dataModel.getTitle() + dataModel.getSeekbarValue());

        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Type 9 items change a system setting and need write permission
                if(!AndroidUtils.canWriteToSetting(seekBar.getContext()) && dataModel.getType() == 9) {
                 // The change is dropped before any model update, so the item keeps its old value
                 // even though the bar has moved.
                 return;
                }
                Logger.d("SeekBar", "onProgressChanged");
                handleProgressChange(seekBar, dataModel, fromUser, position, itemClickListener);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Release always counts as a user change, so the final position is stored and
                // reported once more after the per-move calls.
                handleProgressChange(seekBar, dataModel, true, position, itemClickListener);
            }
        });
    }

    /**
     * Ignores changes not made by the user, such as setProgress during bind. Otherwise it copies
     * the bar's progress into the item, refreshes the description and notifies the listener if one
     * is set.
     */
    private void handleProgressChange(SeekBar seekBar, BatterySaverSeekbarItem dataModel, boolean fromUser, int position, ItemClickListener<BatterySaverSeekbarItem> itemClickListener) {
        if (fromUser) {
            dataModel.setSeekbarValue(seekBar.getProgress());
            mSeekbar.setContentDescription(dataModel.getTitle() + dataModel.getSeekbarValue());
            if (itemClickListener != null) {
                itemClickListener.onItemClicked(seekBar, position, dataModel, "Seekbar Click");
            }
        }
    }
}
