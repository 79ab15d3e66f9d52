/*
 * Shows whitelisted URLs in a RecyclerView, one inflated whitelist_url row per ExclusionUrl in the
 * list passed to the constructor. The list is held by reference, so the owner changes it and then
 * calls a notify method to refresh the rows. A click on a row's more-icon resolves that row's
 * current adapter position and reports the position and its ExclusionUrl to the listener given to
 * setOnItemClickListener.
 */
package br.com.oblavo.ui.safebrowsing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.fs.guard.model.ExclusionUrl;
import br.com.fs.guard.model.RecyclerViewItem;
import br.com.oblavo.R;
import br.com.oblavo.ui.listeners.OnItemClickListener;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

final class WhiteListAdapter<T extends RecyclerViewItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Same list object the owning fragment adds to and removes from.
     */
    private List<ExclusionUrl> mUrlList;
    private LayoutInflater mInflater;

    private OnItemClickListener<ExclusionUrl> mOnItemClickListener;


    WhiteListAdapter(final Context context, final List<ExclusionUrl> urlList) {
        mUrlList = urlList;
        this.mInflater = LayoutInflater.from(context);
    }

    public final void setOnItemClickListener(
            final OnItemClickListener<ExclusionUrl> onItemClickListener) {

        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = mInflater.inflate(R.layout.whitelist_url, parent, false);
        return new WhiteListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ExclusionUrl item = this.mUrlList.get(position);
        // Only items of type 0 get their URL written, and the instanceof guard skips holders of
        // any other class.
        if (item.getType() == 0 && holder instanceof WhiteListAdapter.WhiteListViewHolder) {
            ((WhiteListAdapter.WhiteListViewHolder) holder).mUrl.setText(item.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.mUrlList != null ? this.mUrlList.size() : 0;    }

    @Override
    public int getItemViewType(final int position) {
        // The item's own type serves as the view type, so items with different types go to
        // separate recycling pools.
        return this.mUrlList.get(position).getType();
    }

    private static final class EmptyFooterViewHolder extends RecyclerView.ViewHolder {

        EmptyFooterViewHolder(final View view) {
            super(view);
        }
    }

    class WhiteListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_more)
        ImageView mIvMore;

        @BindView(R.id.txt_url)
        GothamTextView mUrl;

        WhiteListViewHolder(final View view) {
            super(view);

            ButterKnife.bind(this, view);
            // Only the icon, not the whole row, triggers the click callback.
            mIvMore.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // The position is read at click time, not captured at bind time, so it stays right
            // after removals; NO_POSITION, for a row being removed or not yet laid out, is
            // ignored.
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The listener must be set before any click, since it is called without a null check.
            mOnItemClickListener.onItemClicked(position, mUrlList.get(position), v);
        }
    }
}
