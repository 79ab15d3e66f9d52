package com.miterio.optimizer;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Runs a {@link TaskAction} on an executor and hands its start, progress, finish, error and
 * cancel events to the main thread.
 *
 * @param <T> the result type
 */
public final class CompletableTask<T> {

    /**
     * The work of a task. Only {@link #doInBackground(CompletableTask)} runs on the executor; the
     * other methods are called on the main thread.
     */
    public interface TaskAction<T> {
        void onStart();

        T doInBackground(CompletableTask<T> task);

        void onProgress(T value);

        void onFinish(T result);

        void onError(Exception e);

        void onCancel();
    }

    private final TaskAction<T> mAction;
    private final ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private volatile boolean mCancelled;
    private volatile boolean mFailed;
    private volatile boolean mDone;
    private Future<?> mFuture;

    private CompletableTask(Builder<T> builder) {
        mAction = builder.mAction;
        mExecutor = builder.mExecutor != null ? builder.mExecutor
                : OptimizerExecutor.getInstance().executorService();
    }

    /**
     * Calls onStart on the main thread, then runs the action on the executor.
     */
    public void start() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mCancelled) {
                    return;
                }
                mAction.onStart();
                synchronized (CompletableTask.this) {
                    if (!mCancelled) {
                        mFuture = mExecutor.submit(new Runnable() {
                            @Override
                            public void run() {
                                runInBackground();
                            }
                        });
                    }
                }
            }
        });
    }

    private void runInBackground() {
        final T result;
        try {
            result = mAction.doInBackground(this);
        } catch (final Exception e) {
            onException(e);
            return;
        }
        if (mCancelled || mFailed) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!mCancelled && !mFailed && !mDone) {
                    mDone = true;
                    mAction.onFinish(result);
                }
            }
        });
    }

    /**
     * Hands a partial result to the action's onProgress on the main thread.
     */
    public void updateProgress(final T value) {
        if (mCancelled || mDone) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!mCancelled && !mDone) {
                    mAction.onProgress(value);
                }
            }
        });
    }

    /**
     * Ends the task with an error: the action's onError runs on the main thread and its onFinish
     * is not called.
     */
    public void onException(final Exception e) {
        if (mCancelled || mFailed || mDone) {
            return;
        }
        mFailed = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (!mCancelled && !mDone) {
                    mDone = true;
                    mAction.onError(e);
                }
            }
        });
    }

    /**
     * Stops the task. The action's onCancel runs on the main thread unless the task had already
     * ended.
     */
    public void cancel() {
        if (mCancelled || mDone) {
            return;
        }
        mCancelled = true;
        synchronized (this) {
            if (mFuture != null) {
                mFuture.cancel(true);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!mDone) {
                    mDone = true;
                    mAction.onCancel();
                }
            }
        });
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    private void post(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    public static final class Builder<T> {
        private TaskAction<T> mAction;
        private ExecutorService mExecutor;

        public Builder() {
        }

        @SuppressWarnings("unchecked")
        public <R> Builder<R> execute(TaskAction<R> action) {
            Builder<R> builder = (Builder<R>) this;
            builder.mAction = action;
            return builder;
        }

        public Builder<T> executor(ExecutorService executor) {
            mExecutor = executor;
            return this;
        }

        public CompletableTask<T> build() {
            if (mAction == null) {
                throw new IllegalStateException("No task action");
            }
            return new CompletableTask<>(this);
        }
    }
}
