/*
 * Builds the layered busy animation on each start and tears it down on stop. startAnimation
 * replaces every child with the ripple circles, an arc, three turning lines and either the text
 * circle or the star animation, then starts them all. stopRippleAnimation halts the ripples and
 * stars while the arc winds down on its own. Settings are read from XML attributes once in init
 * and reused by every start. mRunning keeps start and stop paired, so a second start while
 * running, or a stop while idle, does nothing.
 */
package com.miterio.optimizer.client.ripplewavefinal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.ripplewavefinal.views.AnimationEndCallBack;
import com.miterio.optimizer.client.ripplewavefinal.views.ArcView;
import com.miterio.optimizer.client.ripplewavefinal.views.CircleView;
import com.miterio.optimizer.client.ripplewavefinal.views.CircleWithTextInCenter;
import com.miterio.optimizer.client.ripplewavefinal.views.ThreeLinesArc;

import java.util.ArrayList;
import java.util.List;

/**
 * The result screen's busy animation: ripples spreading from the centre, a turning arc and three
 * turning lines around a centre that shows either a text or a rocket among falling stars. The
 * listener hears when the arc has come to rest after {@link #stopRippleAnimation()}.
 */
public class RippleAndArcAnimation extends RelativeLayout {

    /**
     * What the centre of the animation shows.
     */
    public enum CenterType {
        TEXT,
        ROCKET
    }

    /**
     * Ripples grow from their 80dp start to four times that, for example 320dp, while they fade.
     */
    private static final float RIPPLE_MAX_SCALE = 4f;

    private int mRippleColor;
    private int mRippleCount;
    private int mRippleDuration;
    private int mArcColor;
    private int mTextColor;
    /**
     * Star and rocket settings read from XML, handed to every new StarAnimation.
     */
    private final Bundle mStarBundle = new Bundle();

    private final List<CircleView> mRipples = new ArrayList<>();
    private AnimatorSet mRippleAnimator;
    private ArcView mArcView;
    private ThreeLinesArc mThreeLinesArc;
    private CircleWithTextInCenter mCenterText;
    private StarAnimation mStarAnimation;
    private AnimationEndCallBack mListener;
    /**
     * True from startAnimation until stopRippleAnimation; each of the two returns early when the
     * flag already has the value it would set.
     */
    private boolean mRunning;

    public RippleAndArcAnimation(Context context) {
        super(context);
        init(context, null);
    }

    public RippleAndArcAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RippleAndArcAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Each attribute falls back to a default when it is absent or when attrs is null: three
        // ripples over 3000 ms, a white arc, and a centre text colour equal to the ripple colour.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleAndArcAnimation);
        mRippleColor = typedArray.getColor(R.styleable.RippleAndArcAnimation_ripple_color,
                ContextCompat.getColor(context, R.color.colorPrimary));
        mRippleCount = typedArray.getInt(R.styleable.RippleAndArcAnimation_ripple_count, 3);
        mRippleDuration = typedArray.getInt(R.styleable.RippleAndArcAnimation_ripple_duration, 3000);
        mArcColor = typedArray.getColor(R.styleable.RippleAndArcAnimation_arc_color, Color.WHITE);
        mTextColor = typedArray.getColor(R.styleable.RippleAndArcAnimation_center_text_color, mRippleColor);
        mStarBundle.putInt("number_of_stars",
                typedArray.getInt(R.styleable.RippleAndArcAnimation_number_of_stars, 50));
        mStarBundle.putInt("rocket_speed", typedArray.getInt(R.styleable.RippleAndArcAnimation_rocket_speed, 6));
        mStarBundle.putFloat("rocket_move_pixel",
                typedArray.getDimension(R.styleable.RippleAndArcAnimation_rocket_move_pixel, 8));
        mStarBundle.putInt("star_speed", typedArray.getInt(R.styleable.RippleAndArcAnimation_star_speed, 15));
        mStarBundle.putInt("delay_multiple",
                typedArray.getInt(R.styleable.RippleAndArcAnimation_star_start_delay_multiple, 1));
        // Recycling hands the TypedArray back to the system, so it must come after the last read.
        typedArray.recycle();
    }

    public void setListener(AnimationEndCallBack listener) {
        mListener = listener;
        // The arc exists only after the first start, and startAnimation gives mListener to each
        // new arc, so the listener can be set before or after starting.
        if (mArcView != null) {
            mArcView.setAnimationEndCallBack(listener);
        }
    }

    public void setCenterText(String text) {
        // The centre view is created once and kept across starts. Later calls only change its text
        // and redraw it, so the colours captured on the first call stay.
        if (mCenterText == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("text_color", mTextColor);
            bundle.putInt("background_color", Color.WHITE);
            bundle.putString("center_txt", text);
            mCenterText = new CircleWithTextInCenter(getContext(), bundle);
        } else {
            mCenterText.setText(text);
            mCenterText.invalidate();
        }
    }

    /**
     * Builds the layers afresh and starts them.
     */
    public void startAnimation(CenterType centerType) {
        if (mRunning) {
            return;
        }
        mRunning = true;
        // Detaches the views of any earlier run, including the kept centre view, which could not
        // be added again while it still had this parent.
        removeAllViews();
        mRipples.clear();
        LayoutParams fill = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fill.addRule(CENTER_IN_PARENT, TRUE);

        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < mRippleCount; i++) {
            CircleView ripple = new CircleView(getContext(), mRippleColor);
            LayoutParams rippleParams = new LayoutParams(getRippleSize(), getRippleSize());
            rippleParams.addRule(CENTER_IN_PARENT, TRUE);
            addView(ripple, rippleParams);
            mRipples.add(ripple);
            // Staggers the ripples evenly over one period: with 3 ripples and 3000 ms the delays
            // are 0, 1000 and 2000 ms. The long cast keeps duration times index from overflowing
            // int, and the divisor is kept at least 1.
            long delay = (long) mRippleDuration * i / Math.max(1, mRippleCount);
            animators.add(rippleAnimator(ripple, "scaleX", 1f, RIPPLE_MAX_SCALE, delay));
            animators.add(rippleAnimator(ripple, "scaleY", 1f, RIPPLE_MAX_SCALE, delay));
            // The scale and alpha animators of one ripple share the delay, so each circle grows
            // and fades as one.
            animators.add(rippleAnimator(ripple, "alpha", 0.6f, 0f, delay));
        }

        Bundle arcBundle = new Bundle();
        arcBundle.putInt("arc_color", mArcColor);
        // Child order sets drawing order: ripples at the back, then the arc and the lines, with
        // the centre view added last, on top.
        mArcView = new ArcView(getContext(), arcBundle);
        mArcView.setAnimationEndCallBack(mListener);
        addView(mArcView, fill);

        mThreeLinesArc = new ThreeLinesArc(getContext(), new Bundle());
        addView(mThreeLinesArc, fill);

        if (centerType == CenterType.ROCKET) {
            mStarAnimation = new StarAnimation(getContext(), mStarBundle);
            addView(mStarAnimation, fill);
            mStarAnimation.setRunAnim(true);
        } else {
            if (mCenterText == null) {
                // Without an earlier setCenterText call, the centre shows an empty text.
                setCenterText("");
            }
            LayoutParams centerParams = new LayoutParams(getRippleSize(), getRippleSize());
            centerParams.addRule(CENTER_IN_PARENT, TRUE);
            addView(mCenterText, centerParams);
        }

        mRippleAnimator = new AnimatorSet();
        mRippleAnimator.playTogether(animators);
        // The set never ends on its own because every animator repeats forever; only
        // stopRippleAnimation cancels it.
        mRippleAnimator.start();
        mArcView.startArc();
        mThreeLinesArc.startRotation();
    }

    /**
     * Stops the ripples and the stars at once; the arc and the lines finish their turn and fade,
     * after which the listener is told.
     */
    public void stopRippleAnimation() {
        if (!mRunning) {
            return;
        }
        // Cleared first so that a new startAnimation is accepted even while the arc is still
        // winding down.
        mRunning = false;
        if (mRippleAnimator != null) {
            // Cancelling leaves the circles at whatever scale and alpha they had, which is why
            // they are hidden just after.
            mRippleAnimator.cancel();
        }
        for (View ripple : mRipples) {
            ripple.setVisibility(View.INVISIBLE);
        }
        if (mStarAnimation != null) {
            mStarAnimation.setRunAnim(false);
        }
        // mArcView and mThreeLinesArc are set whenever mRunning was true, since only
        // startAnimation sets the flag.
        mArcView.setArchStop();
        mThreeLinesArc.stopRotation();
    }

    private int getRippleSize() {
        // 80dp in pixels, for example 160 px at density 2.0. The same size is used for the ripple
        // circles and the centre view.
        return (int) (getResources().getDisplayMetrics().density * 80);
    }

    private ObjectAnimator rippleAnimator(View target, String property, float from, float to, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, property, from, to);
        animator.setDuration(mRippleDuration);
        animator.setStartDelay(delay);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        return animator;
    }
}
