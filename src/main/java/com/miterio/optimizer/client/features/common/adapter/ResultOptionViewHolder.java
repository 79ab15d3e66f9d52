/*
 * Binds one ResultOption to a result row and reports clicks to an ItemClickListener. The
 * constructor picks the clickable view by whether the inflated layout has an action text view.
 * bindData then stores the bound option as a view tag, and the click handler reads that tag back,
 * so the listener receives the option that is currently bound rather than one captured at
 * creation.
 */
package com.miterio.optimizer.client.features.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.base.AbstractViewHolder;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.features.common.ResultOption;

public class ResultOptionViewHolder extends AbstractViewHolder<ResultOption> {
    private ImageView mIvOption;
    private TextView mTvOptionTitle, mTvOptionDesc, mTvOptionAction;
    private ItemClickListener<ResultOption> mItemClickListener;

    public ResultOptionViewHolder(View itemView, ItemClickListener<ResultOption> itemClickListener) {
        super(itemView);
        mItemClickListener = itemClickListener;
        mIvOption = itemView.findViewById(R.id.iv_option);
        mTvOptionTitle = itemView.findViewById(R.id.tv_title_options);
        mTvOptionDesc = itemView.findViewById(R.id.tv_desc_options);
        mTvOptionAction = itemView.findViewById(R.id.tv_action_options);

        // Layouts with an action view take clicks only on that view; layouts without one take
        // clicks on the whole row.
        if (mTvOptionAction != null) {
            mTvOptionAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The option passed on is whatever bindData last tagged onto this action view.
                    mItemClickListener.onItemClicked(v, getAdapterPosition(), (ResultOption) v.getTag(), null);
                }
            });
        } else {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The option is read from the image view's tag, where bindData stores options
                    // that are not ads.
                    mItemClickListener.onItemClicked(v, getAdapterPosition(), (ResultOption) mIvOption.getTag(), null);
                }
            });
        }
    }

    @Override
    public void bindData(ResultOption data, int position, ItemClickListener<ResultOption> listener) {
        mIvOption.setImageDrawable(ContextCompat.getDrawable(mIvOption.getContext(), data.getOptionImage()));
        mIvOption.setContentDescription(data.getOptionTitle());

        mTvOptionTitle.setText(data.getOptionTitle());
        mTvOptionDesc.setText(data.getOptionDesc());
        // Ad options are tagged on the action view and get its label; any other type is tagged on
        // the image view and leaves the action view untouched, so a layout without one still
        // binds.
        if (data.getOptionType() == ResultOptionsAdapter.RESULT_TYPE_AD) {
            mTvOptionAction.setText(data.getOptionAction());
            mTvOptionAction.setTag(data);
        } else {
            mIvOption.setTag(data);
        }
    }
}
