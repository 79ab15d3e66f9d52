package com.miterio.optimizer.client.features.ram.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.features.ram.RamEaterApplication;

import java.util.List;

/**
 * Each holder receives the listener when it is created, and its checkbox handler keeps that
 * instance. With no setter, the listener stays the same for the adapter's lifetime.
 */
public final class RamBoosterAdapter extends RecyclerView.Adapter<RamEaterAppViewHolder> {

    /**
     * List object to hold the app info list.
     */
    private List<RamEaterApplication> mApplicationList;

    /**
     * Event handler for the item clicked.
     */
    private ItemClickListener<RamEaterApplication> mListener;

    /**
     * Constructor to create adapter to populate the apps list.
     *
     * @param list     List containing the app info list
     * @param listener Listener for the view click events.
     */
    public RamBoosterAdapter(List<RamEaterApplication> list, ItemClickListener<RamEaterApplication> listener) {
        mApplicationList = list;
        mListener = listener;
    }

    /**
     * Method to create the view holder object.
     *
     * @param parent ViewGroup which is parent for the list item object.
     * @param type   View type which helps to assist multiple types of view in same dataset
     * @return ViewHolder object for the item.
     */
    @Override
    public RamEaterAppViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        View view = mLayoutInflater.inflate(R.layout.item_list_ram_eater, parent, false);

        // The holder resolves icons, strings and analytics through the parent's context.
        return new RamEaterAppViewHolder(view, parent.getContext(), mListener);
    }

    /**
     * Method to bind the model data for the each item of the view.
     *
     * @param holder   ViewHolder which is anchor for the model data.
     * @param position Position of the item in the list.
     */
    @Override
    public void onBindViewHolder(RamEaterAppViewHolder holder, int position) {
        // The bound instance becomes the checkbox tag, so toggling a row changes this same entry
        // in mApplicationList.
        RamEaterApplication ramEaterApplication = mApplicationList.get(position);
        holder.bindData(ramEaterApplication, position, mListener);
    }

    /**
     * Method to provide the number of item in the list.
     *
     * @return Integer value.
     */
    @Override
    public int getItemCount() {
        // A null list shows as empty, so onBindViewHolder is never called with it.
        return mApplicationList != null ? mApplicationList.size() : 0;
    }
}
