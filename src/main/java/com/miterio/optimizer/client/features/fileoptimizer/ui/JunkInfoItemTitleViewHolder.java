/*
 * Binds a JunkInfoItemTitle to a group header row: the name, a checkbox labelled with the
 * formatted group size, and an expand/collapse chevron. Checking the box pushes the state down
 * into the model, tells the listener with the "ItemCheck" tag and logs an analytics event. Tapping
 * the name or the chevron toggles expansion and reports "ItemExpansion". A group whose total size
 * is zero shows a disabled, unchecked box and a separate chevron drawable, and ignores expansion
 * taps.
 */
package com.miterio.optimizer.client.features.fileoptimizer.ui;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.analytics.AnalyticsManager;
import com.miterio.optimizer.client.base.AbstractViewHolder;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.utils.CleanUtil;

import java.util.HashMap;
import java.util.Map;

final class JunkInfoItemTitleViewHolder extends AbstractViewHolder<JunkInfoItemTitle> {
    private TextView mTxtName;
    private CheckBox mCheckBoxSize;
    private ImageView mImageExpandOrCollapse;

    JunkInfoItemTitleViewHolder(View itemView) {
        super(itemView);

        mTxtName = itemView.findViewById(R.id.text_view_item_name);
        mCheckBoxSize = itemView.findViewById(R.id.checkbox_item_size);
        mImageExpandOrCollapse = itemView.findViewById(R.id.image_view_item_icon);

    }

    @Override
    public void bindData(final JunkInfoItemTitle dataModel, int position, final ItemClickListener<JunkInfoItemTitle> itemClickListener) {
        // Toggle button for expand and collapse child view
        setExpandCollapseImage(dataModel);

        mTxtName.setText(dataModel.getTitleName());
        mTxtName.setContentDescription(dataModel.getTitleName());

        // A zero-size group has nothing to select, so the box is disabled and cleared instead of
        // reflecting the model.
        if(dataModel.getGroupSize()>0) {
            mCheckBoxSize.setEnabled(true);
            mCheckBoxSize.setChecked(dataModel.isGroupChecked());
        } else {
            mCheckBoxSize.setEnabled(false);
            mCheckBoxSize.setChecked(false);
        }

        // The description carries the checked state so that it changes with selection. It is
        // rebuilt again in the click handler after the model changes.
        mCheckBoxSize.setContentDescription(dataModel.getTitleName() + dataModel.isGroupChecked());

        String formatFileSize = CleanUtil.formatShortFileSize(context, dataModel.getGroupSize());
        mCheckBoxSize.setText(formatFileSize);
        // OnClick for checkbox selection
        mCheckBoxSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled by the time onClick runs, so isChecked holds
                // the new value to apply to the group and its children.
                dataModel.setGroupChecked(mCheckBoxSize.isChecked());
                mCheckBoxSize.setContentDescription(dataModel.getTitleName() + dataModel.isGroupChecked());
                // The model is updated first, so the listener sees the new selection.
                if(itemClickListener != null){
                    itemClickListener.onItemClicked(mCheckBoxSize, getAdapterPosition(), dataModel, "ItemCheck");
                }
                if (context != null) {

                    Map<String, Object> hashmap = new HashMap<>();
                    // The event key says whether the box was turned on or off, and the value is
                    // the group title.
                    if (mCheckBoxSize.isChecked()) {
                        hashmap.put(context.getString(R.string.key_optimizer_eng_junk_files_usage_check_box_on), dataModel.getTitleName());
                    } else {
                        hashmap.put(context.getString(R.string.key_optimizer_eng_junk_files_usage_check_box_off), dataModel.getTitleName());
                    }
                    AnalyticsManager.getInstance((Application) context.getApplicationContext()).sendLogEvent(context.getString(R.string.event_name_junk_files), hashmap);
                }
            }
        });

        mImageExpandOrCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleExpClick(v,dataModel,itemClickListener);
            }
        });

        mTxtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleExpClick(v, dataModel, itemClickListener);
            }
        });
    }

    private void handleExpClick(View v, JunkInfoItemTitle dataModel, ItemClickListener<JunkInfoItemTitle> itemClickListener){
        // A zero-size group has no rows to reveal, so the tap is ignored and the chevron keeps its
        // no-items form.
        if(dataModel.getGroupSize()>0) {
            dataModel.setExpanded(!dataModel.isExpanded());
            setExpandCollapseImage(dataModel);
            if(itemClickListener!=null){
                itemClickListener.onItemClicked(v, getAdapterPosition(), dataModel, "ItemExpansion");
            }
        }
    }

    private void setExpandCollapseImage(JunkInfoItemTitle dataModel) {
        int resId;
        // There are three states: up when expanded, down when collapsed, and a separate no-items
        // drawable when the group size is zero. The chosen resource id is appended to the title in
        // the content description.
        if(dataModel.getGroupSize()>0) {
            if(dataModel.isExpanded()) {
                resId=R.drawable.ic_chevron_up;
            } else {
                resId=R.drawable.ic_chevron_down;
            }
        } else {
            resId=R.drawable.ic_chevron_down_no_items;
        }
        mImageExpandOrCollapse.setImageDrawable(ContextCompat.getDrawable(mImageExpandOrCollapse.getContext(),
                resId));
        mImageExpandOrCollapse.setContentDescription(dataModel.getTitleName() + resId);

    }
}
