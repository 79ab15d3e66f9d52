/*
 * Shows the cleaning-progress animation for the get-more-space flow and switches to its completion
 * animation when the task finishes, on top of the AnimationFragment base. The animation files, the
 * asset folder and the status text come from four overridable getters, so a subclass can reuse the
 * whole sequence with other resources. onViewCreated creates the two Lottie views and sizes the
 * area. onActivityCreated runs after it and loads and starts the progress animation, so it relies
 * on those views already existing.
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

public class GetMoreSpaceCleanAnimationFragment extends AnimationFragment {
    public static final String TAG = GetMoreSpaceCleanAnimationFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_animation, container, false);
    }

    @Override
    public void onReceiveStateChange(Intent intent) {
        String action = intent.getAction();
        // Only the completed and failed actions are acted on; a null or other action falls through
        // both comparisons.
        if (TextUtils.equals(action, "com.miterio.optimizer.client:Completed")) {
            handleCleanTaskCompletion(intent);
        } else if (TextUtils.equals(action, "com.miterio.optimizer.client:Failed")) {
            handleCleaningTaskFailed(intent);
        }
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
        // The cast needs the animation area to sit in a RelativeLayout; a different parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutAnimationArea.getLayoutParams();
        int screenHeight = AndroidUtils.getDeviceSize(getActivity()).getHeight();
        // The top margin is a quarter of the screen and the height one and a half quarters; for
        // example, a 2400-pixel screen gives 600 and 900.
        layoutParams.topMargin = screenHeight/4;
        layoutParams.height = (int) (screenHeight / 4.0 * 1.5);
        mLayoutAnimationArea.setLayoutParams(layoutParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAnimation();
    }

    private void initAnimation() {
        mAnimationViewCleaning.setAnimation(getProgressAnimation());
        mAnimationViewCleaning.setImageAssetsFolder(getAssetsFolder());
        setMinimumAnimationRepeatCount(getResources().getInteger(R.integer.animation_default_repeat_count));
        // The text comes from getStatusText, so a subclass that overrides it changes the message
        // without touching this method.
        mTextCleanUp.setText(getStatusText());
        startCleaningAnimation();
    }

    @Override
    protected void showCleanCompleteAnimation() {
        mTextCleanUp.setVisibility(View.GONE);
        mAnimationViewCleaning.cancelAnimation();

        // The completion view uses the same asset folder as the progress view, so both animations
        // of a subclass must draw their images from one folder.
        mAnimationViewCleaningCompleted.setImageAssetsFolder(getAssetsFolder());
        mAnimationViewCleaningCompleted.setAnimation(getCompletionAnimation());
        mAnimationViewCleaningCompleted.setRepeatMode(ValueAnimator.INFINITE);
        startCleanCompletionAnimation();
    }

    /**
     * The animations, their assets and the status text; the other cleaning screens that share
     * this flow give their own.
     */
    protected String getProgressAnimation() {
        return getString(R.string.get_more_space_progress_json);
    }

    /**
     * Read only by showCleanCompleteAnimation, after the progress animation has been cancelled.
     */
    protected String getCompletionAnimation() {
        return getString(R.string.get_more_space_completion_json);
    }

    protected String getAssetsFolder() {
        return getString(R.string.get_more_space_assets);
    }

    protected String getStatusText() {
        return getString(R.string.cleaning_your_device);
    }

    @Override
    protected void setupViewListeners() {

    }
}
