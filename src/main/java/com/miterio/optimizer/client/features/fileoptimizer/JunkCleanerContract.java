/*
 * Declares the three roles of the junk cleaner screen. The interactor runs scans and deletions
 * through a file optimizer. The presenter receives their start, progress, completion and error
 * callbacks and regroups the results, and the view is told what to show. Scans come in two kinds,
 * application caches and external junk files, each with its own start, complete and error
 * callbacks, while progress from both scans and deletions shares one updateProgress path.
 */
package com.miterio.optimizer.client.features.fileoptimizer;

import com.miterio.optimizer.client.features.fileoptimizer.ui.JunkInfoItem;
import com.miterio.optimizer.file.model.JunkInfo;
import com.miterio.optimizer.file.model.JunkResult;

import java.util.List;
import java.util.Map;

import yml.com.baselibrary.BasePresenterContract;
import yml.com.baselibrary.BaseView;

public interface JunkCleanerContract {

    interface View extends BaseView {
        /**
         * The presenter passes its own category map here and to updateCacheList, so both calls see
         * the same lists.
         */
        void prepareAdapterList(Map<Integer, List<JunkInfoItem>> junkItemsMap);
        void updateCacheList(Map<Integer, List<JunkInfoItem>> cacheAppMap);
        void onGetApplicationsCacheComplete(JunkResult results);
        void onGetApplicationsCacheStart();
        void onGetApplicationsCacheError(String message);
        void onGetExternalCacheStart();
        void onGetExternalCacheError(String msg);
        void onGetExternalCacheComplete(JunkResult results);
        void onProgressUpdate(JunkResult results);

        void onClearJunkComplete();

        void onClearJunkError(String message);
    }//View ends

    interface Interactor {
        void fetchApplicationsCache();
        void fetchExternalJunk();
        void clearAppCache(List<JunkInfo> junkInfoList);
        void clearExternalJunk(List<JunkInfo> externalJunkList);

    }//Interactor ends

    interface Presenter extends BasePresenterContract {
        void onGetApplicationsCacheComplete(JunkResult results);
        void onGetApplicationsCacheError(String message);
        void onGetExternalCacheStart();
        void getApplicationsCache();
        void getExternalCache();
        void initAdapterList();
        void onGetApplicationsStart();
        void updateProgress(JunkResult junkResult);
        void onGetExternalCacheError(String msg);
        void onGetExternalCacheComplete(JunkResult results);

        /**
         * Either list may be empty; the view hears onClearJunkComplete once every non-empty
         * deletion has finished.
         */
        void clearJunk(List<JunkInfo> appCacheList, List<JunkInfo> externalJunkList);

        void onClearJunkComplete();

        void onClearJunkError(String message);

    }//Presenter ends

}//Contract ends
