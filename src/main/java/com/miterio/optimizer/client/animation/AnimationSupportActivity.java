/*
 * Base activity that listens for the local animationCompleted broadcast for its whole lifetime and
 * turns each one into an onAnimationComplete call. It registers in onCreate and unregisters in
 * onDestroy, so subclasses get the callback only between those two points.
 */
package com.miterio.optimizer.client.animation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.miterio.optimizer.client.AbstractActivity;

public abstract class AnimationSupportActivity extends AbstractActivity {
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleReceiverAction(intent);
        }
    };


    private void handleReceiverAction(Intent intent) {
        String action = intent.getAction();
        // TextUtils.equals accepts a null action without throwing; any other action is ignored.
        boolean isAnimComplete = TextUtils.equals(action, "com.miterio.optimizer.client:animationCompleted");
        if (isAnimComplete) {
            onAnimationComplete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerAnimationCompletionListener();
    }

    private void registerAnimationCompletionListener() {
        IntentFilter animationIntentFilter = new IntentFilter("com.miterio.optimizer.client:animationCompleted");
        // LocalBroadcastManager keeps delivery in-process, to senders in this app only.
        LocalBroadcastManager.getInstance(AnimationSupportActivity.this).registerReceiver(mBroadcastReceiver, animationIntentFilter);

    }

    @Override
    protected void onDestroy() {
        unRegisterAnimationCompletionListener();
        super.onDestroy();
    }

    private void unRegisterAnimationCompletionListener() {
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(AnimationSupportActivity.this).unregisterReceiver(mBroadcastReceiver);
        }
    }
}
