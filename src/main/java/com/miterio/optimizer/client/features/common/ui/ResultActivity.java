/*
 * Hosts an AnimationResultFragment in the fl_container frame of activity_result, passing it the
 * bundle stored under the "content" intent extra as its arguments.
 */
package com.miterio.optimizer.client.features.common.ui;

import android.os.Bundle;

import com.miterio.optimizer.client.AbstractActivity;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.animation.AnimationResultFragment;

public class ResultActivity extends AbstractActivity {

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupViewListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // On recreation the fragment manager restores the earlier fragment, so adding it only on a
        // fresh start avoids a second copy.
        if (savedInstanceState == null)
            loadResultScreen();
    }

    private void loadResultScreen() {
        AnimationResultFragment animationResultFragment = new AnimationResultFragment();
        animationResultFragment.setArguments(getIntent().getBundleExtra("content"));

        // No transaction is committed once the activity is finishing.
        if (!isFinishing())
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, animationResultFragment, AnimationResultFragment.class.getSimpleName()).commit();
    }

    @Override
    public void onAnimationComplete() {

    }
}
