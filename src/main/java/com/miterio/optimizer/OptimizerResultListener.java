package com.miterio.optimizer;

/**
 * Callbacks of an optimizer task. They are delivered on the main thread.
 *
 * @param <T> the result type
 */
public abstract class OptimizerResultListener<T> {

    public abstract void onStart();

    public abstract void onComplete(T result);

    public abstract void onError(Exception e);

    /**
     * Partial results. Nothing is done by default.
     */
    public void onUpdate(T result) {
    }

    /**
     * The task was cancelled before it finished. Nothing is done by default.
     */
    public void onCancelled() {
    }
}
