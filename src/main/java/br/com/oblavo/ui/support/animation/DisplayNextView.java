package br.com.oblavo.ui.support.animation;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Ends the first half of a flip: when the outgoing image has turned edge-on, SwapViews brings the
 * other image in.
 */
public final class DisplayNextView implements Animation.AnimationListener {
    private final boolean mCurrentView;
    private final ImageView image1;
    private final ImageView image2;

    public DisplayNextView(boolean currentView, ImageView image1, ImageView image2) {
        mCurrentView = currentView;
        this.image1 = image1;
        this.image2 = image2;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        image1.post(new SwapViews(mCurrentView, image1, image2));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
