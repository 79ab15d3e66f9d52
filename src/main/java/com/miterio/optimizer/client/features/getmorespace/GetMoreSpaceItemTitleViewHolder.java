/*
 * Binds a group header row: the title from its resource id, a checkbox with the group's total size
 * and all-selected state, and a chevron for the expanded state. Tapping the checkbox applies its
 * new state to every child and reports "ItemCheck". Tapping the chevron or the title toggles
 * expansion, redraws the chevron and reports "ItemExpansion". The checked state is recomputed from
 * the children on every bind.
 */
package com.miterio.optimizer.client.features.getmorespace;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.base.AbstractViewHolder;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.utils.CleanUtil;

public class GetMoreSpaceItemTitleViewHolder extends AbstractViewHolder<GetMoreSpaceItemTitle> {

    private TextView mTxtName;
    private CheckBox mCheckBoxSize;
    private ImageView mImageExpandOrCollapse;

    public GetMoreSpaceItemTitleViewHolder(View itemView) {
        super(itemView);
        mTxtName = itemView.findViewById(R.id.text_view_item_name);
        mCheckBoxSize = itemView.findViewById(R.id.checkbox_item_size);
        mImageExpandOrCollapse = itemView.findViewById(R.id.image_view_item_icon);
    }

    @Override
    public void bindData(final GetMoreSpaceItemTitle dataModel, final int position, final ItemClickListener<GetMoreSpaceItemTitle> itemClickListener) {
        setExpandCollapseImage(dataModel);
        mTxtName.setText(dataModel.getTitleName());
        mTxtName.setContentDescription(context.getString(dataModel.getTitleName()));
        // isGroupChecked walks the children and rewrites the group's isSelected each time, so this
        // and the next line compute it twice.
        mCheckBoxSize.setChecked(dataModel.isGroupChecked());
        mCheckBoxSize.setContentDescription(context.getString(dataModel.getTitleName()) + dataModel.isGroupChecked());
        // The label is the total of all children, not only the selected ones.
        mCheckBoxSize.setText(CleanUtil.formatShortFileSize(context, dataModel.getGroupSize()));

        mCheckBoxSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before onClick runs, so isChecked() already holds the
                // new state to push to the children.
                dataModel.setGroupChecked(mCheckBoxSize.isChecked());
                if (null != itemClickListener) {
                    itemClickListener.onItemClicked(mCheckBoxSize, position, dataModel, "ItemCheck");
                }
            }
        });
        mImageExpandOrCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleExpClick(v, dataModel, position, itemClickListener);
            }
        });
        mTxtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleExpClick(v, dataModel, position, itemClickListener);
            }
        });
    }

    private void handleExpClick(View v, GetMoreSpaceItemTitle dataModel, int position, ItemClickListener<GetMoreSpaceItemTitle> itemClickListener) {
        // The model is flipped before the icon is redrawn, so the chevron shows the new state; the
        // listener is told afterwards.
        dataModel.setExpanded(!dataModel.isExpanded());
        setExpandCollapseImage(dataModel);
        if (null != itemClickListener) {
            itemClickListener.onItemClicked(v, position, dataModel, "ItemExpansion");
        }
    }

    private void setExpandCollapseImage(GetMoreSpaceItemTitle dataModel) {
        int iconId;
        if (dataModel.isExpanded()) {
            iconId = R.drawable.ic_chevron_up;
        } else {
            iconId = R.drawable.ic_chevron_down;
        }
        mImageExpandOrCollapse.setImageDrawable(ContextCompat.getDrawable(mImageExpandOrCollapse.getContext(), iconId));
        // The description joins the title string with the drawable id, so it differs between
        // expanded and collapsed.
        mImageExpandOrCollapse.setContentDescription(context.getString(
                dataModel.getTitleName()) + iconId);
    }

}
