/*
 * Plays the game-boost progress animation and then swaps to its completion animation once the task
 * reports back, using the flow of the AnimationFragment base. onViewCreated builds the two Lottie
 * views and sizes the animation area. onActivityCreated runs after it in the fragment lifecycle
 * and loads the progress animation into the view built there, so the two steps must keep that
 * order. Broadcast actions arrive through onReceiveStateChange and go to the base class's
 * completion or failure handlers.
 */
package com.miterio.optimizer.client.animation;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.utils.AndroidUtils;
import com.miterio.optimizer.client.utils.Logger;

public class GameBoostAnimationFragment extends AnimationFragment {

    public static final String TAG = GameBoostAnimationFragment.class.getSimpleName();

    public GameBoostAnimationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_animation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndInstances(view);
    }

    @Override
    protected void initViewsAndInstances(View view) {
        mAnimationViewCleaning = new LottieAnimationView(getActivity());
        mAnimationViewCleaningCompleted = new LottieAnimationView(getActivity());
        mTextCleanUp = (TextView) view.findViewById(R.id.text_clean_up);
        mLayoutAnimationArea = (FrameLayout) view.findViewById(R.id.fl_animation_area);
        // The cast requires the animation area's parent to be a RelativeLayout; any other parent
        // makes it throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutAnimationArea.getLayoutParams();
        int screenHeight = AndroidUtils.getDeviceSize(getActivity()).getHeight();
        // Places the area a quarter of the way down and makes it one and a half quarters tall: on
        // a 1920-pixel screen the top margin is 480 and the height is 1920 / 4.0 * 1.5 = 720.
        layoutParams.topMargin = screenHeight/4;
        layoutParams.height = (int) (screenHeight / 4.0 * 1.5);
        mLayoutAnimationArea.setLayoutParams(layoutParams);
        mTextCleanUp.setText(getString(R.string.boosting_your_device));
    }

    @Override
    public void onReceiveStateChange(Intent intent) {
        String action = intent.getAction();
        // TextUtils.equals is null-safe, so a null or unknown action matches neither branch and is
        // ignored.
        if (TextUtils.equals(action, "com.miterio.optimizer.client:Completed")) {
            handleCleanTaskCompletion(intent);
        } else if (TextUtils.equals(action, "com.miterio.optimizer.client:Failed")) {
            handleCleaningTaskFailed(intent);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.d(TAG, "OnActivity created");
        initAnimation();
    }

    private void initAnimation() {
        mAnimationViewCleaning.setAnimation(getString(R.string.game_boost_progress_json));
        // 0.9f plays the progress animation at 90% of its normal speed.
        mAnimationViewCleaning.setSpeed(0.9f);
        mAnimationViewCleaning.setImageAssetsFolder(getString(R.string.game_boost_assets));
        setMinimumAnimationRepeatCount(getResources().getInteger(R.integer.animation_default_repeat_count));
        startCleaningAnimation();
    }

    @Override
    protected void showCleanCompleteAnimation() {
        // The status text is hidden and the progress animation cancelled before the completion
        // animation is loaded into the second view.
        mTextCleanUp.setVisibility(View.GONE);
        mAnimationViewCleaning.cancelAnimation();

        mAnimationViewCleaningCompleted.setImageAssetsFolder(getString(R.string.game_boost_assets));
        mAnimationViewCleaningCompleted.setAnimation(getString(R.string.game_boost_completion_json));
        mAnimationViewCleaningCompleted.setRepeatMode(ValueAnimator.INFINITE);
        startCleanCompletionAnimation();
    }

    @Override
    protected void setupViewListeners() {
        
    }
}
