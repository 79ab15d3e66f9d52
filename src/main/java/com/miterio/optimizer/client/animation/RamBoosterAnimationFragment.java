/*
 * Runs the RAM-booster animation screen: it shows the scanning_ram label over the progress
 * animation and swaps to the completion animation when the task reports back. After showing the
 * completion message for one second, it notifies listeners and broadcasts locally that the
 * animation has ended. onViewCreated builds the views and sizes the area before onActivityCreated
 * starts the progress animation, which needs those views. A third broadcast action lets other code
 * close the hosting activity.
 */
package com.miterio.optimizer.client.animation;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.utils.AndroidUtils;
import com.miterio.optimizer.client.utils.Logger;

public class RamBoosterAnimationFragment extends AnimationFragment {

    /**
     * Label size in scale-independent pixels, applied in initViewsAndInstances.
     */
    private float mTxtSize = 18;

    @Override
    protected void initViewsAndInstances(View view) {
        mAnimationViewCleaning = new LottieAnimationView(getActivity());
        mAnimationViewCleaningCompleted = new LottieAnimationView(getActivity());
        mTextCleanUp = (TextView) view.findViewById(R.id.text_clean_up);
        mLayoutAnimationArea = (FrameLayout) view.findViewById(R.id.fl_animation_area);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutAnimationArea.getLayoutParams();
        int screenHeight = AndroidUtils.getDeviceSize(getActivity()).getHeight();
        // Uses integer thirds of the screen: on 1920 pixels the area starts at 640 and is 640
        // tall; the "* 1" leaves the value unchanged.
        layoutParams.topMargin = screenHeight/3;
        layoutParams.height = (screenHeight/3) * 1;
        mLayoutAnimationArea.setLayoutParams(layoutParams);
        mTextCleanUp.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTxtSize);
        mTextCleanUp.setText(getString(R.string.scanning_ram));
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
    public void onReceiveStateChange(Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.miterio.optimizer.client:Completed")) {
            handleCleanTaskCompletion(intent);
        } else if (TextUtils.equals(action, "com.miterio.optimizer.client:Failed")) {
            handleCleaningTaskFailed(intent);
        } else if (TextUtils.equals(action, "com.miterio.optimizer.client:clearAnimation")) {
            // getActivity() is null once the fragment is detached, so the check keeps a late
            // broadcast from throwing.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.d(TAG, "OnActivity created");
        initAnimation();
    }

    private void initAnimation() {
        mAnimationViewCleaning.setAnimation(getString(R.string.ram_booster_progress_json));
        mAnimationViewCleaning.setImageAssetsFolder(getString(R.string.ram_booster_assets));
        setMinimumAnimationRepeatCount(getResources().getInteger(R.integer.animation_default_repeat_count));
        startCleaningAnimation();
    }

    @Override
    protected void showCleanCompleteAnimation() {
        mTextCleanUp.setVisibility(View.GONE);
        mAnimationViewCleaning.cancelAnimation();

        mAnimationViewCleaningCompleted.setImageAssetsFolder(getString(R.string.ram_booster_assets));
        mAnimationViewCleaningCompleted.setAnimation(getString(R.string.ram_booster_completion_json));
        mAnimationViewCleaningCompleted.setRepeatMode(ValueAnimator.INFINITE);
        startCleanCompletionAnimation();
    }

    @Override
    protected void handleAnimationCompletion() {
        // Replaces the base handling of the animation's end so the completion message stays
        // visible for a while before anything is notified.
        mTextCleanUp.setText(mTaskCompletionMessage);
        mTextCleanUp.setVisibility(View.VISIBLE);

        // Posting on the text view runs the callback on the UI thread after about 1000 ms; by then
        // the fragment may be detached, which is why the activity is checked again inside.
        mTextCleanUp.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Animation listeners are notified before task listeners, and the local broadcast
                // is sent last.
                notifyAnimationCompleted();
                notifyTaskCompleted();
                if (getActivity() != null) {
                    Intent intent = new Intent("com.miterio.optimizer.client:animationCompleted");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }
            }
        }, 1000);
    }

    @Override
    protected void setupViewListeners() {

    }
}
