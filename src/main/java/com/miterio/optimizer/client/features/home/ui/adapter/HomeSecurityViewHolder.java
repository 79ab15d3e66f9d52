/*
 * Shows one HomeScreenItem as an icon, a title and a description, and reports clicks on the whole
 * row. The constructor looks up the three child views once. bindData, called by
 * HomeSecurityAdapter for each position, fills them from the item and sets a new click listener.
 * That listener passes the item, its current adapter position and this class's simple name as the
 * tag.
 */
package com.miterio.optimizer.client.features.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.base.AbstractViewHolder;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.features.home.ui.model.HomeScreenItem;

public final class HomeSecurityViewHolder extends AbstractViewHolder<HomeScreenItem> {

    private static final String TAG = HomeSecurityViewHolder.class.getSimpleName();

    private ImageView mIcon;
    private TextView mTitle;
    private TextView mDescription;
    private View mItemView;

    HomeSecurityViewHolder(View fragmentView) {
        super(fragmentView);
        mIcon = fragmentView.findViewById(R.id.image_view);
        mTitle = fragmentView.findViewById(R.id.text_view);
        mDescription = fragmentView.findViewById(R.id.text_description);
        mItemView = fragmentView;
    }

    @Override
    public void bindData(final HomeScreenItem dataModel, final int position,
                         final ItemClickListener<HomeScreenItem> itemClickListener) {

        // The row's content description is its adapter position as text, for example "2" for the
        // third row.
        mItemView.setContentDescription(String.valueOf(getAdapterPosition()));
        mIcon.setImageDrawable(ContextCompat.getDrawable(mIcon.getContext(),
                dataModel.getImageId()));

        mIcon.setContentDescription(dataModel.getTitle() + dataModel.getImageId());

        mTitle.setText(dataModel.getTitle());
        mTitle.setContentDescription(dataModel.getTitle());

        mDescription.setText(dataModel.getDescription());
        mDescription.setContentDescription(dataModel.getDescription());

        mItemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The position is read when the click happens, not taken from the bound
                    // position, so it reflects any moves since binding; the view argument is
                    // passed as null.
                    itemClickListener.onItemClicked(null, getAdapterPosition(), dataModel, TAG);
                }
            }
        });
    }
}
