package com.miterio.optimizer.client.animation;

import com.miterio.optimizer.client.R;

/**
 * CPU cooling screen: the same flow as the other animation fragments, with its own animation and status text.
 */
public class CpuCoolerAnimationFragment extends GetMoreSpaceCleanAnimationFragment {
    public static final String TAG = CpuCoolerAnimationFragment.class.getSimpleName();

    @Override
    protected String getProgressAnimation() {
        return getString(R.string.cpu_cooler_progress_json);
    }

    @Override
    protected String getCompletionAnimation() {
        return getString(R.string.cpu_cooler_completion_json);
    }

    @Override
    protected String getAssetsFolder() {
        return getString(R.string.cpu_cooler_assets);
    }

    @Override
    protected String getStatusText() {
        return getString(R.string.cooling_your_device);
    }
}
