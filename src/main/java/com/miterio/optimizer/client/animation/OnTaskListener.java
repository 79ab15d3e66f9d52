/*
 * Callback for a task's outcome: completed with a result string, cancelled, or failed.
 */
package com.miterio.optimizer.client.animation;

public interface OnTaskListener {
    void onTaskCompleted(String result);
    void onTaskCancel();
    void onTaskError();
}
