package br.com.oblavo.ui.support.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * ImageView that, with adjustViewBounds on, sizes one free dimension from the drawable's aspect
 * ratio when the other is EXACTLY.
 */
public class AdjustableImageView extends ImageView {
	boolean mAdjustViewBounds;

	public AdjustableImageView(Context context) {
		super(context);
	}

	public AdjustableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdjustableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdjustViewBounds(boolean adjustViewBounds) {
		// The flag is kept locally because onMeasure reads it.
		mAdjustViewBounds = adjustViewBounds;
		super.setAdjustViewBounds(adjustViewBounds);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		Drawable d = getDrawable();

		// Without a drawable there is no aspect ratio to follow.
		if (d == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		if (mAdjustViewBounds) {

			int w = d.getIntrinsicWidth();
			int h = d.getIntrinsicHeight();

			int heightSize = MeasureSpec.getSize(heightMeasureSpec);
			int widthSize = MeasureSpec.getSize(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);

			// Example: an exact height of 300 with a 200x100 drawable gives a width of 600.
			if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
				/*
				 * 	Height is fixed, width follows the drawable's aspect ratio.
				 */

				int newWidth = w * heightSize / h;

				// Inside a scrolling container the computed width is not capped by the offered
				// width.
				if (checkInScrollingContainer()) {
					setMeasuredDimension(newWidth, heightSize);
				} else {

					// Not in a scrolling container, so we can fill height
					setMeasuredDimension(Math.min(newWidth, widthSize), Math.min(heightSize, heightSize));
				}
			} else if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
				/*
				 * Width is fixed, height follows the drawable's aspect ratio.
				 */

				int newHeight = h * widthSize / w;

				// Inside a scrolling container the computed height is not capped by the offered
				// height.
				if (checkInScrollingContainer()) {
					setMeasuredDimension(widthSize, newHeight);
				} else {

					/*
					 * Not in a scrolling container, so we can fill width.
					 */
					setMeasuredDimension(Math.min(widthSize, widthSize), Math.min(newHeight, heightSize));
				}
			} else {

				// If both dimensions are exact, or neither is, default measuring applies.
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		} else {

			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Walk up parent hierarchy looking for a container that delays child
	 * pressed states.
	 *
	 * @return {@code true} if we are in some form of scrolling container.
	 */
	private boolean checkInScrollingContainer() {

		// The walk stops at the first ancestor that delays pressed state, or at a parent that is
		// not a ViewGroup.
		for (ViewParent p = getParent(); p != null && p instanceof ViewGroup; p = p.getParent()) {

			if (((ViewGroup) p).shouldDelayChildPressedState()) {

				return true;
			}
		}

		return false;
	}
}
