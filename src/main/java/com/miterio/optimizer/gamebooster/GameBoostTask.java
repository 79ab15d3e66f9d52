/*
 * Deletes the directories named in a list of junk entries on a background thread and passes each
 * task lifecycle event on to an OptimizerResultListener. The callbacks map one-to-one onto the
 * listener: onProgress goes to onUpdate, onFinish to onComplete and onCancel to onCancelled.
 */
package com.miterio.optimizer.gamebooster;

import android.text.TextUtils;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.file.model.JunkInfo;
import com.miterio.optimizer.file.model.JunkResult;
import com.miterio.optimizer.utils.CleanUtil;

import java.io.File;
import java.util.List;

final class GameBoostTask implements CompletableTask.TaskAction<JunkResult> {
    private final List<JunkInfo> mJunksList;
    private final OptimizerResultListener<JunkResult> mCallback;

    GameBoostTask(List<JunkInfo> junksList, OptimizerResultListener<JunkResult> callback) {
        mCallback = callback;
        mJunksList = junksList;
    }

    @Override
    public void onStart() {
        mCallback.onStart();
    }

    @Override
    public JunkResult doInBackground(CompletableTask<JunkResult> callback) {
        // Entries with an empty or null path, paths that no longer exist and plain files are
        // skipped without a progress report. Each deleted directory reports its own JunkInfo as
        // progress.
        for (JunkInfo junkInfo : mJunksList) {
            if (!TextUtils.isEmpty(junkInfo.getPath())) {
                File file = new File(junkInfo.getPath());
                if (file.exists() && file.isDirectory()) {
                    CleanUtil.deleteFile(file);
                    JunkResult result = new JunkResult.Builder().progressInfo(junkInfo).build();
                    callback.updateProgress(result);
                }
            }
        }
        // No combined result is built, so the value returned here is null; callers learn what was
        // removed only from the progress updates.
        return null;
    }

    @Override
    public void onFinish(JunkResult result) {
        mCallback.onComplete(result);
    }

    @Override
    public void onError(Exception e) {
        mCallback.onError(e);
    }

    @Override
    public void onProgress(JunkResult result) {
        mCallback.onUpdate(result);
    }

    @Override
    public void onCancel() {
        mCallback.onCancelled();
    }
}
