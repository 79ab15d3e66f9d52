/*
 * Shows groups of files in a RecyclerView as title rows followed by their file rows, plus a remove
 * button whose label carries the total size selected. The inherited mMediaFileList and
 * mGetMoreSpaceAdapter hold the rows; onViewCreated binds the views, then onActivityCreated calls
 * init(). File-row clicks recompute the total and refresh the list. Title-row clicks go to the
 * inherited handleTitleClick and, for "ItemCheck", also send analytics events. The remove button
 * disables itself and calls handleFileRemoveClick until cancelCleanOperation enables it again.
 */
package com.miterio.optimizer.client.features.getmorespace;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.analytics.AnalyticsManager;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.utils.Utils;
import com.miterio.optimizer.utils.CleanUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentGetMoreSpaceOther extends AbstractGetMoreSpaceFragment implements View.OnClickListener {
    /**
     * Assigned in onViewCreated; populateInRecyclerView sets its adapter, so it must not run
     * before the views are bound.
     */
    private RecyclerView mRecyclerViewGetMoreSpaceOther;
    /**
     * mTextViewRemove is the remove action and the size label at once; mTxtEmptyData is visible
     * only for an empty list.
     */
    private TextView mTextViewRemove, mTxtEmptyData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false since the fragment host attaches the view; the container still
        // supplies layout params.
        return inflater.inflate(R.layout.fragment_get_more_sapce_other, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerViewGetMoreSpaceOther = view.findViewById(R.id.recycler_get_more_space_other);
        mTextViewRemove = view.findViewById(R.id.text_view_remove);
        // Clicks reach this fragment's onClick, which acts only for the remove button id.
        mTextViewRemove.setOnClickListener(this);
        mTxtEmptyData = view.findViewById(R.id.text_view_no_data_found);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The overrides below use the bound views with no null checks, so init() relies on
        // onViewCreated having run, which the lifecycle order provides.
        init();
    }

    @Override
    public void populateInRecyclerView() {
        // A fresh adapter over the shared mMediaFileList is created on each call, and click
        // handling branches on row type.
        mGetMoreSpaceAdapter = new GetMoreSpaceItemAdapter(mMediaFileList, new ItemClickListener<GetMoreSpaceItemBase>() {
            @Override
            public void onItemClicked(View view, int position, GetMoreSpaceItemBase item, String actionName) {
                if (item instanceof GetMoreSpaceItemFile) {
                    // The total is recomputed first, then notifyDataSetChanged redraws all rows
                    // rather than the tapped file alone.
                    updateCleanSizeTextInfo();
                    mGetMoreSpaceAdapter.notifyDataSetChanged();
                } else if (item instanceof GetMoreSpaceItemTitle) {
                    // Every title action is handed to the base class; only "ItemCheck" also logs,
                    // after that call, so isGroupChecked() sees the updated group state.
                    handleTitleClick(position, (GetMoreSpaceItemTitle) item, actionName);
                    if (TextUtils.equals(actionName, "ItemCheck")) {
                        sendLogEvents((GetMoreSpaceItemTitle) item);
                    }
                }
            }
        });
        mRecyclerViewGetMoreSpaceOther.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerViewGetMoreSpaceOther.setAdapter(mGetMoreSpaceAdapter);
    }

    /**
     * Gathers the distinct non-null MIME strings of the group's children in first-seen order. For
     * example, application/zip, null and application/zip give [application/zip]. An empty group
     * gives an empty list.
     */
    private List<String> getMimeType(GetMoreSpaceItemTitle item) {
        List<String> mimeTypes = new ArrayList<>();
        List<GetMoreSpaceItemFile> itemFiles = item.getChildFiles();
        for (GetMoreSpaceItemFile itemFile : itemFiles) {
            if (itemFile.getFileInfo().getMime() != null && !mimeTypes.contains(itemFile.getFileInfo().getMime())) {
                mimeTypes.add(itemFile.getFileInfo().getMime());
            }
        }
        return mimeTypes;
    }

    /**
     * A null item sends nothing. Otherwise two events go out under the same key, one with the
     * title and one with the MIME list, and the key is chosen by isGroupChecked().
     */
    private void sendLogEvents(GetMoreSpaceItemTitle item) {
        if (item != null) {
            if (item.isGroupChecked()) {
                sendAmplitudeEvents(getContext().getString(R.string.key_optimizer_eng_more_space_other_check_box_on), item.getTitleName());
                sendAmplitudeEvents(getContext().getString(R.string.key_optimizer_eng_more_space_other_check_box_on), getMimeType(item));
            } else {
                sendAmplitudeEvents(getContext().getString(R.string.key_optimizer_eng_more_space_other_check_box_off), item.getTitleName());
                sendAmplitudeEvents(getContext().getString(R.string.key_optimizer_eng_more_space_other_check_box_off), getMimeType(item));
            }
        }
    }

    @Override
    public void updateCleanSizeTextInfo() {
        // Title rows alone add to the total and file rows are skipped, so no file counts twice.
        // Example: a checked 800-byte group plus an unchecked group with 50 selected bytes gives
        // 850. The button stays disabled while the total is 0.
        long fileSize = 0;
        // A checked group counts in full, otherwise only its selected files count
        for (GetMoreSpaceItemBase itemBase : mMediaFileList) {
            if (itemBase instanceof GetMoreSpaceItemTitle && ((GetMoreSpaceItemTitle) itemBase).isGroupChecked()) {
                fileSize += ((GetMoreSpaceItemTitle) itemBase).getGroupSize();
            } else if (itemBase instanceof GetMoreSpaceItemTitle) {
                fileSize += ((GetMoreSpaceItemTitle) itemBase).getGroupSelectedFileSize();
            }
        }
        Utils.enableDisableView(mTextViewRemove, fileSize > 0);
        // The label is rebuilt each time, a total of 0 included, as the remove string, a space and
        // the CleanUtil-formatted size.
        mTextViewRemove.setText(getString(R.string.remove) + " " + CleanUtil.formatShortFileSize(getContext(), fileSize));
    }

    @Override
    protected void cancelCleanOperation() {
        // Turns the remove button back on after onClick disabled it.
        mTextViewRemove.setEnabled(true);

    }

    @Override
    protected void showEmptyDataMessage(boolean isListEmpty) {
        // The text is written on every call, whether the view is shown or hidden.
        int visibility = isListEmpty ? View.VISIBLE : View.GONE;
        mTxtEmptyData.setVisibility(visibility);
        mTxtEmptyData.setText(getString(R.string.empty_data));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_view_remove) {
            // Disabling before handleFileRemoveClick means further taps are ignored until
            // cancelCleanOperation enables the button.
            mTextViewRemove.setEnabled(false);
            handleFileRemoveClick();
            sendAmplitudeEvents(getString(R.string.key_optimizer_eng_more_space_other_button_click), getString(R.string.value_optimizer_eng_more_space_remove));
        }
    }

    /**
     * Puts one key and value, a String or the MIME list, into a new map and sends it under the
     * more-space event name. It does nothing while the fragment has no activity.
     */
    private void sendAmplitudeEvents(String key, Object value) {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put(key, value);
        if (getActivity() != null) {
            AnalyticsManager.getInstance(getActivity().getApplication()).sendLogEvent(getContext().getString(R.string.event_name_more_space), stringObjectMap);
        }
    }
}
