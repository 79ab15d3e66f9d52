/*
 * Draws an endless spinner: a full rim circle plus a 90-degree bar whose angle moves forward with
 * the time between frames. Each onDraw measures the time elapsed since the last frame and advances
 * the angle by speed times elapsed seconds. It then draws and, while the view is visible, requests
 * the next frame. The drawing loop is therefore the animation itself, with no separate animator.
 */
package br.com.oblavo.ui.support.views.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import br.com.oblavo.R;

/**
 * An indeterminate spinner: an arc that turns around a faint rim at the spin speed, in full
 * turns per second.
 */
public final class ProgressWheel extends View {

    private static final float BAR_LENGTH = 90;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mBarWidth;
    /**
     * 0.23 turns per second, about 83 degrees a second.
     */
    private float mSpinSpeed = 0.23f;
    private float mAngle;
    private long mLastTime;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarWidth = getResources().getDisplayMetrics().density * 4;
        mBarPaint.setColor(ContextCompat.getColor(context, R.color.color_primary));
        mRimPaint.setColor(ContextCompat.getColor(context, R.color.color_progress_track));
        for (Paint paint : new Paint[]{mBarPaint, mRimPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mBarWidth);
        }
    }

    /** Turns per second. */
    public void setSpinSpeed(float spinSpeed) {
        mSpinSpeed = spinSpeed;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        // The first frame has no earlier time, so the angle stays 0 instead of jumping by the
        // whole uptime.
        if (mLastTime != 0) {
            // For example, 16 ms at 0.23 turns/s adds 16 × 0.23 × 360 / 1000 ≈ 1.32 degrees. The %
            // 360 keeps the angle within one turn.
            mAngle = (mAngle + (now - mLastTime) * mSpinSpeed * 360 / 1000f) % 360;
        }
        mLastTime = now;
        float half = mBarWidth / 2;
        mRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(mRect, 0, 360, false, mRimPaint);
        // The -90 offset puts angle 0 at 12 o'clock, since Canvas angles start at 3 o'clock.
        canvas.drawArc(mRect, mAngle - 90, BAR_LENGTH, false, mBarPaint);
        // Only a visible view schedules another frame, so hiding the view ends the loop.
        if (getVisibility() == VISIBLE) postInvalidateOnAnimation();
    }
}
