package com.miterio.optimizer.client.ripplewavefinal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.miterio.optimizer.client.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * The main class where code has to do star dropping animation.
 */
public final class StarAnimation extends View {
    /**
     * One entry per star, built on the first draw. Each holds a position, a bitmap and a delay
     * that is stepped toward the star's own index.
     */
    private ArrayList<StarInfo> starInfoArrayList;
    private ArrayList<Bitmap> stars;
    private Random randomNumber;
    private Bitmap rocket;
    private Paint paint;
    StarInfo rocketInfo;
    private Path starPath;
    private int direction;
    /**
     * Only the plain constructor uses 10; the Bundle and XML paths fall back to 50.
     */
    private int numberOfStars = 10;
    private int rocketSpeed = 6;
    /**
     * Width in pixels of the rocket's side-to-side sway, centred on the view.
     */
    private float rocketMovePixel = 5;
    private int starSpeed = 15;
    private boolean firstTime = true;
    private boolean runAnim = false;
    private int starDelayMultiple = 1;

    /**
     * Constructor for StarDrop Without attribute set and Bundle.
     *
     * @param context Context
     */
    public StarAnimation(Context context) {
        super(context);
        initView(null);
    }

    /**
     * Constructor for StarDrop Without attribute set.
     *
     * @param context Context
     * @param bundle  Bundle that is required to create a StartDrop Object.
     */
    public StarAnimation(Context context, Bundle bundle) {
        super(context);
        if (bundle != null) {
            numberOfStars = bundle.getInt("number_of_stars", 50);
            rocketSpeed = bundle.getInt("rocket_speed", 6);
            // A missing key falls back to 8, not to the field's 5.
            rocketMovePixel = bundle.getFloat("rocket_move_pixel", 8);
            starSpeed = bundle.getInt("star_speed", 15);
            starDelayMultiple = bundle.getInt("delay_multiple", 1);
        }
        initView(null);
    }


    /**
     * Constructor for StarDrop with attribute set.
     *
     * @param context Context
     * @param attrs   AttributeSet that are passed from the xml.
     */
    public StarAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    /**
     * Constructor for StarDrop with attribute set.
     *
     * @param context      Context
     * @param attrs        AttributeSet that are passed from the xml.
     * @param defStyleAttr defStyleAttr integer.
     */
    public StarAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }


    private void getAttributeValues(AttributeSet attrs, Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleAndArcAnimation);
        numberOfStars = typedArray.getInt(R.styleable.RippleAndArcAnimation_number_of_stars, 50);
        rocketSpeed = typedArray.getInt(R.styleable.RippleAndArcAnimation_rocket_speed, 6);
        // getDimension returns pixels, so XML dp or sp values are converted, while the default 8
        // is taken as raw pixels.
        rocketMovePixel = typedArray.getDimension(R.styleable.RippleAndArcAnimation_rocket_move_pixel, 8);
        starSpeed = typedArray.getInt(R.styleable.RippleAndArcAnimation_star_speed, 15);
        // Must stay at least 1 when there are stars. firstTimeInitialization passes numberOfStars
        // * starDelayMultiple to Random.nextInt, which throws for a bound of zero or less.
        starDelayMultiple = typedArray.getInt(R.styleable.RippleAndArcAnimation_star_start_delay_multiple, 1);
        typedArray.recycle();
    }

    /**
     * Method is used to know whether animation should run or not.
     *
     * @param runAnim <b>boolean</b> value that should go here.
     */
    public void setRunAnim(boolean runAnim) {
        this.runAnim = runAnim;
        // Only the true case needs a redraw. onDraw keeps scheduling itself while runAnim is set
        // and stops once it is false.
        if (runAnim) {
            // Repeatedly update the view.
            invalidate();
        }
    }

    /**
     * Called from the constructor to initialize the Custom View.
     *
     * @param attrs AttributeSet that is passed when view is used from the xml.
     */
    private void initView(AttributeSet attrs) {
        if (attrs != null) {
            // getting attribute values that are passed from the xml.
            getAttributeValues(attrs, getContext());
        }
        Bitmap _4star = BitmapFactory.decodeResource(getResources(), R.drawable.star_4);
        Bitmap _2star = BitmapFactory.decodeResource(getResources(), R.drawable.star_2);
        Bitmap _3star = BitmapFactory.decodeResource(getResources(), R.drawable.star_3);
        Bitmap _1star = BitmapFactory.decodeResource(getResources(), R.drawable.star_1);
        rocket = BitmapFactory.decodeResource(getResources(), R.drawable.icn_rocket);
        rocketInfo = new StarInfo();

        stars = new ArrayList<>();
        // There are four bitmaps and firstTimeInitialization picks one with nextInt(4), so that
        // bound must change with this list.
        stars.add(_4star);
        stars.add(_2star);
        stars.add(_3star);
        stars.add(_1star);
        starInfoArrayList = new ArrayList<>();
        randomNumber = new Random();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        starPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Setup waits for the first draw because it needs the laid-out size;
        // Random.nextInt(getWidth()) throws when the width is 0. It runs once, so later size
        // changes keep the original stars and clip circle.
        if (firstTime) {
            firstTimeInitialization();
        }
        // by this we will draw white circle.
        canvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F, getWidth() / 2.0F, paint);
        // saving state
        canvas.save();
        // moving the stars and rocket to clip path so that stars and rocket wont come off circle.
        canvas.clipPath(starPath);
        // A star is drawn and moved only while its delay equals its index i. Otherwise the delay
        // steps one toward i per frame, so star 3 with delay 10 stays hidden for 7 frames.
        for (int i = 0; i < starInfoArrayList.size(); i++) {
            // drawing single frame when delay is not greater than or less. if we don't check this loop wont work.
            if (starInfoArrayList.get(i).getDelay() == i) {
                // drawing bitmap
                canvas.drawBitmap(starInfoArrayList.get(i).getBitmap(), starInfoArrayList.get(i).getX(), starInfoArrayList.get(i).getY(), null);
                // increasing y axis
                starInfoArrayList.get(i).setY(starInfoArrayList.get(i).getY() + starSpeed);
                // if reached near the end again set to top.
                if (starInfoArrayList.get(i).getY() > getHeight() / 2.0F + getWidth() / 2.0F) {
                    // The star has passed the bottom of the circle of radius width/2. It restarts
                    // at the top at a random x with a new delay below 100, so it hides for |delay
                    // - i| frames.
                    starInfoArrayList.get(i).setX(randomNumber.nextInt(getWidth()));
                    starInfoArrayList.get(i).setY(getHeight() / 2.0F - getWidth() / 2.0F);
                    starInfoArrayList.get(i).setDelay(randomNumber.nextInt(100));
                }
            } else if (starInfoArrayList.get(i).getDelay() > i) {
                // if delay is more compared to i then we take less.
                starInfoArrayList.get(i).setDelay(starInfoArrayList.get(i).getDelay() - 1);
            } else if (starInfoArrayList.get(i).getDelay() < i) {
                // if delay is less than I then we increase delay.
                starInfoArrayList.get(i).setDelay(starInfoArrayList.get(i).getDelay() + 1);
            }
        }
        // To move rocket according to direction
        rocketInfo.setX(rocketInfo.getX() + (direction * rocketSpeed));
        // change direction at either end of the rocket's move range
        if (rocketInfo.getX() >= ((getWidth() - rocket.getWidth()) / 2.0F) + rocketMovePixel / 2.0F) {
            // changing direction to -1 then it will move in x axis with decrementing.
            direction = -1;
        } else if (rocketInfo.getX() <= ((getWidth() - (rocket.getWidth())) / 2.0F) - rocketMovePixel / 2.0F) {
            // changing direction to +1 then it will move in x axis with incrementing.
            direction = 1;
        }
        // when we don't want to run animation set rocket to middle.
        if (!runAnim) {
            // When stopped the rocket is centred, but stars still advance one step on each draw
            // triggered from outside.
            rocketInfo.setX((getWidth() - rocket.getWidth()) / 2.0F);
        }
        canvas.drawBitmap(rocketInfo.getBitmap(), rocketInfo.getX(), rocketInfo.getY(), null);
        // Pairs with the save above and drops the circle clip.
        canvas.restore();
        if (runAnim) {
            // Repeatedly update the view.
            invalidate();
        }
    }

    /**
     * This called when the view is called for the first time to draw.
     */
    private void firstTimeInitialization() {
        for (int i = 0; i < numberOfStars; i++) {
            StarInfo starInfo = new StarInfo();
            starInfo.setX(randomNumber.nextInt(getWidth()));
            starInfo.setY(getHeight() / 2.0F - getWidth() / 2.0F);
            // Initial delays fall in [0, numberOfStars * starDelayMultiple), so a larger multiple
            // spreads first appearances over more frames.
            starInfo.setDelay(randomNumber.nextInt(numberOfStars * starDelayMultiple));
            starInfo.setBitmap(stars.get(randomNumber.nextInt(4)));
            starInfoArrayList.add(starInfo);
        }
        // Clip radius is half the shorter side, while the white disc in onDraw uses half the
        // width.
        starPath.addCircle(getWidth() / 2.0F, getHeight() / 2.0F, Math.min(getWidth(), getHeight()) / 2.0F, Path.Direction.CW);
        // The rocket starts at the right end of its sway, moving left. Direction flips only after
        // a step, so x can overshoot by up to rocketSpeed. With centre c, 6 px steps and an 8 px
        // sway, x goes c+4, c-2, c-8, c-2, c+4.
        rocketInfo.setX(((getWidth() - (rocket.getWidth())) / 2.0F) + rocketMovePixel / 2.0F);
        rocketInfo.setY((getHeight() - (rocket.getHeight())) / 2.0F);
        rocketInfo.setBitmap(rocket);
        direction = -1;
        firstTime = false;
    }
}
