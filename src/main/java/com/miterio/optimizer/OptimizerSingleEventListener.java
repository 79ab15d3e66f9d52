package com.miterio.optimizer;

/**
 * Listener for a single kind of event, such as a brightness or connectivity change.
 */
public interface OptimizerSingleEventListener<T> {

    void onResult(T result);
}
