package com.miterio.optimizer.client.ripplewavefinal.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circle View which has Solid Color.
 */
public final class CircleView extends View {
    private Paint mPaint;
    /**
     * Stays 0, fully transparent, unless passed to the first constructor.
     */
    private int color;

    /**
     * Constructor for CircleView with context and color integer.
     *
     * @param context Context
     * @param color   Color integer that has to be set.
     */
    public CircleView(Context context, int color) {
        super(context);
        this.color = color;
        initView();
    }


    /**
     * Constructor for CircleView with context and attribute Set.
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Constructor for CircleView with context and attr set and style aware default attribute.
     *
     * @param context  Context
     * @param attrs    AttributeSet
     * @param defStyle int defining style
     */
    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float outerRadius = Math.min(getWidth(), getHeight()) / 2f;
        // The centre is (r, r), so the circle sits at the top-left. A 200x300 view gets a
        // radius-100 circle centred at (100, 100).
        canvas.drawCircle(outerRadius, outerRadius, outerRadius, mPaint);
    }
}
