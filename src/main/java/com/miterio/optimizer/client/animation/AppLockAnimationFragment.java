package com.miterio.optimizer.client.animation;

import android.text.TextUtils;

import com.miterio.optimizer.client.R;

/**
 * App lock screen: the same flow as the other animation fragments; the status text is the title
 * passed in "THIS_IS_MY_BIG_ANIMATION_TITLE", if any.
 */
public class AppLockAnimationFragment extends GetMoreSpaceCleanAnimationFragment {
    public static final String TAG = AppLockAnimationFragment.class.getSimpleName();

    @Override
    protected String getProgressAnimation() {
        return getString(R.string.app_lock_progress_json);
    }

    @Override
    protected String getCompletionAnimation() {
        return getString(R.string.app_lock_completion_json);
    }

    @Override
    protected String getAssetsFolder() {
        return getString(R.string.app_lock_assets);
    }

    @Override
    protected String getStatusText() {
        String title = getArguments() != null ? getArguments().getString("THIS_IS_MY_BIG_ANIMATION_TITLE") : null;
        return TextUtils.isEmpty(title) ? getString(R.string.securing_your_apps) : title;
    }
}
