/*
 * Draws a determinate progress ring: a full track circle with an arc over it whose sweep is
 * progress as a share of the maximum. setProgress clamps the value and redraws at once.
 * setProgressWithAnimation runs a one-second decelerating ValueAnimator that passes each frame
 * through setProgress and then to the listener. Both paints share one stroke width, and onDraw
 * insets the ring by half of it so the stroke stays inside the padding.
 */
package br.com.oblavo.ui.support.views.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import br.com.oblavo.R;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to the maximum. Animated
 * changes report each step to the OnProgressUpdateListener.
 */
public final class CircularProgressBar extends View {

    private static final long ANIMATION_DURATION = 1000;

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mForegroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mStrokeWidth;
    private float mProgress;
    private float mMaxProgress = 100;
    private ValueAnimator mAnimator;
    private OnProgressUpdateListener mListener;

    public interface OnProgressUpdateListener {
        void onUpdate(float progress);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six density-independent pixels, for example 18 px on a density-3 screen.
        mStrokeWidth = getResources().getDisplayMetrics().density * 6;
        mBackgroundPaint.setColor(ContextCompat.getColor(context, R.color.color_progress_track));
        mForegroundPaint.setColor(ContextCompat.getColor(context, R.color.color_primary));
        for (Paint paint : new Paint[]{mBackgroundPaint, mForegroundPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mStrokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgress(float progress) {
        // Clamps into 0..max. With max 100, 120 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(progress, mMaxProgress));
        invalidate();
    }

    public void setMaxProgress(float maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public void setOnProgressUpdateListener(OnProgressUpdateListener listener) {
        mListener = listener;
    }

    /** Moves from the current progress to the given one, reporting every frame. */
    public void setProgressWithAnimation(float progress) {
        // Cancelling the running animator first keeps two animators from writing progress in turn.
        // The new one starts from wherever the old one left mProgress.
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(mProgress, progress);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> {
            // Goes through setProgress so each frame is clamped. The listener then gets the
            // clamped value, not the raw animated one.
            setProgress((Float) animation.getAnimatedValue());
            if (mListener != null) mListener.onUpdate(mProgress);
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mStrokeWidth / 2;
        // Half-stroke inset: with width 200, no padding and a stroke of 18, the rect spans 9 to
        // 191, so the stroke covers 0 to 200.
        mRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(mRect, mBackgroundPaint);
        // For example, 25 of 100 gives 90 degrees. A maximum of 0 or less draws no arc instead of
        // dividing by zero.
        float sweep = mMaxProgress > 0 ? 360 * mProgress / mMaxProgress : 0;
        // Canvas angles start at 3 o'clock and grow clockwise, so -90 starts the arc at 12
        // o'clock.
        canvas.drawArc(mRect, -90, sweep, false, mForegroundPaint);
    }
}
