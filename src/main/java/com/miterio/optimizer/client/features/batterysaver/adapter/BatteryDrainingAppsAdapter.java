/*
 * Adapter for the battery-draining apps list, with a single row kind built from one layout into
 * BatteryDrainingAppViewHolder. The list is held by reference, so row count and contents follow
 * whatever the caller does to it. The listener from setOnItemClickListener is handed to holders
 * only in onBindViewHolder. Rows bound before it is set keep the old value until they are bound
 * again.
 */
package com.miterio.optimizer.client.features.batterysaver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.base.AbstractViewHolder;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.features.batterysaver.model.BatteryDrainingAppsItem;

import java.util.List;

public class BatteryDrainingAppsAdapter extends RecyclerView.Adapter<AbstractViewHolder<BatteryDrainingAppsItem>> {

    private List<BatteryDrainingAppsItem> mList;
    private Context mContext;
    private ItemClickListener<BatteryDrainingAppsItem> mListenerBatteryClickListener;

    public BatteryDrainingAppsAdapter(List<BatteryDrainingAppsItem> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public AbstractViewHolder<BatteryDrainingAppsItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.battery_draining_apps_rv_row_layout, parent, false);
        // Passes the constructor's context rather than the parent's, so holders get null analytics
        // context if null was given here.
        return new BatteryDrainingAppViewHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder<BatteryDrainingAppsItem> holder, int position) {
        holder.bindData(mList.get(position), position, mListenerBatteryClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of failing.
        return mList != null ? mList.size() : 0;
    }

    public void setOnItemClickListener(ItemClickListener<BatteryDrainingAppsItem> listenerBatteryClickListener) {
        mListenerBatteryClickListener = listenerBatteryClickListener;
    }
}
