/*
 * Scans external storage once for each configured cache extension, running each scan as a separate
 * job on a pool of five threads, and merges the results. Each job walks the tree without
 * recursion, skips anything deeper than five path separators, posts its own JunkResult as progress
 * and returns it. doInBackground then waits for the pool, concatenates the lists, sums the sizes
 * and sorts the entries largest first. The pool is shut down inside doInBackground, so an instance
 * can scan only once.
 */
package com.miterio.optimizer.file.scan;

import android.os.Environment;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.file.SuffixFileFilter;
import com.miterio.optimizer.file.comparator.JunkInfoReverseComparator;
import com.miterio.optimizer.file.model.JunkInfo;
import com.miterio.optimizer.file.model.JunkResult;
import com.miterio.optimizer.utils.InternalLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExternalJunkScanTask implements CompletableTask.TaskAction<JunkResult> {
    private static final String TAG = ExternalJunkScanTask.class.getSimpleName();

    private final Config mConfig;
    private OptimizerResultListener<JunkResult> mCallback;

    /**
     * Every submitted future is also recorded here under this list's own lock; the list is cleared
     * when the listener is released.
     */
    private final List<Future<JunkResult>> mCallableList = new ArrayList<>();

    /**
     * Five jobs run at once, and jobs for any further extensions wait in the queue.
     */
    private final ExecutorService mFixedExecutorService = Executors.newFixedThreadPool(5);

    public ExternalJunkScanTask(Config mConfig, OptimizerResultListener<JunkResult> mCallback) {
        this.mConfig = mConfig;
        this.mCallback = mCallback;
    }


    /**
     * Counts the '/' characters in the absolute path. For example, "/a/b/c/d/e" gives 5 and is
     * still scanned, while "/a/b/c/d/e/f" gives 6 and is skipped along with everything beneath it.
     */
    private static int getFileDepth(File file) {
        Pattern pattern = Pattern.compile("[/]");
        Matcher matcher = pattern.matcher(file.getAbsolutePath());
        int i = 0;
        while (matcher.find()) {
            i++;
        }
        return i;
    }

    /**
     * One job per extension; it holds the outer CompletableTask so it can post progress from its
     * pool thread.
     */
    private static final class JunkResultCallable implements Callable<JunkResult> {
        private final File file;
        private final String extension;
        private final CompletableTask<JunkResult> task;

        private JunkResultCallable(File file, String extension, CompletableTask<JunkResult> task) {
            this.file = file;
            this.extension = extension;
            this.task = task;
        }

        @Override
        public JunkResult call() throws Exception {
            List<JunkInfo> list = new LinkedList<>();
            // An explicit stack replaces recursion, so deep trees cannot overflow the thread
            // stack; the last entry pushed is visited first.
            Stack<File> stack = new Stack<>();
            stack.push(file);
            long size = 0;
            while (!stack.isEmpty()) {
                File currentFile = stack.pop();
                // make sure the file depth does not exceed a particular value.
                if (getFileDepth(currentFile) > 5) {
                    continue;
                }
                if (currentFile.isDirectory()) {
                    // Gets an array of files with the passed extension.
                    File[] files = currentFile.listFiles(new SuffixFileFilter(extension));
                    // listFiles returns null for an unreadable directory or on an I/O error, and
                    // such directories are skipped.
                    if (files != null) {
                        for (File subFile : files) {
                            stack.push(subFile);
                        }
                    }
                } else if (currentFile.isFile()) {
                    // add length to the total file size.
                    size += currentFile.length();
                    // add this file to the list.
                    JunkInfo info = new JunkInfo.Builder()
                            .setSize(currentFile.length())
                            .setName(currentFile.getName())
                            .setPath(currentFile.getAbsolutePath())
                            .build();
                    list.add(info);
                }
            }
            // Summary entry named after the extension, holding that extension's total size and an
            // empty path; it serves as the progress entry.
            JunkInfo progressInfo = new JunkInfo.Builder()
                    .setSize(size)
                    .setName(extension)
                    .setPath("")
                    .build();
            JunkResult result = new JunkResult.Builder()
                    .progressInfo(progressInfo)
                    .list(list)
                    .size(size)
                    .build();
            // Pauses 20 ms before posting progress; an interrupt during the pause throws
            // InterruptedException and fails this job's future.
            Thread.sleep(20);
            // Posts this extension's result as soon as its walk ends, before the merged result
            // exists.
            task.updateProgress(result);
            return result;
        }
    }


    @Override
    public void onStart() {
        mCallback.onStart();
    }

    @Override
    public JunkResult doInBackground(CompletableTask<JunkResult> task) {
        File externalPath = Environment.getExternalStorageDirectory();
        List<Future<JunkResult>> futures = new ArrayList<>();
        // Every job starts from the same root, so a file matching several extensions is listed
        // once for each of them.
        for (String extension : mConfig.getCacheExtensions()) {
            JunkResultCallable callable = new JunkResultCallable(externalPath, extension, task);
            Future<JunkResult> future = mFixedExecutorService.submit(callable);
            futures.add(future);
            synchronized (mCallableList) {
                mCallableList.add(future);
            }
        }
        // After shutdown the pool accepts no new submissions, so calling doInBackground again on
        // this instance throws RejectedExecutionException. awaitTermination then blocks until all
        // jobs end or an hour passes.
        mFixedExecutorService.shutdown();
        try {
            mFixedExecutorService.awaitTermination(1, TimeUnit.HOURS);
        } catch (InterruptedException e) {
            InternalLogger.error(ExternalJunkScanTask.class.getSimpleName(), e);
            // Restores the interrupt flag so that callers can still see it.
            Thread.currentThread().interrupt();
        }
        long totalSize = 0;
        List<JunkInfo> junkInfoList = new ArrayList<>();
        for (Future<JunkResult> future : futures) {
            try {
                // get() blocks if a job is still running after the wait. A job that threw, was
                // cancelled or was interrupted is logged and its entries are left out, while the
                // other jobs still count.
                for (JunkInfo junkResult : future.get().getList()) {
                    junkInfoList.add(junkResult);
                }
                totalSize += future.get().getSize();
            } catch (InterruptedException | ExecutionException | CancellationException e) {
                InternalLogger.error(TAG, ">>" + e.getMessage());
            }
        }
        // Example: sizes 10, 300 and 50 end up ordered 300, 50, 10.
        Collections.sort(junkInfoList, new JunkInfoReverseComparator());
        return new JunkResult.Builder().size(totalSize).list(junkInfoList).build();
    }

    @Override
    public void onFinish(JunkResult result) {
        // The null check covers a listener that an earlier error or cancel has already dropped.
        if (mCallback != null) {
            mCallback.onComplete(result);
        }
        setCallbackNull();
    }

    @Override
    public void onError(Exception e) {
        if (mCallback != null) {
            mCallback.onError(e);
        }
        setCallbackNull();
    }

    @Override
    public void onProgress(JunkResult value) {
        if (mCallback != null) {
            mCallback.onUpdate(value);
        }
    }

    @Override
    public void onCancel() {
        if (mFixedExecutorService != null) {
            // shutdownNow interrupts running scans, and queued ones are cancelled.
            for (Runnable queued : mFixedExecutorService.shutdownNow()) {
                // A cancelled future makes its later get() in doInBackground throw
                // CancellationException, which the merge loop logs and skips.
                if (queued instanceof Future) {
                    ((Future<?>) queued).cancel(false);
                }
            }
        }
        if (mCallback != null) {
            mCallback.onCancelled();
        }
        setCallbackNull();
    }

    /**
     * Called after finish, error and cancel, so progress arriving afterwards from jobs still
     * running finds a null listener and is dropped.
     */
    private void setCallbackNull() {
        mCallback = null;
        synchronized (mCallableList) {
            mCallableList.clear();
        }
    }
}
