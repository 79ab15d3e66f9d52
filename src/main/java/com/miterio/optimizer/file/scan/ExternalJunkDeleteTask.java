/*
 * Deletes the path of each listed junk entry during the background call and reports each
 * successful deletion as a progress result that carries only that entry. Every other lifecycle
 * call is passed straight to the listener, so the listener must not be null.
 */
package com.miterio.optimizer.file.scan;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.file.model.JunkInfo;
import com.miterio.optimizer.file.model.JunkResult;

import java.io.File;
import java.util.List;

public final class ExternalJunkDeleteTask implements CompletableTask.TaskAction<JunkResult> {
    private final OptimizerResultListener<JunkResult> mCallback;
    private final List<JunkInfo> mJunksList;

    public ExternalJunkDeleteTask(List<JunkInfo> earJunkList, OptimizerResultListener<JunkResult> responseListener) {
        this.mCallback = responseListener;
        this.mJunksList = earJunkList;
    }

    @Override
    public void onStart() {
        mCallback.onStart();
    }

    @Override
    public JunkResult doInBackground(CompletableTask<JunkResult> task) {
        for (JunkInfo info : mJunksList) {
            File src = new File(info.getPath());
            if (src.exists()) {
                boolean del = src.delete();
                if (del) {
                    JunkResult result = new JunkResult.Builder().progressInfo(info).build();
                    task.updateProgress(result);
                }
            }
        }
        // The finish callback receives null, so the progress results are the only per-file output.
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
    public void onProgress(JunkResult value) {
        mCallback.onUpdate(value);
    }

    @Override
    public void onCancel() {
        mCallback.onCancelled();
    }
}
