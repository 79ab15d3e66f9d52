package com.miterio.optimizer.client.support.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One PIN digit indicator: a ring while empty, a dot once filled; the slot awaiting the next digit
 * is drawn highlighted.
 */
public class PinValidatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mFilled;

    public PinValidatorView(Context context) {
        this(context, null);
    }

    public PinValidatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Makes this the slot that the next digit fills.
     */
    public void focusNext() {
        requestFocus();
        invalidate();
    }

    public void setFilled(boolean filled) {
        mFilled = filled;
        invalidate();
    }

    public boolean isFilled() {
        return mFilled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f - 4f;
        mPaint.setColor(isFocused() && !mFilled ? Color.rgb(0x21, 0x96, 0xF3) : Color.GRAY);
        mPaint.setStyle(mFilled ? Paint.Style.FILL : Paint.Style.STROKE);
        mPaint.setStrokeWidth(4f);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.max(radius, 1f), mPaint);
    }
}
