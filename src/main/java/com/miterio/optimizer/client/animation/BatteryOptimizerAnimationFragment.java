package com.miterio.optimizer.client.animation;

import com.miterio.optimizer.client.R;

/**
 * Battery optimizing screen: the same flow as the other animation fragments, with its own animation
 * and status text. Its arguments carry the "status_array" of the settings that were changed.
 */
public class BatteryOptimizerAnimationFragment extends GetMoreSpaceCleanAnimationFragment {
    public static final String TAG = BatteryOptimizerAnimationFragment.class.getSimpleName();

    @Override
    protected String getProgressAnimation() {
        return getString(R.string.battery_optimizer_progress_json);
    }

    @Override
    protected String getCompletionAnimation() {
        return getString(R.string.battery_optimizer_completion_json);
    }

    @Override
    protected String getAssetsFolder() {
        return getString(R.string.battery_optimizer_assets);
    }

    @Override
    protected String getStatusText() {
        return getString(R.string.battery_optimizing);
    }
}
