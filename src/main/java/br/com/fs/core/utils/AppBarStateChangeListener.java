/*
 * Turns AppBarLayout offset callbacks into a collapse percentage and one of three states, calling
 * onStateChanged on every offset change rather than only when the state changes.
 */
package br.com.fs.core.utils;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    protected static final int EXPANDED = 1;
    protected static final int COLLAPSED = 2;
    protected static final int IDLE = 3;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Offset -150 with a 300 range gives 50, reported as IDLE; 0 gives EXPANDED and -300 gives
        // COLLAPSED. A zero scroll range yields NaN, cast to 0, or infinity, cast to
        // Integer.MAX_VALUE.
        int percentage = (int) ((double) Math.abs(i) / appBarLayout.getTotalScrollRange() * 100.0);

        if (percentage == 0) {
            onStateChanged(appBarLayout, EXPANDED, percentage);
        } else if (percentage >= 100) {
            onStateChanged(appBarLayout, COLLAPSED, percentage);
        } else if (percentage < 100) {
            onStateChanged(appBarLayout, IDLE, percentage);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, int state, int percentage);
}
