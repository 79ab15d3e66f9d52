package br.com.oblavo.ui.support.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.com.oblavo.R;
import br.com.oblavo.utils.UiUtils;

/**
 * Draws a divider drawable below each RecyclerView item.
 */
public class RecyclerViewItemDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_DRAWABLE = R.drawable.divider_semi_white;

    private Drawable mDivider;
    private boolean removeLine = false;

    /**
     * @param context The application's context.
     */
    public RecyclerViewItemDividerDecoration(Context context, int res) {
        mDivider = UiUtils.getDrawable(context, res);
    }

    public RecyclerViewItemDividerDecoration(Context context, boolean removeLine) {
        mDivider = UiUtils.getDrawable(context, DEFAULT_DRAWABLE);
        this.removeLine = removeLine;
    }


    /**
     * onDrawOver paints the dividers on top of item content.
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts below the item's bottom margin and is as tall as the drawable's
            // intrinsic height.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            if (removeLine) {
                // Indexes count attached child views, not adapter positions, so the skipped items
                // change as the list scrolls.
                if (i != 0 && i != 4)
                    mDivider.draw(canvas);
            } else {
                mDivider.draw(canvas);
            }
        }
    }
}
