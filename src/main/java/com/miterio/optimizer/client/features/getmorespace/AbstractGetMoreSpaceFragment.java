/*
 * Base fragment that turns a file scan result into date-grouped rows and runs the shared select,
 * expand and delete flow for its subclasses. setMediaFileList wraps each FileInfo, buckets files
 * by last-modified time into week, month and older groups, and rebuilds mMediaFileList with one
 * title row per non-empty group. Subclasses supply the adapter, size label and empty message
 * through the abstract hooks that init calls. Title clicks either splice child rows in or out of
 * the list or refresh their check state. The remove action collects the selected files, asks for
 * confirmation and passes them to the hosting activity for deletion.
 */
package com.miterio.optimizer.client.features.getmorespace;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.analytics.AnalyticsManager;
import com.miterio.optimizer.client.base.DialogClickListener;
import com.miterio.optimizer.client.support.dialogs.DialogModel;
import com.miterio.optimizer.client.support.dialogs.FSFullScreenDialogFragment;
import com.miterio.optimizer.file.model.FileInfo;
import com.miterio.optimizer.file.model.FileInfoResult;
import com.miterio.optimizer.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractGetMoreSpaceFragment extends Fragment {

    /**
     * Group keys, also passed to getTime to choose how far back its cutoff lies.
     */
    protected static final int A_WEEK_AGO = 1;
    protected static final int A_MONTH_AGO = 2;
    protected static final int SIX_MONTH_AGO = 3;

    /**
     * Flat row list shown by the adapter: title rows always, plus the child file rows of any
     * expanded group directly after their title.
     */
    protected List<GetMoreSpaceItemBase> mMediaFileList;
    protected GetMoreSpaceItemAdapter mGetMoreSpaceAdapter;

    /**
     * Expects setMediaFileList to have run first; the adapter is built before the size label is
     * computed, and an empty or null list shows the empty message.
     */
    protected void init() {
        populateInRecyclerView();
        updateCleanSizeTextInfo();
        if (CollectionUtils.isEmpty(mMediaFileList)) {
            showEmptyDataMessage(true);
        }
    }

    public void setMediaFileList(FileInfoResult result) {
        if (result != null) {
            prepareViewData(result);
        }
    }

    private void prepareViewData(FileInfoResult result) {
        if (result != null) {
            List<FileInfo> fileList = result.getFileList();
            if (fileList != null) {
                List<GetMoreSpaceItemFile> tempList = new ArrayList<>();
                for (FileInfo fileInfo : fileList) {
                    tempList.add(new GetMoreSpaceItemFile(fileInfo));
                }
                Map<Integer, List<GetMoreSpaceItemFile>> groupMap = groupFileInfo(tempList);
                prepareAdapterList(groupMap);
            }
        }
    }


    /**
     * Each file goes to the first bucket whose cutoff it is newer than. For example, a file
     * modified ten days ago fails the seven-day cutoff, passes the one-month cutoff and lands in
     * A_MONTH_AGO. Anything older than a month, even beyond six months, falls into SIX_MONTH_AGO.
     */
    private Map<Integer, List<GetMoreSpaceItemFile>> groupFileInfo(List<GetMoreSpaceItemFile> list) {
        Map<Integer, List<GetMoreSpaceItemFile>> map = getGroupMap();

        for (GetMoreSpaceItemFile item : list) {
            // The cutoff is recomputed from the current clock on every comparison rather than once
            // per call.
            if (item.getFileInfo().getLastModifiedTime() > getTime(A_WEEK_AGO)) {
                map.get(A_WEEK_AGO).add(item);
            } else if (item.getFileInfo().getLastModifiedTime() > getTime(A_MONTH_AGO)) {
                map.get(A_MONTH_AGO).add(item);
            } else {
                map.get(SIX_MONTH_AGO).add(item);
            }
        }
        return map;
    }

    /**
     * Returns the current time moved back by the period for the given key; an unknown key leaves
     * the current time unchanged.
     */
    private long getTime(int an) {
        Calendar cal = Calendar.getInstance();
        switch (an) {
            case A_WEEK_AGO:
                cal.add(Calendar.DATE, -7);
                break;

            case A_MONTH_AGO:
                cal.add(Calendar.MONTH, -1);
                break;

            case SIX_MONTH_AGO:
                cal.add(Calendar.MONTH, -6);
                break;
        }
        return cal.getTimeInMillis();
    }

    protected abstract void cancelCleanOperation();

    /**
     * Only title rows are added here, with their files attached as children, so every group starts
     * collapsed and unchecked. The list is cleared in place, which keeps the same instance when it
     * already exists.
     */
    private void prepareAdapterList(Map<Integer, List<GetMoreSpaceItemFile>> map) {
        int[] groupArr = {A_WEEK_AGO, A_MONTH_AGO, SIX_MONTH_AGO};
        int[] titleArr = {R.string.text_a_week_ago, R.string.text_a_month_ago, R.string.text_six_month_ago};
        if (mMediaFileList == null) {
            mMediaFileList = new ArrayList<>();
        }
        mMediaFileList.clear();

        // index walks titleArr alongside groupArr and advances even for skipped empty groups, so
        // each title string stays paired with its group.
        int index = 0;
        for (int id : groupArr) {
            List<GetMoreSpaceItemFile> temp = map.get(id);
            if (map.get(id) != null && !map.get(id).isEmpty()) {
                // Row Item add
                GetMoreSpaceItemTitle item = new GetMoreSpaceItemTitle();
                item.setTitleName(titleArr[index]);
                item.setId(id);
                item.setChildFiles(temp);
                item.setGroupChecked(false);
                mMediaFileList.add(item);

            }
            index++;
        }
    }

    private Map<Integer, List<GetMoreSpaceItemFile>> getGroupMap() {
        Map<Integer, List<GetMoreSpaceItemFile>> groupMap = new HashMap<>();
        int[] groupArr = {A_WEEK_AGO, A_MONTH_AGO, SIX_MONTH_AGO};

        for (int id : groupArr) {
            List<GetMoreSpaceItemFile> temp = new ArrayList<>();
            groupMap.put(id, temp);
        }
        return groupMap;
    }

    protected abstract void populateInRecyclerView();

    protected abstract void updateCleanSizeTextInfo();

    protected abstract void showEmptyDataMessage(boolean b);

    protected void handleTitleClick(int position, GetMoreSpaceItemTitle titleItem, String perform) {
        if (TextUtils.equals(perform, "ItemExpansion")) {
            handleItemExpansionClick(position, titleItem);
        } else if (TextUtils.equals(perform, "ItemCheck")) {
            handleItemTitleCheckClick(position, titleItem);
        }
    }

    /**
     * Child rows of an expanded group sit at position + 1 through position + childList.size(), so
     * only that range is redrawn. A collapsed group has no child rows to refresh.
     */
    protected void handleItemTitleCheckClick(int position, GetMoreSpaceItemTitle titleItem) {
        List<GetMoreSpaceItemFile> childList = titleItem.getChildFiles();
        updateCleanSizeTextInfo();
        if (titleItem.isExpanded()) {
            mGetMoreSpaceAdapter.notifyItemRangeChanged(position + 1, childList.size());
        }
    }

    /**
     * Reads the expanded flag as it stands at call time. When it is true, the children are
     * inserted right after the title; otherwise they are removed from the flat list. The whole
     * list is then redrawn.
     */
    protected void handleItemExpansionClick(int position, GetMoreSpaceItemTitle titleItem) {
        List<GetMoreSpaceItemFile> childList = titleItem.getChildFiles();
        if (titleItem.isExpanded()) {
            mMediaFileList.addAll(position + 1, childList);
        } else {
            mMediaFileList.removeAll(childList);
        }
        mGetMoreSpaceAdapter.notifyDataSetChanged();
    }

    /**
     * Selected files are gathered only through title rows, so files count whether or not their
     * group is expanded. With nothing selected, the subclass's cancel hook runs instead of the
     * dialog.
     */
    protected void handleFileRemoveClick() {
        List<FileInfo> selectedList = new ArrayList<>();
        for (GetMoreSpaceItemBase item : mMediaFileList) {
            if (item instanceof GetMoreSpaceItemTitle) {
                GetMoreSpaceItemTitle titleItem = (GetMoreSpaceItemTitle) item;
                List<FileInfo> selectedFileList = titleItem.getSelectedChildFiles();
                selectedList.addAll(selectedFileList);
            }
        }

        if (!CollectionUtils.isEmpty(selectedList)) {
            showDeleteConfirmationDialog(selectedList);
        } else {
            cancelCleanOperation();
        }

    }

    protected void showDeleteConfirmationDialog(final List<FileInfo> userSelectedList) {
        // Skips the dialog when the fragment is detached or its activity is finishing.
        if (getResources() == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        String msg = getString(R.string.delete_confirm_message);
        final DialogModel dialogModel = new DialogModel.Builder()
                .iconId(R.drawable.ic_clean_junk_file)
                .title(getString(R.string.text_warning))
                .info(msg)
                .btnOk(getString(R.string.permisison_dialog_delete))
                .btnCancel(getString(R.string.permission_dialog_cancel))
                .build();

        FSFullScreenDialogFragment fsFullScreenDialogFragment = new FSFullScreenDialogFragment(getActivity(), dialogModel);
        // Not cancelable, so the dialog closes only through its buttons and one of the two
        // branches below always runs.
        fsFullScreenDialogFragment.setCancelable(false);
        fsFullScreenDialogFragment.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onActionSelected(int selected) {
                // 0 is the positive (delete) button
                if (selected == 0) {
                    deleteSelectedFiles(userSelectedList);
                    sendAmplitudeEvents(getString(R.string.key_optimizer_eng_more_space_warning_button_click), getString(R.string.value_optimizer_eng_more_space_delete));
                } else {
                    cancelCleanOperation();
                    sendAmplitudeEvents(getString(R.string.key_optimizer_eng_more_space_warning_button_click), getString(R.string.value_optimizer_eng_more_space_cancel));
                }
            }
        });
        fsFullScreenDialogFragment.show();
        // The page-view event is sent when the dialog is shown, separately from the button-click
        // events.
        sendAmplitudeEvents(getString(R.string.key_optimizer_eng_more_space_warning_page_view), true);
    }

    /**
     * Deletion is delegated only when the hosting activity implements GetMoreSpaceContract.View;
     * otherwise nothing happens.
     */
    private void deleteSelectedFiles(List<FileInfo> fileList) {
        if (!CollectionUtils.isEmpty(fileList)) {
            FileInfoResult fileInfoResult = new FileInfoResult(fileList);
            if (getActivity() instanceof GetMoreSpaceContract.View) {
                ((GetMoreSpaceContract.View) getActivity()).deleteFiles(fileInfoResult);
            }
        }
    }


    /**
     * Each event carries a single key/value attribute and is dropped when the fragment has no
     * activity.
     */
    private void sendAmplitudeEvents(String key, Object value) {
        Map<String, Object> attributs = new HashMap<>();
        attributs.put(key, value);
        if (getActivity() != null)
            AnalyticsManager.getInstance(getActivity().getApplication()).
                    sendLogEvent(getContext().getString(R.string.event_name_more_space), attributs);
    }

}
