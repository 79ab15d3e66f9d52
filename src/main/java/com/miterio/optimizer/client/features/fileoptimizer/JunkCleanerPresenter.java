/*
 * Keeps four lists of display items, one per junk category, in a map built once and handed to the
 * view both at setup and after each scan. Application cache results go to group 0, with each
 * result's children wrapped as child items. External results are sorted into groups 1 to 3 by file
 * extension. Clearing counts the deletions it starts and tells the view only when all of them have
 * completed, while an error is reported at once. Unsubscribing the view cancels the file optimizer
 * before the view is detached.
 */
package com.miterio.optimizer.client.features.fileoptimizer;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.features.fileoptimizer.ui.JunkInfoChildItem;
import com.miterio.optimizer.client.features.fileoptimizer.ui.JunkInfoItem;
import com.miterio.optimizer.file.FileOptimizer;
import com.miterio.optimizer.file.model.JunkInfo;
import com.miterio.optimizer.file.model.JunkResult;
import com.miterio.optimizer.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yml.com.baselibrary.BasePresenter;

public class JunkCleanerPresenter extends BasePresenter<JunkCleanerContract.View, JunkResult> implements JunkCleanerContract.Presenter {

    // Group keys: 0 = app cache, 1 = apk, 2 = temp, 3 = log
    private int[] mJunkCategoryKeys = new int[] {
            0,
            1,
            2,
            3
    };
    /**
     * Parallel to the keys: the name at index i labels group i.
     */
    private int[] mJunkCategoryNames = new int[] {
            R.string.cache_junk,
            R.string.apk_junk,
            R.string.tmp_clean,
            R.string.log_clean
    };

    /**
     * Never cleared here; scans only append to its lists.
     */
    private Map<Integer, List<JunkInfoItem>> mJunkGroupsMap = null;
    private final FileOptimizer mFileOptimizer;
    private final JunkCleanerInteractor mInteractor;
    /**
     * Deletions still running; -1 after an error.
     */
    private int mPendingClearTasks;

    public JunkCleanerPresenter(FileOptimizer fileOptimizer) {
        mFileOptimizer = fileOptimizer;
        this.mInteractor = new JunkCleanerInteractor(mFileOptimizer);
        // getGroupMap reads mJunkCategoryKeys, which the field initialisers have already set
        // before the constructor body runs.
        mJunkGroupsMap = getGroupMap();
    }

    public int[] getJunkCategoryKeys() {
        return mJunkCategoryKeys;
    }

    public int[] getJunkCategoryNames() {
        return mJunkCategoryNames;
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onNetworkError(Throwable throwable) {

    }

    @Override
    public void subscribeInteractor() {
        subscribeInteractor(mInteractor, this);
    }

    @Override
    public void initAdapterList() {
        ((JunkCleanerContract.View) getViewContract()).prepareAdapterList(mJunkGroupsMap);
    }//initAdapterList() ends

    @Override
    public void updateProgress(JunkResult junkResult) {
      getViewContract().onProgressUpdate(junkResult);
    }//updateProgress() ends

    @Override
    public void getApplicationsCache() {
        this.mInteractor.fetchApplicationsCache();
    }//getApplicationsCache() ends

    @Override
    public void onGetApplicationsCacheComplete(JunkResult results) {
        // A null result skips grouping but still refreshes the list and passes null on to the
        // view.
        if (results != null){
            List<JunkInfoItem> junkInfoItems = new ArrayList<>();
            for (JunkInfo junkInfo : results.getList()){
                JunkInfoItem parent = new JunkInfoItem(junkInfo);
                // Only results that have children get child items; others keep childFiles null.
                if (!CollectionUtils.isEmpty(junkInfo.getChildren())) {
                    List<JunkInfoChildItem> childItems = new ArrayList<>();
                    for (JunkInfo childJunkInfo : junkInfo.getChildren()) {
                        JunkInfoChildItem childItem = new JunkInfoChildItem(childJunkInfo);
                        childItems.add(childItem);
                    }

                    parent.setChildFiles(childItems);
                }
                junkInfoItems.add(parent);
            }//for ends

            // Group 0 is the app cache group, and get never returns null because getGroupMap
            // created all four lists.
            mJunkGroupsMap.get(0).addAll(junkInfoItems);
        }//if ends
        ((JunkCleanerContract.View) getViewContract()).updateCacheList(mJunkGroupsMap);
        getViewContract().onGetApplicationsCacheComplete(results);
    }//onGetApplicationsCacheComplete() ends

    @Override
    public void onGetApplicationsCacheError(String message) {
        getViewContract().onGetApplicationsCacheError(message);
    }//onGetApplicationsCacheError() ends

    @Override
    public void onGetApplicationsStart() {
       getViewContract().onGetApplicationsCacheStart();
    }

    @Override
    public void getExternalCache() {
       this.mInteractor.fetchExternalJunk();
    }//getExternalCache() ends

    @Override
    public void onGetExternalCacheComplete(JunkResult results) {
        // Each path is checked by case-sensitive suffix: "/sdcard/a.log" goes to group 3, "b.temp"
        // to group 2, and "c.txt" or "D.APK" match nothing and are dropped.
        if (results != null && !results.getList().isEmpty()){
            for (JunkInfo junkInfo : results.getList()){
                String path = junkInfo.getPath();
                int groupKey = -1;
                if (path.endsWith(".apk")){
                    groupKey = 1;
                } else if (path.endsWith(".log")) {
                    groupKey = 3;
                } else if (path.endsWith(".tmp") || path.endsWith(".temp")){
                    groupKey = 2;
                }
                if (groupKey != -1) {
                    JunkInfoItem item = new JunkInfoItem(junkInfo);
                    mJunkGroupsMap.get(groupKey).add(item);
                }
            }//for ends

        }//if ends

        ((JunkCleanerContract.View) getViewContract()).updateCacheList(mJunkGroupsMap);
        getViewContract().onGetExternalCacheComplete(results);
        // Only this completion path calls cancelProgress; the application scan completion does
        // not.
        getViewContract().cancelProgress();
    }//onGetExternalCacheComplete() ends

    @Override
    public void onGetExternalCacheError(String msg) {
        getViewContract().onGetExternalCacheError(msg);
    }//onGetExternalCacheError() ends

    @Override
    public void onGetExternalCacheStart() {
        getViewContract().onGetExternalCacheStart();
    }//onGetExternalCacheStart() ends

    /**
     * Deletes the picked app caches and junk files; the view hears once both deletions are done.
     */
    @Override
    public void clearJunk(List<JunkInfo> appCacheList, List<JunkInfo> externalJunkList) {
        // All lists are counted before any deletion starts, so a deletion that reports completion
        // straight away still sees the full count. With both lists non-empty the count is 2, the
        // first completion leaves 1 and the second leaves 0 and notifies the view.
        mPendingClearTasks = 0;
        if (!CollectionUtils.isEmpty(appCacheList)) {
            mPendingClearTasks++;
        }
        if (!CollectionUtils.isEmpty(externalJunkList)) {
            mPendingClearTasks++;
        }
        // Nothing to delete: report completion at once without calling the interactor.
        if (mPendingClearTasks == 0) {
            getViewContract().onClearJunkComplete();
            return;
        }
        if (!CollectionUtils.isEmpty(appCacheList)) {
            mInteractor.clearAppCache(appCacheList);
        }
        if (!CollectionUtils.isEmpty(externalJunkList)) {
            mInteractor.clearExternalJunk(externalJunkList);
        }
    }//clearJunk() ends

    @Override
    public void onClearJunkComplete() {
        mPendingClearTasks--;
        if (mPendingClearTasks == 0) {
            getViewContract().onClearJunkComplete();
        }
    }//onClearJunkComplete() ends

    @Override
    public void onClearJunkError(String message) {
        // After -1, a later completion from the other deletion only moves the count to -2, so the
        // view sees the error and never a completion.
        mPendingClearTasks = -1;
        getViewContract().onClearJunkError(message);
    }//onClearJunkError() ends

    @Override
    public void unsubscribeView(JunkCleanerContract.View viewContract) {
        // Cancels any running optimizer work before the base class detaches the view.
        mFileOptimizer.cancel();
        super.unsubscribeView(viewContract);
    }//unsubscribeView() ends

    private Map<Integer, List<JunkInfoItem>> getGroupMap() {
        // One empty list per category key, so the lookups by group 0 to 3 above always find a
        // list.
        Map<Integer, List<JunkInfoItem>> map = new HashMap<>();
        for (int junkType : mJunkCategoryKeys){
            List<JunkInfoItem> junkInfoList = new ArrayList<>();
            map.put(junkType, junkInfoList);
        }

        return map;
    }//getGroupMap() ends

}//Presenter ends
