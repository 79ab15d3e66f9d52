/*
 * Reads the theme's listDivider once and uses it to reserve a gap under each row through
 * getItemOffsets, then paints the divider into that gap in onDraw.
 */
package com.miterio.optimizer.client.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider below every row but the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = {android.R.attr.listDivider};

    private final Drawable mDivider;

    public DividerItemDecoration(Context context) {
        // The TypedArray is recycled right after reading. If the theme has no divider, mDivider is
        // null and nothing is drawn or reserved.
        TypedArray attributes = context.obtainStyledAttributes(ATTRS);
        mDivider = attributes.getDrawable(0);
        attributes.recycle();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // Stops before the last attached child. Each divider spans the parent's inner width and
        // starts just below the child's bottom margin.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1;
        // Bottom gap equals the divider's height, for example 2 px, and is 0 for the adapter's
        // last item, so the space reserved matches what onDraw paints.
        outRect.set(0, 0, 0, mDivider == null || last ? 0 : mDivider.getIntrinsicHeight());
    }
}
