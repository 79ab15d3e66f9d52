package com.miterio.optimizer.client.animation;

import com.miterio.optimizer.client.R;

/**
 * Notification cleaning screen: the same flow as the other animation fragments, with its own animation and status text.
 */
public class CleanNotificationAnimationFragment extends GetMoreSpaceCleanAnimationFragment {
    public static final String TAG = CleanNotificationAnimationFragment.class.getSimpleName();

    @Override
    protected String getProgressAnimation() {
        return getString(R.string.clean_notification_progress_json);
    }

    @Override
    protected String getCompletionAnimation() {
        return getString(R.string.clean_notification_completion_json);
    }

    @Override
    protected String getAssetsFolder() {
        return getString(R.string.clean_notification_assets);
    }

    @Override
    protected String getStatusText() {
        return getString(R.string.cleaning_notifications);
    }
}
