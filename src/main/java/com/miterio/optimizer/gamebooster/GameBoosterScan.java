/*
 * Finds installed games and measures the data folder each one keeps on external storage, reporting
 * each existing folder as it is measured. The constructor takes one snapshot of the installed
 * application list and their labels, and getGameJunks works from that snapshot. getGameJunks
 * derives each game's folder from this app's own external cache path and attaches one level of
 * child entries from getChildCache.
 */
package com.miterio.optimizer.gamebooster;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.collection.ArrayMap;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.Config;
import com.miterio.optimizer.file.comparator.JunkInfoReverseComparator;
import com.miterio.optimizer.file.model.JunkInfo;
import com.miterio.optimizer.file.model.JunkResult;
import com.miterio.optimizer.utils.CleanUtil;
import com.miterio.optimizer.utils.InternalLogger;
import com.miterio.optimizer.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class GameBoosterScan {

    private static final String CACHE_FOLDER = "/cache";
    private static final String TAG = GameBoosterScan.class.getSimpleName();
    private final PackageManager mPkgMgr;
    private final Context mContext;
    private final CompletableTask<JunkResult> mCallback;
    private List<ApplicationInfo> mInstalledPackages;
    private ArrayMap<String, String> mAppNames;
    private Config mConfig;

    GameBoosterScan(Config config, CompletableTask<JunkResult> callback) {
        mConfig = config;
        mContext = config.getApplication();
        mCallback = callback;
        mPkgMgr = mContext.getPackageManager();
        mInstalledPackages = mPkgMgr.getInstalledApplications(256);
        int appLen = mInstalledPackages.size();
        mAppNames = new ArrayMap<>();
        for (int i = 0; i < appLen; i++) {
            ApplicationInfo ai = mInstalledPackages.get(i);
            // A label lookup that throws is logged and skipped, so that package has no map entry
            // and its JunkInfo gets a null name.
            try {
                mAppNames.put(ai.packageName, mPkgMgr.getApplicationLabel(ai).toString());
            } catch (Exception e) {
                InternalLogger.error(TAG, e.getMessage());
            }
        }
    }

    List<JunkInfo> getGameJunks() {
        List<JunkInfo> junkInfoList = new ArrayList<>();
        File externalCacheDir = mContext.getApplicationContext().getExternalCacheDir();
        // Without an external cache directory no game folder path can be derived, so the scan
        // returns an empty list and sends no progress updates.
        if (externalCacheDir == null) {
            return junkInfoList;
        }
        File[] obbDirs = mContext.getApplicationContext().getObbDirs();
        for (ApplicationInfo info : mInstalledPackages) {
            if (Utils.isGame(info, obbDirs, mConfig)) {
                // Rewrites this app's cache path into the game's folder:
                // /storage/emulated/0/Android/data/com.own/cache becomes
                // /storage/emulated/0/Android/data/com.game. String.replace substitutes every
                // occurrence of each text, not just the last one.
                String absolutePath = externalCacheDir.getAbsolutePath()
                        .replace(mContext.getPackageName(), info.packageName)
                        .replace(CACHE_FOLDER, "");
                File file = new File(absolutePath);
                if (file.exists()) {
                    JunkInfo junkInfo = new JunkInfo.Builder()
                            .setSize(CleanUtil.getFolderSize(file))
                            .setName(mAppNames.get(info.packageName))
                            .setPath(file.getAbsolutePath())
                            .setPackageName(info.packageName)
                            .setChildren(getChildCache(file, info))
                            .build();
                    // Folders that measure zero bytes are left out of the result, but progress
                    // below is still reported for them.
                    if(junkInfo.getSize() > 0) {
                        junkInfoList.add(junkInfo);
                    }
                    // The list is sorted again after every game, so it stays ordered by
                    // JunkInfoReverseComparator at each step and when it is returned.
                    Collections.sort(junkInfoList, new JunkInfoReverseComparator());
                    JunkResult result = new JunkResult.Builder().progressInfo(junkInfo).build();
                    mCallback.updateProgress(result);
                }
            }
        }
        return junkInfoList;
    }

    private List<JunkInfo> getChildCache(File cacheFolder, ApplicationInfo info) {
        List<JunkInfo> junkInfoList = new ArrayList<>();
        if (cacheFolder.isDirectory()) {
            if (null == cacheFolder.listFiles()) {
                return junkInfoList;
            }
            // Only direct children are listed. Each child's size comes from
            // CleanUtil.getFolderSize, and children of zero size are dropped.
            for (File file : cacheFolder.listFiles()) {
                final long folderSize = CleanUtil.getFolderSize(file);
                if(folderSize > 0) {
                    JunkInfo childJunkInfo = new JunkInfo.Builder()
                            .setSize(folderSize)
                            .setName(file.getName())
                            .setPath(file.getAbsolutePath())
                            .setPackageName(info.packageName)
                            .build();
                    junkInfoList.add(childJunkInfo);
                }
            }
        }
        return junkInfoList;
    }
}
