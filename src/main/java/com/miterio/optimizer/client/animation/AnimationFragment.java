/*
 * Base for the cleaning animation screens. It plays a looping Lottie cleaning animation while a
 * task runs elsewhere, and listens on local broadcasts for that task's start, completion, failure
 * and clear actions. When both the task and the loop are done, it plays a completion animation and
 * reports to the hosting activity. Subclasses supply the views, react to each broadcast in
 * onReceiveStateChange and implement showCleanCompleteAnimation, which can call
 * startCleanCompletionAnimation. The isCleanAnimationCompleted flag is shared between the
 * broadcast path and the animator callbacks to decide which side finishes last.
 */
package com.miterio.optimizer.client.animation;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.miterio.optimizer.client.AbstractActivity;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.base.DialogClickListener;
import com.miterio.optimizer.client.support.dialogs.AppInformationDialog;
import com.miterio.optimizer.client.utils.Logger;

import yml.com.baselibrary.BaseFragment;

/**
 * Base animation fragment
 */
public abstract class AnimationFragment extends BaseFragment {

    public static final String TAG = AnimationFragment.class.getSimpleName();

    protected FrameLayout mLayoutAnimationArea;
    protected LottieAnimationView mAnimationViewCleaning, mAnimationViewCleaningCompleted;
    /**
     * Handshake flag: whichever of task completion or loop end happens first sets it, and the side
     * that arrives second sees it set and moves on to the completion step.
     */
    protected boolean isCleanAnimationCompleted;
    /**
     * Counts loop repeats; it is compared with mMinimumAnimationRepeatCount so the loop plays a
     * minimum number of times.
     */
    protected int mAnimationRepeatCount;
    /**
     * Completion text taken from the task broadcast and passed to the activity once the completion
     * animation ends.
     */
    protected String mTaskCompletionMessage;
    protected TextView mTextCleanUp;
    /**
     * Defaults to 2, so the loop must repeat at least three times before a finished task can end
     * it; subclasses change this through setMinimumAnimationRepeatCount.
     */
    protected int mMinimumAnimationRepeatCount = 2;


    protected BroadcastReceiver mStateBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onReceiveStateChange(intent);
        }
    };

    /**
     * Only these four actions reach the receiver; ANIMATION_COMPLETED is sent by this class but
     * not listened for here.
     */
    public void registerStateListener() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AnimationConstant.Actions.ACTION_STARTED);
        intentFilter.addAction(AnimationConstant.Actions.ACTION_COMPLETED);
        intentFilter.addAction(AnimationConstant.Actions.ACTION_FAILED);
        intentFilter.addAction(AnimationConstant.Actions.ACTION_CLEAR_ANIMATION);
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(mStateBroadCastReceiver, intentFilter);
    }

    public abstract void onReceiveStateChange(Intent intent);

    protected void setMinimumAnimationRepeatCount(int minimumRepeatCount) {
        this.mMinimumAnimationRepeatCount = minimumRepeatCount;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered once the activity exists, because getContext is needed; paired with the
        // unregister in onDestroy.
        registerStateListener();
    }

    @Override
    public void onDestroy() {
        unregisterStateListener();
        super.onDestroy();
    }

    public void unregisterStateListener() {
        if (mStateBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext())
                    .unregisterReceiver(mStateBroadCastReceiver);
        }
    }

    /**
     * Display Message to User(User must select Okay to continue)
     */
    protected void showTaskFailedMessage(String title, String taskFailedMessage) {

        final AppInformationDialog informationDialog = new
                AppInformationDialog(getActivity(), title, taskFailedMessage, getString(R.string.okay));
        // Not cancelable, so back presses and outside taps cannot dismiss it and only the dialog's
        // action can close it.
        informationDialog.setCancelable(false);
        informationDialog.setDialogActionListener(new DialogClickListener() {
            @Override
            public void onActionSelected(int action) {
                // Only action 0 is handled: it dismisses the dialog and closes the hosting
                // activity.
                if (action == 0) {
                    informationDialog.dismiss();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        });
        // Skipped when there is no activity or the activity is already finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            informationDialog.show();
        }
    }

    /**
     * Invoke Generic Task failed Activity Task
     */
    protected void onTaskFailed() {
        if (getActivity() instanceof OnTaskListener) {
            ((OnTaskListener) getActivity()).onTaskError();
        }
    }

    /**
     * Task completed
     */
    protected void onTaskCompleted(String taskCompletionMessage) {
        if (getActivity() instanceof OnTaskListener) {
            ((OnTaskListener) getActivity()).onTaskCompleted(taskCompletionMessage);
        }
    }

    /**
     * Log the error and notify hosting activity
     */
    protected void onTaskErorr(String errorMessage) {
        Logger.d(TAG, "OnTaskError:" + errorMessage);
        if (getActivity() instanceof OnTaskListener) {
            ((OnTaskListener) getActivity()).onTaskError();
        }
    }

    /**
     * Handle both Animation and task will return
     */
    protected void handleAnimationCompletion() {
        // The activity first learns that the animation ended, then receives the stored completion
        // message, and only then does the ANIMATION_COMPLETED broadcast go out to other local
        // listeners.
        notifyAnimationCompleted();
        notifyTaskCompleted();
        if (getActivity() != null) {
            Intent intent = new Intent(AnimationConstant.Actions.ANIMATION_COMPLETED);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    /**
     * Notify hosting activity that animation is completed
     */
    protected void notifyAnimationCompleted() {
        if (getActivity() instanceof AbstractActivity) {
            ((AbstractActivity) getActivity()).onAnimationComplete();
        }
    }

    /**
     * Notify completion message to hosting activity
     */
    protected void notifyTaskCompleted() {
        if (getActivity() instanceof OnTaskListener) {
            ((OnTaskListener) getActivity()).onTaskCompleted(mTaskCompletionMessage);
        }
    }

    /**
     * Receiver when the clean task got failed
     */
    protected void handleCleaningTaskFailed(Intent intent) {
        String message = intent.getStringExtra(AnimationConstant.MESSAGE);
        // A missing task name defaults to -1 and is only logged.
        int taskName = intent.getIntExtra(AnimationConstant.TASK_NAME, -1);
        Logger.d(TAG, "TaskName:" + taskName + ",Message:" + message);
        // The loop is stopped and hidden before the error dialog, so it does not keep playing
        // behind it.
        cancelCleanAnimation();
        showTaskFailedMessage(getString(R.string.text_error), message);
    }

    /**
     * Called when the clean task is completed
     */
    protected void handleCleanTaskCompletion(Intent intent) {
        mTaskCompletionMessage = intent.getStringExtra(AnimationConstant.MESSAGE);
        // If the loop already ended, the flag is true and completion is reported straight away,
        // without the completion animation. Otherwise the flag turns true, and the next repeat
        // past the minimum, or the loop's end, takes over.
        if (isCleanAnimationCompleted) {
            handleAnimationCompletion();
        }
        isCleanAnimationCompleted = true;
        Logger.d(TAG, "Cleaning Task completed");
    }

    /**
     * Cancel clean animation
     */
    protected void cancelCleanAnimation() {
        // mAnimationViewCleaning must be set by the subclass before this runs, or a
        // NullPointerException is thrown.
        mAnimationViewCleaning.cancelAnimation();
        mAnimationViewCleaning.setVisibility(View.GONE);
    }

    /**
     * Start cleaning animation
     */
    protected void startCleaningAnimation() {
        // Each call adds another listener and adds the view to the layout again, so call this once
        // per fragment; adding a view that already has a parent throws.
        mAnimationViewCleaning.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Logger.d(TAG, "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Logger.d(TAG, "onAnimationEnd :" + isCleanAnimationCompleted);
                // If the task already finished, this moves on to the completion animation;
                // otherwise it records that the loop is done, so handleCleanTaskCompletion
                // finishes things when the task reports.
                if (isCleanAnimationCompleted) {
                    handleCleanAnimationEnd();
                } else {
                    isCleanAnimationCompleted = true;
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Logger.d(TAG, "onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                mAnimationRepeatCount++;
                Logger.d(TAG, "AnimationRepeatValue:" + mAnimationRepeatCount + ",isCompleted:" + isCleanAnimationCompleted);
                // Example with the default minimum of 2: if the task finished early, the first two
                // repeats pass and the third (count 3 > 2) ends the loop; if the task finishes
                // after repeat 10, repeat 11 ends it.
                if (isCleanAnimationCompleted && mAnimationRepeatCount > mMinimumAnimationRepeatCount) {
                    //It May Repeat more number of count
                    //During Initial animation Repeat count will be Min Repeat cont (2)
                    handleCleanAnimationEnd();
                }
            }
        });
        mAnimationViewCleaning.setRepeatCount(AnimationConstant.ANIMATION_MAX_REPEAT_COUNT);
        mLayoutAnimationArea.addView(mAnimationViewCleaning);
        mAnimationViewCleaning.playAnimation();
    }


    /**
     * Show Animation explaining Cleaning  is Completed
     */
    protected abstract void showCleanCompleteAnimation();

    protected void startCleanCompletionAnimation() {
        mAnimationViewCleaningCompleted.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Hides the cleaning loop as the completion animation begins, so only one
                // animation is visible.
                mAnimationViewCleaning.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Completion is reported only after the completion animation has finished playing.
                handleAnimationCompletion();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mLayoutAnimationArea.addView(mAnimationViewCleaningCompleted);
        mAnimationViewCleaningCompleted.playAnimation();
    }

    protected void handleCleanAnimationEnd() {
        // Reset first: if the cancelled loop then reports its end, that callback sees false and
        // only sets the flag instead of calling this method again.
        isCleanAnimationCompleted = false;
        mAnimationViewCleaning.cancelAnimation();
        showCleanCompleteAnimation();
    }
}
