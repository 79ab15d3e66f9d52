/*
 * Feeds a list of ResultOption rows to a RecyclerView, using each option's type code as the view
 * type to choose the layout and holder. The list is kept by reference, not copied, and the one
 * click listener is handed to every holder both at creation and at bind.
 */
package com.miterio.optimizer.client.features.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.features.batterysaver.adapter.ManualBatterySavingSuggestionViewHolder;
import com.miterio.optimizer.client.features.common.ResultOption;

import java.util.Collections;
import java.util.List;

public class ResultOptionsAdapter extends RecyclerView.Adapter<ResultOptionViewHolder> {
    // Custom Types*****************************************************************************
    public static final int RESULT_TYPE_OPTION = 100;
    /**
     * Also compared in ResultOptionViewHolder.bindData to decide which view carries the option
     * tag.
     */
    public static final int RESULT_TYPE_AD = 102;

    private final List<ResultOption> mOptionList;
    private ItemClickListener<ResultOption> mClickListener;

    public ResultOptionsAdapter(List<ResultOption> optionList, ItemClickListener<ResultOption> clickListener) {
        mOptionList = optionList;
        mClickListener = clickListener;
    }

    @Override
    public ResultOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Types 102 and 100 select the ad and option layouts; any unknown type falls back to the
        // option layout, so an unrecognised code still renders a row.
        switch (viewType) {
            case RESULT_TYPE_AD:
                return new ResultOptionViewHolder(inflater.inflate(R.layout.item_list_result_ad, parent, false), mClickListener);
            case ResultOptionsAdapter.RESULT_TYPE_OPTION:
                return new ResultOptionViewHolder(inflater.inflate(R.layout.item_list_result_options, parent, false), mClickListener);
            // Manual battery saving suggestion
            case 9:
                // The return type forces this holder to be a ResultOptionViewHolder, so it is
                // bound through the same bindData call as the other rows.
                return new ManualBatterySavingSuggestionViewHolder(inflater.inflate(R.layout.item_more_battery_saving, parent, false), mClickListener);
            default:
                return new ResultOptionViewHolder(inflater.inflate(R.layout.item_list_result_options, parent, false), mClickListener);
        }

    }

    @Override
    public void onBindViewHolder(ResultOptionViewHolder holder, int position) {
        // The item is looked up by the bind position, which is also passed along.
        holder.bindData(mOptionList.get(position), position, mClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows, so the other methods, which index the
        // list directly, are not reached for a null list.
        return (mOptionList == null ? Collections.emptyList() : mOptionList).size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an option with type 102 yields view type 102, which onCreateViewHolder maps
        // to item_list_result_ad.
        return mOptionList.get(position).getOptionType();
    }

}
