/*
 * Deletes the cache directories named by JunkInfo entries and reports each one as progress through
 * the owning CompletableTask. The class is package-private and is used by the delete task in this
 * package.
 */
package com.miterio.optimizer.file.scan;

import android.content.Context;
import android.text.TextUtils;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.file.model.JunkInfo;
import com.miterio.optimizer.file.model.JunkResult;
import com.miterio.optimizer.utils.CleanUtil;

import java.io.File;
import java.util.List;

class SystemCacheDelete {

    protected Context mContext;
    protected CompletableTask<JunkResult> mCallback;

    SystemCacheDelete(Context context, CompletableTask<JunkResult> callback) {
        mContext = context;
        mCallback = callback;
    }

    /**
     * Entries with a null or empty path, a missing path, or a path that is a plain file are
     * skipped. Progress is posted after CleanUtil.deleteFile returns, without checking whether
     * anything was deleted, and carries only the processed entry.
     */
    protected void deleteExternalAppCache(List<JunkInfo> mList) {
        for (JunkInfo junkInfo : mList) {
            if (!TextUtils.isEmpty(junkInfo.getPath())) {
                File src = new File(junkInfo.getPath());
                if (src.exists() && src.isDirectory()) {
                    CleanUtil.deleteFile(src);
                    JunkResult result = new JunkResult.Builder().progressInfo(junkInfo).build();
                    mCallback.updateProgress(result);
                }
            }
        }
    }
}
