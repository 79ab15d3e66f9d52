/*
 * Callback that ArcView and ThreeLinesArc invoke once their rotation ends, or when a start is
 * requested after a stop.
 */
package com.miterio.optimizer.client.ripplewavefinal.views;

public interface AnimationEndCallBack {
    /**
     * Runs next to the call that sets the view's alpha to zero, so at that point the view is
     * hidden or about to be.
     */
    void animationCompleted();
}
