package com.miterio.optimizer.client.support.design.widget;

import com.google.android.material.appbar.AppBarLayout;

/**
 * <p>
 * Base class for {@link AppBarLayout} state change listeners.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    protected static final int EXPANDED = 1;
    protected static final int COLLAPSED = 2;
    protected static final int IDLE = 3;

    /**
     * Converts the offset into a 0-100 collapse percentage and reports exactly one state per
     * offset change. Subclasses cannot override this; they override onStateChanged instead.
     */
    @Override
    public final void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {

        // Truncated to int. For example, offset -150 with range 300 gives 50, which is IDLE.
        // Anything under 1% truncates to 0 and counts as EXPANDED.
        final int percentage = (int) (Math.abs(verticalOffset) /
                (double) appBarLayout.getTotalScrollRange() * 100);

        if (percentage == 0) {
            onStateChanged(appBarLayout, EXPANDED, percentage);
        } else if (percentage >= 100) {
            onStateChanged(appBarLayout, COLLAPSED, percentage);
        } else if (percentage < 100) {
            onStateChanged(appBarLayout, IDLE, percentage);
        }
    }

    /**
     * <p> This method, to be overridden by subclasses, gets called when the app bar state changes. </p>
     *
     * @param appBarLayout the {@link AppBarLayout}
     * @param state        the state, which can be either {@link #EXPANDED}, {@link #COLLAPSED}, or
     *                     {@link #IDLE}
     * @param percentage   the percentage collapsed over time
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, int state, int percentage);
}
