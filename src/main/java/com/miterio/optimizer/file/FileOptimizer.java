package com.miterio.optimizer.file;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerExecutor;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.file.model.FileInfo;
import com.miterio.optimizer.file.model.FileInfoResult;
import com.miterio.optimizer.file.model.JunkInfo;
import com.miterio.optimizer.file.model.JunkResult;
import com.miterio.optimizer.file.scan.ExternalJunkDeleteTask;
import com.miterio.optimizer.file.scan.ExternalJunkScanTask;
import com.miterio.optimizer.file.scan.FileScanTask;
import com.miterio.optimizer.file.scan.SystemCacheDeletePostMTask;
import com.miterio.optimizer.file.scan.SystemCacheDeletePreMTask;
import com.miterio.optimizer.file.scan.SystemCacheScanPostOreoTask;
import com.miterio.optimizer.file.scan.SystemCacheScanPreOreoTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Junk and large-file scans and their clean-ups. Each kind of work keeps its own task, so the app
 * cache and the external junk can be scanned at the same time; a new request of the same kind
 * cancels the previous one.
 */
public final class FileOptimizer {

    private final Config mConfig;

    private CompletableTask mAppJunkTask;
    private CompletableTask mExternalJunkTask;
    private CompletableTask mLargeFilesTask;
    private CompletableTask mDeleteTask;

    public FileOptimizer(Config config) {
        mConfig = config;
    }

    /**
     * App caches: below Oreo the system caches of every package plus the other apps' external
     * folders, from Oreo on the external folders only.
     */
    public synchronized void getAllApplicationJunk(OptimizerResultListener<JunkResult> listener) {
        cancel(mAppJunkTask);
        CompletableTask.TaskAction<JunkResult> action = Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                ? new SystemCacheScanPreOreoTask(mConfig, listener)
                : new SystemCacheScanPostOreoTask(mConfig, listener);
        mAppJunkTask = start(action);
    }

    /**
     * Files on external storage ending with one of the configured cache extensions.
     */
    public synchronized void getAllExternalJunkFiles(OptimizerResultListener<JunkResult> listener) {
        cancel(mExternalJunkTask);
        mExternalJunkTask = start(new ExternalJunkScanTask(mConfig, listener));
    }

    /**
     * Deletes the given app caches: below Marshmallow the system caches too, then the external
     * app folders.
     */
    public synchronized void deleteAppCache(List<JunkInfo> junkInfoList,
                                            OptimizerResultListener<JunkResult> listener) {
        cancel(mDeleteTask);
        CompletableTask.TaskAction<JunkResult> action = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                ? new SystemCacheDeletePreMTask(mConfig, junkInfoList, listener)
                : new SystemCacheDeletePostMTask(mConfig, junkInfoList, listener);
        mDeleteTask = start(action);
    }

    /**
     * Deletes the given junk files.
     */
    public synchronized void deleteExternalJunk(List<JunkInfo> junkInfoList,
                                                OptimizerResultListener<JunkResult> listener) {
        cancel(mExternalJunkTask);
        mExternalJunkTask = start(new ExternalJunkDeleteTask(junkInfoList, listener));
    }

    /**
     * The large files on external storage.
     */
    public synchronized void getLargeFiles(OptimizerResultListener<FileInfoResult> listener) {
        cancel(mLargeFilesTask);
        mLargeFilesTask = start(new FileScanTask(mConfig.getApplication(), listener));
    }

    /**
     * Deletes the files of the result and tells the media scanner about each removed path. The
     * listener receives the files that were deleted.
     */
    public synchronized void deleteFiles(OptimizerResultListener<FileInfoResult> listener,
                                         FileInfoResult fileInfoResult) {
        cancel(mLargeFilesTask);
        mLargeFilesTask = start(new DeleteFilesTask(mConfig.getApplication(), fileInfoResult, listener));
    }

    /**
     * Cancels every running task.
     */
    public synchronized void cancel() {
        cancel(mAppJunkTask);
        cancel(mExternalJunkTask);
        cancel(mLargeFilesTask);
        cancel(mDeleteTask);
        mAppJunkTask = null;
        mExternalJunkTask = null;
        mLargeFilesTask = null;
        mDeleteTask = null;
    }

    private static void cancel(CompletableTask task) {
        if (task != null) {
            task.cancel();
        }
    }

    private static <T> CompletableTask<T> start(CompletableTask.TaskAction<T> action) {
        CompletableTask<T> task = new CompletableTask.Builder<T>()
                .execute(action)
                .executor(OptimizerExecutor.getInstance().executorService())
                .build();
        task.start();
        return task;
    }

    private static final class DeleteFilesTask implements CompletableTask.TaskAction<FileInfoResult> {
        private final Context mContext;
        private final FileInfoResult mFiles;
        private final OptimizerResultListener<FileInfoResult> mListener;

        DeleteFilesTask(Context context, FileInfoResult files, OptimizerResultListener<FileInfoResult> listener) {
            mContext = context;
            mFiles = files;
            mListener = listener;
        }

        @Override
        public void onStart() {
            mListener.onStart();
        }

        @Override
        public FileInfoResult doInBackground(CompletableTask<FileInfoResult> task) {
            List<FileInfo> deleted = new ArrayList<>();
            List<String> paths = new ArrayList<>();
            for (FileInfo fileInfo : mFiles.getFileList()) {
                File file = new File(fileInfo.getData());
                if (file.delete() || !file.exists()) {
                    deleted.add(fileInfo);
                    paths.add(fileInfo.getData());
                }
            }
            if (!paths.isEmpty()) {
                MediaScannerConnection.scanFile(mContext, paths.toArray(new String[0]), null, null);
            }
            return new FileInfoResult(deleted);
        }

        @Override
        public void onProgress(FileInfoResult value) {
            mListener.onUpdate(value);
        }

        @Override
        public void onFinish(FileInfoResult result) {
            mListener.onComplete(result);
        }

        @Override
        public void onError(Exception e) {
            mListener.onError(e);
        }

        @Override
        public void onCancel() {
            mListener.onCancelled();
        }
    }
}
