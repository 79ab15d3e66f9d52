/*
 * Runs, as a Runnable, the second half of a flip between two image views. It hides the view that
 * is showing, shows the other one, and turns the newly shown view in from edge-on to flat with a
 * Flip3dAnimation. The direction of the turn depends on which view was first.
 */
package br.com.oblavo.ui.support.animation;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public final class SwapViews implements Runnable {
    private boolean mIsFirstView;
    ImageView image1;
    ImageView image2;

    public SwapViews(boolean isFirstView, ImageView image1, ImageView image2) {
        mIsFirstView = isFirstView;
        this.image1 = image1;
        this.image2 = image2;
    }

    public void run() {

        // Image Flipping
        final float centerX = (float) image1.getWidth() / (float) 2;
        // Both centres come from image1's size and are used for whichever image is animated.
        final float centerY = (float) image1.getHeight() / (float) 2;
        Flip3dAnimation rotation;

        if (mIsFirstView) {
            image1.setVisibility(View.GONE);
            image2.setVisibility(View.VISIBLE);
            image2.requestFocus();

            // When image2 is revealed, it turns from -90 to 0 degrees; when image1 is revealed, it
            // turns from +90 to 0, so the two directions mirror each other.
            rotation = new Flip3dAnimation(-90, 0, centerX, centerY);
        } else {
            image2.setVisibility(View.GONE);
            image1.setVisibility(View.VISIBLE);
            image1.requestFocus();

            rotation = new Flip3dAnimation(90, 0, centerX, centerY);
        }

        rotation.setDuration(500);
        // setFillAfter keeps the final flat frame after the 500 ms run ends, and
        // DecelerateInterpolator slows the turn as it reaches 0 degrees.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());

        // The animation is started on the view that was just made visible.
        if (mIsFirstView) {
            image2.startAnimation(rotation);
        } else {
            image1.startAnimation(rotation);
        }
    }

}
