/*
 * Loads three fixed drawable resources as bitmaps into three layered image views (back, middle and
 * front) with Glide when run. The activity passed to the constructor scopes every request, so
 * run() belongs on the main thread while that activity is alive, as Glide's into() requires.
 */
package br.com.oblavo.ui.home.activities;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.AdjustableImageView;

import com.bumptech.glide.Glide;

class HeroBackgroundLoader implements Runnable {
        final HomeActivity activity;
        final AdjustableImageView ivBack;
        final AdjustableImageView ivMiddle;
        final AdjustableImageView ivFront;
        HeroBackgroundLoader(HomeActivity activity, AdjustableImageView ivBack, AdjustableImageView
                ivMiddle, AdjustableImageView ivFront) {
            this.activity = activity;
            this.ivBack = ivBack;
            this.ivMiddle = ivMiddle;
            this.ivFront = ivFront;
        }
        @Override
        public void run() {
            // Each request is independent, so the three layers may finish loading in any order.
            Glide.with(activity)
                    .load(R.drawable.land3)
                    .asBitmap()
                    .into(ivBack);

            Glide.with(activity)
                    .load(R.drawable.land2)
                    .asBitmap()
                    .into(ivMiddle);

            Glide.with(activity)
                    .load(R.drawable.land1)
                    .asBitmap()
                    .into(ivFront);
        }
}
