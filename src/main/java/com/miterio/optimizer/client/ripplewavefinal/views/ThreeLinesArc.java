package com.miterio.optimizer.client.ripplewavefinal.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miterio.optimizer.client.R;

/**
 * View with three lines that are rotated at once to specify that process is working. Default values are provided needs to be specified if required.
 */
public class ThreeLinesArc extends RelativeLayout {
    /**
     * Size in raw pixels, not dp, of each line image.
     */
    private static final int LAYOUT_WIDTH = 1000;

    private AnimationEndCallBack animationEndCallBack;
    private boolean stopRotation = false;
    /**
     * Stays 500 unless the Bundle constructor sets it.
     */
    private float rotationDuration = 500f;
    private boolean isImageRotating = false;

    /**
     * Constructor for ThreeLinesArc with context only.
     *
     * @param context Context
     */
    public ThreeLinesArc(Context context) {
        super(context);
        initView();
    }

    /**
     * Constructor for ThreeLinesArc with context and bundle.
     *
     * @param context Context
     * @param bundle  Bundle
     */
    public ThreeLinesArc(Context context, Bundle bundle) {
        super(context);
        if (bundle != null)
        rotationDuration = bundle.getFloat("rotation_duration", 500f);
        initView();
    }

    /**
     * Constructor for ThreeLinesArc with context and with Attribute Set.
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public ThreeLinesArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Constructor for ThreeLinesArc with context and attribute set with style.
     *
     * @param context      Context
     * @param attrs        AttributeSet
     * @param defStyleAttr int value which defines style
     */
    public ThreeLinesArc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Setting call back so that can be notified if animation ends to make that view as background.
     *
     * @param animationEndCallBack AnimationEndCallBack
     */
    public void setAnimationEndCallBack(AnimationEndCallBack animationEndCallBack) {
        this.animationEndCallBack = animationEndCallBack;
    }

    /**
     * Called from the constructor to initialize the Custom View.
     */
    private void initView() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LAYOUT_WIDTH, LAYOUT_WIDTH);
        // -1 is RelativeLayout.TRUE, which centres each image in this layout.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        ImageView firstLine = new ImageView(getContext());
        ImageView secondLine = new ImageView(getContext());
        ImageView thirdLine = new ImageView(getContext());

        firstLine.setBackgroundResource(R.drawable.line_1);
        secondLine.setBackgroundResource(R.drawable.line_2);
        thirdLine.setBackgroundResource(R.drawable.line_3);

        // All three share the same params, so they overlap exactly and later ones draw on top. The
        // rotation is applied to this layout, so they turn as one.
        addView(firstLine, lp);
        addView(secondLine, lp);
        addView(thirdLine, lp);
    }

    /**
     * call this method if you want to stop rotation of arc.
     */
    public void stopRotation() {
        // Never cleared, so after a stop, startRotation only fires the callback and hides the
        // view.
        stopRotation = true;
    }

    /**
     * Method guide to see whether view should rotate or stop view and change visibility
     */
    public final void startRotation() {
        if (!stopRotation) {
            rotate();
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
    public void rotate() {
        isImageRotating = true;
        final RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration((long) rotationDuration);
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
                // Alpha is already zero before the callback runs.
                setAlpha(0f);
                if (animationEndCallBack != null) {
                    animationEndCallBack.animationCompleted();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // isImageRotating makes this switch happen only once. The stop waits for the next
                // repeat, then one decelerating turn of twice rotationDuration runs while the view
                // fades out.
                if (stopRotation && isImageRotating) {
                    isImageRotating = false;
                    rotateAnimation.reset();
                    rotateAnimation.setRepeatCount(0);
                    rotateAnimation.setInterpolator(new DecelerateInterpolator());
                    rotateAnimation.setDuration((long) (rotationDuration * 2));
                    ThreeLinesArc.this.animate().alpha(0f).setDuration((long) (rotationDuration * 2)).start();
                }
            }
        });
    }
}
