/*
 * Shared keys for the local broadcasts and extras passed between cleaning tasks and the animation
 * fragments, plus the loop limit for the cleaning animation.
 */
package com.miterio.optimizer.client.animation;

import com.miterio.optimizer.client.BuildConfig;

public final class AnimationConstant {

    public class Actions {

        /**
         * Each action is prefixed with the library package name to keep the action strings
         * distinct.
         */
        public static final String ACTION_STARTED = BuildConfig.LIBRARY_PACKAGE_NAME + ":Started";
        public static final String ACTION_COMPLETED = BuildConfig.LIBRARY_PACKAGE_NAME + ":Completed";
        public static final String ACTION_FAILED = BuildConfig.LIBRARY_PACKAGE_NAME + ":Failed";
        public static final String ACTION_CLEAR_ANIMATION = BuildConfig.LIBRARY_PACKAGE_NAME + ":clearAnimation";
        public static final String ANIMATION_COMPLETED = BuildConfig.LIBRARY_PACKAGE_NAME + ":animationCompleted";

        private Actions() {
        }
    }

    public static final String MESSAGE = "message";
    public static final String TASK_NAME = "taskName";
    /**
     * Used as the Lottie repeat count, so the cleaning loop keeps playing until the fragment ends
     * it from the repeat callback.
     */
    public static final int ANIMATION_MAX_REPEAT_COUNT = 1000;
}
