package com.miterio.optimizer.client.ripplewavefinal.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.core.content.ContextCompat;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.utils.Utils;

/**
 * This is arc view that is rotated 360 degrees with fading effect to specify that process is working. Default values are provided needs to be specified if required.
 */

public class ArcView extends View {
    private boolean isFirstTime = true;
    private boolean isArchStop = false;
    /**
     * Default values; the Bundle constructor may override them. The fade colour is assigned in
     * the constructors.
     */
    private float strokeWidth = 16;
    private int color_2 = Color.WHITE;
    private float sweepAngle = 160;
    private float arcRadius = 240;
    private float arcDuration = 500;
    private int arcFadeColor;
    /**
     * Arc start in degrees, measured clockwise from the 3 o'clock position.
     */
    private static final float START_ANGLE = 20f;
    private RectF mRectF;
    private Paint mPaint;
    private AnimationEndCallBack animationEndCallBack;

    /**
     * ArcView constructor with context. when we use this constructor we use defualt values.
     *
     * @param context Context
     */
    public ArcView(Context context) {
        super(context);
        arcFadeColor = ContextCompat.getColor(context, R.color.colorPrimary);
        initView();
    }

    /**
     * Constructor for ArcView with Context and Bundle
     *
     * @param context Context
     * @param bundle  Bundle
     */
    public ArcView(Context context, Bundle bundle) {
        super(context);
        if (bundle != null) {
            strokeWidth = bundle.getFloat("stroke_width", 16);
            color_2 = bundle.getInt("arc_color", Color.WHITE);
            sweepAngle = bundle.getFloat("arc_length", 160);
            arcRadius = bundle.getFloat("arc_radius", 240);
            arcDuration = bundle.getFloat("arc_duration", 500);
            arcFadeColor = bundle.getInt("fade_color", ContextCompat.getColor(context, R.color.colorPrimary));
        }
        initView();
    }

    /**
     * Constructor for ArcView with Context and AttributeSet
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcFadeColor = ContextCompat.getColor(context, R.color.colorPrimary);
        initView();
    }

    /**
     * Constructor for ArcView with context and Attribute set with style.
     *
     * @param context      Context
     * @param attrs        AttributeSet
     * @param defStyleAttr int value defining def style.
     */
    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcFadeColor = ContextCompat.getColor(context, R.color.colorPrimary);
        initView();
    }

    /**
     * called to initialize the view.
     */
    private void initView() {
        mRectF = new RectF();
        mPaint = new Paint();
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // The stroke width is truncated to whole dp before conversion, so 16.5 becomes 16 dp.
        mPaint.setStrokeWidth(Utils.convertDptoPixel(getContext(), (int) strokeWidth));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The gradient centre is fixed at (arcRadius/2, arcRadius/2) in view pixels, which is
        // (120, 120) with the default 240, whatever the view size. Stops are fractions of a turn
        // from 3 o'clock: fade colour up to about 7 degrees, blending into color_2 by 144 degrees.
        SweepGradient sweepGradient = new SweepGradient(arcRadius / 2, arcRadius / 2,
                new int[]{arcFadeColor, color_2},
                new float[]{0.02f, 0.4f});
        mPaint.setShader(sweepGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isFirstTime) {
            // Square inset 40 px from the sides and centred vertically; a 600x800 view gives (40,
            // 140, 560, 660). It is computed once, so later size changes are ignored.
            mRectF.set(40, (this.getHeight() - this.getWidth()) / 2f + 40, this.getWidth() - 40, (this.getHeight() - this.getWidth()) / 2f + this.getWidth() - 40);
            isFirstTime = false;
        }
        canvas.drawArc(mRectF, START_ANGLE, sweepAngle, false, mPaint);
    }

    /**
     * call this method if you want to stop rotation of arc.
     */
    public final void setArchStop() {
        isArchStop = true;
    }

    /**
     * Method guide to see whether view should rotate or stop view and change visibility
     */
    public final void startArc() {
        // If a stop was requested before starting, no rotation runs: the callback fires at once
        // and the view is hidden.
        if (!isArchStop) {
            rotateArc();
        } else {
            if (animationEndCallBack != null) {
                animationEndCallBack.animationCompleted();
            }
            setAlpha(0f);
        }
    }

    /**
     * Method that starts animation and at the end of animation based on flag decides whether to repeat or not.
     */
    public final void rotateArc() {
        final RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration((long) arcDuration);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        startAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animationEndCallBack != null) {
                    animationEndCallBack.animationCompleted();
                }
                setAlpha(0f);
                // Clearing the flag lets a later startArc rotate again.
                isArchStop = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // A stop takes effect only at the next repeat, up to one arcDuration later. The
                // running animation becomes one last decelerating turn of twice the duration, 1000
                // ms for 500, while the view fades out over the same time.
                if (isArchStop) {
                    rotateAnimation.reset();
                    rotateAnimation.setDuration((long) (arcDuration * 2));
                    rotateAnimation.setInterpolator(new DecelerateInterpolator());
                    rotateAnimation.setRepeatCount(0);
                    ArcView.this.animate().alpha(0).setDuration((long) (arcDuration * 2)).start();
                }
            }
        });
    }

    /**
     * Setting call back so that can be notified if animation ends to make that view as background.
     *
     * @param animationEndCallBack AnimationEndCallBack
     */
    public void setAnimationEndCallBack(AnimationEndCallBack animationEndCallBack) {
        this.animationEndCallBack = animationEndCallBack;
    }
}
