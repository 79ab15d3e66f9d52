/*
 * Keeps newly inserted RecyclerView rows in view. After an insert below the top, it waits 120 ms
 * for layout and adds up the heights of the new rows. If those rows do not all fit, it
 * smooth-scrolls so the row just above them sits near the top. Every smooth scroll through this
 * manager uses the inner scroller, which snaps the target to the start with a 24-pixel gap and
 * runs for at least 120 ms.
 */
package br.com.oblavo.ui.support.layout;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ExpandableLayoutManager extends LinearLayoutManager {
    /**
     * Created in every constructor and used only to post the delayed check. Handler() binds to the
     * looper of the thread that builds the manager.
     */
    private Handler mHandler;

    public ExpandableLayoutManager(Context context) {
        super(context);
        init();
    }

    public ExpandableLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        init();
    }

    public ExpandableLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mHandler = new Handler();
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, final int itemCount) {
        super.onItemsAdded(recyclerView, positionStart, itemCount);
        // An insert at position 0 has no older row above it to anchor on, so no scroll is
        // attempted.
        if (positionStart == 0) return;
        // The delay lets the new rows be laid out, so that findViewByPosition can return them with
        // real heights.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int accumulativeHeightOfAddedChildren = 0;
                View lastOldChild = findViewByPosition(positionStart - 1);
                if (lastOldChild == null) return;
                int bottomOffset = lastOldChild.getTop() + lastOldChild.getHeight();
                ExpandableLayoutManager.super.setSmoothScrollbarEnabled(true);
                for (int i = positionStart; i < positionStart + itemCount; i++) {
                    View view = findViewByPosition(i);
                    // An inserted row with no view is not laid out right now, so the anchor row is
                    // scrolled to at once without summing further.
                    if (view == null) {
                        recyclerView.smoothScrollToPosition(positionStart - 1);
                        return;
                    }
                    accumulativeHeightOfAddedChildren += view.getHeight();
                }
                // Example: an anchor with top 400 and height 100 gives 500. New rows of 150 and
                // 200 bring this to 850, which exceeds a manager height of 800 and triggers the
                // scroll.
                int listBottomOffset = bottomOffset + accumulativeHeightOfAddedChildren;
                if (listBottomOffset > getHeight())
                    recyclerView.smoothScrollToPosition(positionStart - 1);
            }
        }, 120);

    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class TopSnappedSmoothScroller extends LinearSmoothScroller {

        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return ExpandableLayoutManager.this
                    .computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public int calculateDyToMakeVisible(View view, int snapPreference) {
            // For SNAP_TO_START the base value brings the view's top to the list's top. Adding 24
            // shortens the scroll by 24 pixels, so a view at 300 ends at 24 instead of 0.
            return super.calculateDyToMakeVisible(view, snapPreference) + 24;
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            final int time = super.calculateTimeForScrolling(dx);
            return time < 120 ? 120 : time;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
