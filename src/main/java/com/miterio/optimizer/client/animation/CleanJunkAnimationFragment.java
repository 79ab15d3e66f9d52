package com.miterio.optimizer.client.animation;

import com.miterio.optimizer.client.R;

/**
 * Junk cleaning screen: the same flow as the get-more-space cleaning, with its own animation and status text.
 */
public class CleanJunkAnimationFragment extends GetMoreSpaceCleanAnimationFragment {
    public static final String TAG = CleanJunkAnimationFragment.class.getSimpleName();

    @Override
    protected String getProgressAnimation() {
        return getString(R.string.clean_junk_progress_json);
    }

    @Override
    protected String getCompletionAnimation() {
        return getString(R.string.clean_junk_completion_json);
    }

    @Override
    protected String getAssetsFolder() {
        return getString(R.string.clean_junk_assets);
    }

    @Override
    protected String getStatusText() {
        return getString(R.string.cleaning_junk_files);
    }
}
