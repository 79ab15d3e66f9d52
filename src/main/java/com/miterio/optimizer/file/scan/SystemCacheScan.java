/*
 * Collects each installed app's external data folder as junk, with sizes and a per-entry
 * breakdown. The constructor caches the installed apps and a package-to-label map; subclasses read
 * these along with mCallback. getExternalAppCache derives each other app's folder path from this
 * app's own external cache path. It measures each folder through getAppJunk, keeps folders with a
 * positive size, and sorts them with JunkInfoReverseComparator. getAppJunk builds one parent
 * JunkInfo per app, with one child per non-empty top-level entry.
 */
package com.miterio.optimizer.file.scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.file.comparator.JunkInfoReverseComparator;
import com.miterio.optimizer.file.model.JunkInfo;
import com.miterio.optimizer.file.model.JunkResult;
import com.miterio.optimizer.utils.CleanUtil;
import com.miterio.optimizer.utils.InternalLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Scan and collect information about junk files : external cache of the installed apps.
 */
class SystemCacheScan {

    private static final String CACHE_FOLDER = "/cache";
    protected final CompletableTask<JunkResult> mCallback;
    protected List<ApplicationInfo> mInstalledPackages;
    protected HashMap<String, String> mAppNames;
    protected PackageManager mPkgMgr;
    protected Context mContext;

    SystemCacheScan(Context context, CompletableTask<JunkResult> callback) {
        mContext = context;
        mCallback = callback;
        mPkgMgr = mContext.getPackageManager();
        mInstalledPackages = mPkgMgr.getInstalledApplications(PackageManager.GET_GIDS);
        int size = mInstalledPackages.size();

        mAppNames = new HashMap<>();
        for (int idx = 0; idx < size; idx++) {
            ApplicationInfo tempApp = mInstalledPackages.get(idx);
            // If the label lookup fails for one app, it is logged and skipped, so that app has no
            // map entry and later gets a null name.
            try {
                mAppNames.put(tempApp.packageName, mPkgMgr.getApplicationLabel(tempApp).toString());
            } catch (Exception e) {
                InternalLogger.error("CRASH: ", "rerere");
            }
        }
    }

    List<JunkInfo> getExternalAppCache() {
        List<JunkInfo> junkInfoList = new ArrayList<>();
        // getExternalCacheDir can return null, for example when external storage is unavailable;
        // in that case no folder is checked and the list comes back empty.
        File externalStorageCacheDir = mContext.getApplicationContext().getExternalCacheDir();

        List<ApplicationInfo> packages = mContext.getPackageManager()
                .getInstalledApplications(PackageManager.GET_GIDS);
        for (ApplicationInfo applicationInfo : packages) {
            // Skips this app itself, because its own path is the template for all the others.
            if (TextUtils.equals(applicationInfo.packageName, mContext.getPackageName())) continue;

            if (externalStorageCacheDir != null) {
                // Derive the other app's external data folder from our own external cache path.
                String str1 = externalStorageCacheDir.getAbsolutePath().replace(mContext.getPackageName(), applicationInfo.packageName);
                // Example: "/storage/emulated/0/Android/data/com.own/cache" becomes
                // ".../data/com.other/cache" after the package swap, and then ".../data/com.other"
                // once every "/cache" is removed.
                String folderPath = str1.replace(CACHE_FOLDER, "");
                File junkFile = new File(folderPath);
                if (junkFile.exists()) {
                    JunkInfo junk = getAppJunk(junkFile, applicationInfo);
                    if (junk.getSize() > 0) {
                        junkInfoList.add(junk);
                    }
                }
            }
            // Runs on every pass of the loop, so the order returned is the one set by the sort
            // after the last app.
            Collections.sort(junkInfoList, new JunkInfoReverseComparator());
        }
        return junkInfoList;
    }

    private JunkInfo getAppJunk(File junkFile, ApplicationInfo item) {
        List<JunkInfo> childInfos = new ArrayList<>();
        File[] subFiles = junkFile.listFiles();
        // listFiles gives null for a non-directory or on an I/O error. In that case, or for an
        // empty folder, the parent is built with no children but still gets the folder's total
        // size.
        if (junkFile.isDirectory() && subFiles != null && subFiles.length > 0) {
            for (File subFile : subFiles) {
                long size = CleanUtil.getFolderSize(subFile);
                if (size > 0) {

                    JunkInfo junkInfo = new JunkInfo.Builder()
                            .setSize(size)
                            .setName(subFile.getName())
                            .setPath(subFile.getAbsolutePath())
                            .setPackageName(item.packageName)
                            .build();
                    childInfos.add(junkInfo);
                }
            }
        }

        return new JunkInfo.Builder()
                .setSize(CleanUtil.getFolderSize(junkFile))
                .setName(mAppNames.get(item.packageName))
                .setPath(junkFile.getAbsolutePath())
                .setPackageName(item.packageName)
                .setChildren(childInfos)
                .build();
    }
}
