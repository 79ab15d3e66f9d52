package com.miterio.optimizer.client.ripplewavefinal.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

/**
 * This is circle view which has a text at the center.
 */
public class CircleWithTextInCenter extends View {
    private Paint mPaint;
    private TextPaint mPaintText;
    private RectF mrectF;
    private int backgroundColor = Color.WHITE;
    private int textColor = Color.GREEN;
    private float textSize = 70f;
    private String text;
    private boolean isFirsttime = true;

    /**
     * Constructor for CircleWithTextInCenter With context only.
     *
     * @param context Context
     */
    public CircleWithTextInCenter(Context context) {
        super(context);
        initView();
    }

    /**
     * Constructor for CircleWithTextInCenter With context,Bundle.
     *
     * @param context Context
     * @param bundle  Bundle
     */
    public CircleWithTextInCenter(Context context, Bundle bundle) {
        super(context);
        if (bundle != null) {
            textSize = bundle.getFloat("txt_size", 70f);
            textColor = bundle.getInt("text_color", Color.GREEN);
            backgroundColor = bundle.getInt("background_color", Color.WHITE);
            // A Bundle without this key gives an empty string, which still passes the null check
            // in onDraw.
            text = bundle.getString("center_txt", "");
        }
        // Must come after the Bundle reads, because initView copies the colours and size into the
        // paints.
        initView();
    }

    /**
     * Constructor for CircleWithTextInCenter With context,and AttributeSet.
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public CircleWithTextInCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Constructor for CircleWithTextInCenter With context,and AttributeSet and Defines Style Attribute.
     *
     * @param context      Context
     * @param attrs        AttributeSet
     * @param defStyleAttr int which defines style for attributes.
     */
    public CircleWithTextInCenter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Invalidates, so the new text appears on the next draw.
        this.text = text;
        invalidate();
    }

    /**
     * initialize the view with default values.
     */
    public void initView() {
        mrectF = new RectF();
        mPaint = new Paint();
        mPaint.setColor(backgroundColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaintText = new TextPaint();
        mPaintText.setColor(textColor);
        mPaintText.setTextSize(textSize);
        mPaintText.setTextAlign(Paint.Align.CENTER);
        mPaintText.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isFirsttime) {
            mrectF.set(0, 0, this.getWidth(), this.getHeight());
            isFirsttime = false;
        }
        // Radius is half the width, so a view wider than tall is cut off at top and bottom.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f, mPaint);
        // text stays unset unless the Bundle constructor or setText provides it
        if (text != null) {
            // The baseline is the centre minus the mean of descent and ascent. With ascent -52 and
            // descent 14 the baseline lands 19 px below centre, which centres the glyphs
            // vertically.
            canvas.drawText(text, canvas.getWidth() / 2f, (int) (canvas.getHeight() / 2f - ((mPaintText.descent() + mPaintText.ascent()) / 2f)), mPaintText);
        }
    }
}
