/*
 * Shows block categories one row each, with a title and an on/off switch, and reports each switch
 * flip to a listener along with the row position, the category and the new state. The list passed
 * in is held by reference, not copied, so the caller and the adapter share it and the caller
 * notifies the adapter after changing it.
 */
package br.com.oblavo.ui.safebrowsing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import br.com.fs.guard.model.BlockCategory;
import br.com.oblavo.R;
import br.com.oblavo.ui.listeners.OnItemCheckedChangeListener;
import br.com.oblavo.ui.support.views.FsSwitch;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

final class BlockCategoriesAdapter extends RecyclerView.Adapter<BlockCategoriesAdapter.BlockCategoriesViewHolder> {
    private LayoutInflater mInflater;
    private List<BlockCategory> mBlockCategoryList;
    private OnItemCheckedChangeListener<BlockCategory> mOnItemClickListener;

    /**
     * The context is used only to get the inflater. The listener may be null, and then switch
     * flips are ignored.
     */
    BlockCategoriesAdapter(Context context, OnItemCheckedChangeListener<BlockCategory> listener, List<BlockCategory> blockCategories) {
        mBlockCategoryList = blockCategories;
        mOnItemClickListener = listener;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BlockCategoriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_block_category, parent, false);
        return new BlockCategoriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BlockCategoriesViewHolder holder, int position) {
        BlockCategory item = mBlockCategoryList.get(position);

        holder.mTxtBlockTitle.setText(item.getTitle());
        holder.mStatus.setChecked(item.isEnable());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter reports zero rows instead of failing.
        return mBlockCategoryList == null ? 0 : mBlockCategoryList.size();
    }

    /**
     * Not static, so each holder can read the adapter's list and listener directly.
     */
    final class BlockCategoriesViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

        @BindView(R.id.lyt_block_category)
        RelativeLayout mRoot;

        @BindView(R.id.txt_block_title)
        GothamTextView mTxtBlockTitle;

        @BindView(R.id.switch_block_status)
        FsSwitch mStatus;

        BlockCategoriesViewHolder(View itemView) {
            super(itemView);
            // Views must be bound before the listener is attached, since mStatus stays null until
            // ButterKnife.bind fills it.
            ButterKnife.bind(this, itemView);
            mStatus.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mOnItemClickListener != null) {
                // The position is read at the moment the switch flips, so it is the row's current
                // place in the adapter. The reported state is read from the switch itself.
                mOnItemClickListener.onItemCheckedChange(getAdapterPosition(), mBlockCategoryList.get(getAdapterPosition()), mStatus.isChecked());
            }
        }
    }
}
