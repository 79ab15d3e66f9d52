/*
 * Shows a list of RamEaterApplication entries for the CPU screen, reusing the RAM eater row layout
 * and RamEaterAppViewHolder. The list is kept by reference, and the single listener is given to
 * each holder both when it is created and when it is bound.
 */
package com.miterio.optimizer.client.features.cpu.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.features.ram.RamEaterApplication;
import com.miterio.optimizer.client.features.ram.adapter.RamEaterAppViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * Display all the list of CPU consumers.
 */
public final class CpuCoolerAdapter extends RecyclerView.Adapter<RamEaterAppViewHolder> {

    private List<RamEaterApplication> mApplicationList;
    private ItemClickListener<RamEaterApplication> mListener;

    public CpuCoolerAdapter(List<RamEaterApplication> applicationList, ItemClickListener<RamEaterApplication> onContactSelectedListener) {
        mApplicationList = applicationList;
        mListener = onContactSelectedListener;
    }

    @Override
    public RamEaterAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The holder also receives the context of the view group being filled.
        return new RamEaterAppViewHolder(inflater.inflate(R.layout.item_list_ram_eater, parent, false), parent.getContext(),mListener);
    }

    @Override
    public void onBindViewHolder(RamEaterAppViewHolder holder, int position) {
        holder.bindData(mApplicationList.get(position), position, mListener);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter shows zero rows and onBindViewHolder is
        // not reached.
        return (mApplicationList == null ? Collections.emptyList() : mApplicationList).size();
    }

}
