/*
 * Puts the battery saver fragment in the container and, on a DRAINING_APP request, replaces it
 * with the given fragment on a back stack entry named BatteryDrainingFragment.TAG.
 */
package com.miterio.optimizer.client.features.batterysaver.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miterio.optimizer.client.AbstractActivity;
import com.miterio.optimizer.client.AppNavigation;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.utils.AppConstants;

/**
 * Hosts the battery saver and, on request, the draining-apps list over it. A launch_screen of
 * BATTERY_DRAINING_APP opens straight on the draining apps.
 */
public final class BatterySaverActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_saver);
        // Only on first creation; after a recreate the fragment manager restores the saver and any
        // draining fragment itself, so adding again would stack duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.battery_saver_container, new BatterySaverFragment())
                    .commit();
            // A missing extra defaults to BATTERY_SAVER, so a plain launch stays on the saver. The
            // draining case goes through the same callback as a later request, so back from the
            // draining list still returns to the saver.
            if (getIntent().getIntExtra(AppConstants.LAUNCH_SCREEN, AppConstants.Screen.BATTERY_SAVER)
                    == AppConstants.Screen.BATTERY_DRAINING_APP) {
                onActivityCallback(AppNavigation.DRAINING_APP, new BatteryDrainingFragment());
            }
        }
    }

    /**
     * DRAINING_APP shows the given fragment over the saver; FINISH_BATTERY_SAVER goes back to the
     * saver.
     */
    @Override
    public void onActivityCallback(int requestCode, Object data) {
        // A DRAINING_APP request whose data is not a Fragment does nothing.
        if (requestCode == AppNavigation.DRAINING_APP && data instanceof Fragment) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.battery_saver_container, (Fragment) data)
                    .addToBackStack(BatteryDrainingFragment.TAG)
                    .commit();
        } else if (requestCode == AppNavigation.FINISH_BATTERY_SAVER) {
            // Pops back to the state before the entry named TAG, which removes the draining list;
            // if no such entry is on the stack, nothing is popped.
            getSupportFragmentManager().popBackStack(BatteryDrainingFragment.TAG,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setupViewListeners() {
    }

    @Override
    public void onAnimationComplete() {
    }
}
