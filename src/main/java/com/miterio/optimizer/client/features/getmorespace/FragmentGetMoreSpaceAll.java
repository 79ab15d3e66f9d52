/*
 * Concrete fragment that lists every grouped file in a RecyclerView with a remove button showing
 * the selected size. It implements the base class hooks: it builds the adapter and routes row
 * clicks, recomputes the remove label from the group selections, toggles the empty message and
 * re-enables the button on cancel. Tapping remove disables the button and starts the base class
 * delete flow. Check-box changes on group titles are also reported to analytics.
 */
package com.miterio.optimizer.client.features.getmorespace;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.analytics.AnalyticsManager;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.utils.Utils;
import com.miterio.optimizer.utils.CleanUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentGetMoreSpaceAll extends AbstractGetMoreSpaceFragment implements View.OnClickListener {

    private RecyclerView mRecyclerViewGetMoreSpaceAll;
    private TextView mTextViewRemove;
    private TextView mTxtEmptyData;

    public FragmentGetMoreSpaceAll() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_get_more_sapce_all, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerViewGetMoreSpaceAll           = view.findViewById(R.id.recycler_get_more_space_all);
        ((SimpleItemAnimator) mRecyclerViewGetMoreSpaceAll.getItemAnimator()).setSupportsChangeAnimations(false);
        mTextViewRemove = view.findViewById(R.id.text_view_remove);
        mTextViewRemove.setOnClickListener(this);
        mTxtEmptyData = view.findViewById(R.id.text_view_no_data_found);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here, after onViewCreated has found the views that populateInRecyclerView and
        // updateCleanSizeTextInfo use.
        init();
    }

    @Override
    public void populateInRecyclerView() {
        mGetMoreSpaceAdapter = new GetMoreSpaceItemAdapter(mMediaFileList, new ItemClickListener<GetMoreSpaceItemBase>() {
            @Override
            public void onItemClicked(View view, int position, GetMoreSpaceItemBase object, String perform) {
                // A file row click changes only that file's selection, yet the whole list is
                // refreshed so title rows can reflect it as well.
                if (object instanceof GetMoreSpaceItemFile) {
                    updateCleanSizeTextInfo();
                    mGetMoreSpaceAdapter.notifyDataSetChanged();
                } else if (object instanceof GetMoreSpaceItemTitle) {
                    handleTitleClick(position, (GetMoreSpaceItemTitle) object, perform);
                    sendAnalytics((GetMoreSpaceItemTitle) object, perform);
                }
            }
        });
        mRecyclerViewGetMoreSpaceAll.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerViewGetMoreSpaceAll.setAdapter(mGetMoreSpaceAdapter);
    }

    /**
     * Only check clicks are reported. Each sends two events under the same on or off key: one with
     * the title's string resource id and one with the group's file types.
     */
    private void sendAnalytics(GetMoreSpaceItemTitle object, String perform) {
        if (TextUtils.equals(perform, "ItemCheck")) {
            if (object.isGroupChecked()) {
                sendAmplitudeEvents(getContext().getString(R.string.key_optimizer_eng_more_space_all_check_box_on), object.getTitleName());
                sendAmplitudeEvents(getContext().getString(R.string.key_optimizer_eng_more_space_all_check_box_on), getMimeType(object));
            } else {
                sendAmplitudeEvents(getContext().getString(R.string.key_optimizer_eng_more_space_all_check_box_off), object.getTitleName());
                sendAmplitudeEvents(getContext().getString(R.string.key_optimizer_eng_more_space_all_check_box_off), getMimeType(object));
            }
        }
    }

    /**
     * Collects the distinct non-null MIME types of the group's files in first-seen order. For
     * example, files typed image/png, null and image/png yield a list holding only image/png.
     */
    private List<String> getMimeType(GetMoreSpaceItemTitle object) {
        List<String> mimeTypeList = new ArrayList<>();
        if (object != null) {
            List<GetMoreSpaceItemFile> childList = object.getChildFiles();
            for (GetMoreSpaceItemFile fileList : childList) {
                if ((fileList.getFileInfo().getMime() != null && !mimeTypeList.contains(fileList.getFileInfo().getMime())))
                    mimeTypeList.add(fileList.getFileInfo().getMime());
            }

        }
        return mimeTypeList;
    }

    @Override
    public void updateCleanSizeTextInfo() {
        // A checked group counts its full size, while an unchecked one counts only its selected
        // files. For example, a checked 10 MB group plus 2 MB selected in another group gives 12
        // MB. The remove button is enabled only when the total is above zero.
        long cleanSize = 0;
        for (GetMoreSpaceItemBase item : mMediaFileList) {
            if ((item instanceof GetMoreSpaceItemTitle) && ((GetMoreSpaceItemTitle) item).isGroupChecked()) {
                cleanSize += ((GetMoreSpaceItemTitle) item).getGroupSize();
            } else if (item instanceof GetMoreSpaceItemTitle) {
                cleanSize += ((GetMoreSpaceItemTitle) item).getGroupSelectedFileSize();
            }
        }
        Utils.enableDisableView(mTextViewRemove, cleanSize > 0);
        String formattedSize = CleanUtil.formatShortFileSize(getContext(), cleanSize);
        mTextViewRemove.setText(getString(R.string.remove) + " " + formattedSize);
    }

    @Override
    protected void cancelCleanOperation() {
        // Restores the button that onClick disabled, for when the dialog is cancelled or nothing
        // was selected.
        mTextViewRemove.setEnabled(true);
    }

    @Override
    protected void showEmptyDataMessage(boolean isEmpty) {
        int visible = isEmpty ? View.VISIBLE : View.GONE;
        mTxtEmptyData.setVisibility(visible);
        mTxtEmptyData.setText(getString(R.string.empty_data));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_view_remove) {
            // The button stays disabled while the removal flow runs; cancelCleanOperation turns it
            // back on if no deletion follows.
            mTextViewRemove.setEnabled(false);
            handleFileRemoveClick();
            sendAmplitudeEvents(getString(R.string.key_optimizer_eng_more_space_all_back_arrow_click_2), getString(R.string.value_optimizer_eng_more_space_remove));
        }
    }

    /**
     * Same single-attribute event sending as the base class, which keeps its own copy private.
     */
    private void sendAmplitudeEvents(String key, Object value) {
        Map<String, Object> attributs = new HashMap<>();
        attributs.put(key, value);
        if (getActivity() != null) {
            AnalyticsManager.getInstance(getActivity().getApplication()).
                    sendLogEvent(getContext().getString(R.string.event_name_more_space), attributs);
        }
    }
}
