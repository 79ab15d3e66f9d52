/*
 * Hosts one cleaning animation chosen by the animation_type extra, then forwards to ResultActivity
 * once the fragment reports the task done. parseIntent maps the type to an AnimationFragment
 * subclass, onCreate adds that fragment on a fresh start, and the fragment calls back through
 * OnTaskListener. Back is blocked until a completion, cancel or error callback arrives. If the
 * activity is paused when the task finishes, the result screen waits until onResume.
 */
package com.miterio.optimizer.client.animation;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.miterio.optimizer.client.AbstractActivity;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.features.common.ui.ResultActivity;
import com.miterio.optimizer.client.utils.Logger;
import com.miterio.optimizer.client.utils.AppConstants;

/**
 * Base Animation Screen for All Cleaning operation
 */
public class AnimationActivity extends AbstractActivity implements OnTaskListener {

    private static final int ON_PAUSE = 0;
    private static final int ON_RESUME = 1;

    public static final String TAG = AnimationActivity.class.getSimpleName();
    /**
     * Tracks whether the activity is resumed, so the result screen starts only while the activity
     * is in the foreground.
     */
    private int mLifeCycle = ON_PAUSE;

    private boolean isAnimationCompleted;
    private AnimationFragment mCurrentFragment;
    /**
     * Pending result intent: non-null means the task has finished and onResume still has to launch
     * the result screen.
     */
    private Intent mIntentResultActivity;

    @Override
    protected void initViews() {
    }

    @Override
    protected void setupViewListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_animation);
        // Runs on every create, recreation included, so an unknown or missing animation_type
        // throws even when a fragment would have been restored.
        parseIntent();
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would place a second copy in the container.
        if (savedInstanceState == null) {
            loadAnimationScreen();
        }
    }

    private void loadAnimationScreen() {
        // Finishes instead of showing an empty container when no fragment was chosen or the
        // activity is already closing.
        if (mCurrentFragment != null && !isFinishing()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_animation_container, mCurrentFragment, AnimationFragment.class.getSimpleName())
                    .commit();
        } else {
            finish();
        }
    }

    private void parseIntent() {
        // A missing extra yields -1, which falls to the default branch and throws.
        int animationType = getIntent().getIntExtra("animation_type", -1);
        Logger.d(TAG, "AnimationType = " + animationType);
        switch (animationType) {
            case AppConstants.Animation.BATTERY_OPTIMIZATION:
                // The battery and app lock animations need extra inputs from the intent, so those
                // inputs are handed to the fragment as arguments.
                mCurrentFragment = new BatteryOptimizerAnimationFragment();
                Bundle bundle = new Bundle();
                bundle.putIntArray("status_array", getIntent().getIntArrayExtra("status_array"));
                mCurrentFragment.setArguments(bundle);
                break;
            case AppConstants.Animation.JUNK_SCANNER:
                mCurrentFragment = new CleanJunkAnimationFragment();
                break;
            case AppConstants.Animation.CPU_COOLER:
                mCurrentFragment = new CpuCoolerAnimationFragment();
                break;
            case AppConstants.Animation.CLEAN_NOTIFICATION:
                mCurrentFragment = new CleanNotificationAnimationFragment();
                break;
            case AppConstants.Animation.APP_LOCK:
                mCurrentFragment = new AppLockAnimationFragment();
                Bundle appLockArgs = new Bundle();
                appLockArgs.putString("THIS_IS_MY_BIG_ANIMATION_TITLE", getIntent().getStringExtra("THIS_IS_MY_BIG_ANIMATION_TITLE"));
                mCurrentFragment.setArguments(appLockArgs);
                break;
            case AppConstants.Animation.GAME_BOOSTER:
                mCurrentFragment = new GameBoostAnimationFragment();
                break;
            case AppConstants.Animation.GET_MORE_SPACE:
                mCurrentFragment = new GetMoreSpaceCleanAnimationFragment();
                break;
            case AppConstants.Animation.RAM_BOOSTER:
                mCurrentFragment = new RamBoosterAnimationFragment();
                break;
            default:
                throw new UnsupportedOperationException("Its supporting:" + animationType);
        }
    }

    @Override
    public void onAnimationComplete() {
        isAnimationCompleted = true;
    }

    /**
     * Back is ignored while the animation runs; any of the task callbacks below sets the flag that
     * allows it again.
     */
    @Override
    public void onBackPressed() {
        if (isAnimationCompleted) {
            super.onBackPressed();
        }
    }


    @Override
    public void onTaskCompleted(String completionMessage) {
        // The activity is marked complete first, so back works even when the result screen has to
        // wait for onResume.
        onAnimationComplete();
        loadResultScreen(completionMessage);
    }

    @Override
    public void onTaskCancel() {
        onAnimationComplete();
    }

    @Override
    public void onTaskError() {
        onAnimationComplete();
    }

    private void loadResultScreen(String completionMessage) {
        int animationType = getIntent().getIntExtra("animation_type", -1);
        // For type 1007 the activity just closes and shows no result screen.
        if (animationType == 1007) {
            finish();
        } else {
            mIntentResultActivity = new Intent(this, ResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("animation_type", animationType);
            bundle.putString("message", completionMessage);
            mIntentResultActivity.putExtra("content", bundle);
            // If the activity is paused at this point, the intent stays stored and onResume starts
            // it.
            if (mLifeCycle == ON_RESUME) {
                startActivity(mIntentResultActivity);
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        mLifeCycle = ON_PAUSE;
        super.onPause();
    }

    @Override
    protected void onResume() {
        mLifeCycle = ON_RESUME;
        // Launches a result that was deferred while paused, and does so before the superclass
        // resumes.
        if (mIntentResultActivity != null) {
            startActivity(mIntentResultActivity);
            finish();
        }
        super.onResume();
    }
}
