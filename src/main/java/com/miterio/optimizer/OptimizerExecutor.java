/*
 * Keeps one cached thread pool for the process, which getInstance creates lazily under a class
 * lock.
 */
package com.miterio.optimizer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The executor shared by every optimizer task of the process.
 */
public final class OptimizerExecutor {

    private static OptimizerExecutor sInstance;

    private final ExecutorService mExecutorService;

    private OptimizerExecutor() {
        // A cached pool starts a new thread whenever none is idle and lets idle threads end after
        // a while, so many tasks at once mean many threads.
        mExecutorService = Executors.newCachedThreadPool(new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger();

            @Override
            public Thread newThread(Runnable runnable) {
                // Threads are named optimizer-1, optimizer-2 and so on. As daemon threads, they do
                // not keep the JVM from exiting.
                Thread thread = new Thread(runnable, "optimizer-" + mCount.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static OptimizerExecutor getInstance() {
        synchronized (OptimizerExecutor.class) {
            if (sInstance == null) {
                sInstance = new OptimizerExecutor();
            }
            return sInstance;
        }
    }

    public ExecutorService executorService() {
        return mExecutorService;
    }
}
