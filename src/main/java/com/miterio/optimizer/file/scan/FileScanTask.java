/*
 * Adapts a file scan to the task lifecycle: doInBackground passes the context and this task to
 * FileScanner, which produces the FileInfoResult. Each lifecycle call is forwarded to the listener
 * when one is set, so a null listener is allowed.
 */
package com.miterio.optimizer.file.scan;

import android.content.Context;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.file.FileScanner;
import com.miterio.optimizer.file.model.FileInfoResult;
import com.miterio.optimizer.utils.InternalLogger;

import java.util.InputMismatchException;

public final class FileScanTask implements CompletableTask.TaskAction<FileInfoResult> {

    private static final String TAG = FileScanTask.class.getSimpleName();

    private Context context;
    private FileScanner fileScanner;
    private OptimizerResultListener<FileInfoResult> listener;

    public FileScanTask(Context context, OptimizerResultListener<FileInfoResult> listener) {
        this.context = context;
        this.listener = listener;
        // Each task gets its own FileScanner.
        fileScanner = new FileScanner();
    }

    @Override
    public void onStart() {
        InternalLogger.debug(TAG, "File Scan Task Started");
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public FileInfoResult doInBackground(CompletableTask<FileInfoResult> task) {
        InternalLogger.debug(TAG, "File Scan Task DoInBG");

        // Without a context there is nothing to scan, so the failure is reported through
        // task.onException and null is returned as the result.
        if (context == null) {
            task.onException(new InputMismatchException("Context is null"));
            return null;
        }

        return fileScanner.readFileInfoFromSystem(context, this);
    }

    @Override
    public void onFinish(FileInfoResult result) {
        if (listener != null) {
            listener.onComplete(result);
        }
    }

    @Override
    public void onError(Exception e) {
        if (listener != null) {
            listener.onError(e);
        }
    }

    @Override
    public void onProgress(FileInfoResult value) {
        // Logs the whole progress value through its toString before forwarding it.
        InternalLogger.debug(TAG, "onProgress:" + value);
        if (listener != null) {
            listener.onUpdate(value);
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancelled();
        }
    }
}
