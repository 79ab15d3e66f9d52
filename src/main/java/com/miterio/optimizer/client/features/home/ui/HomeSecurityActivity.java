/*
 * Hosts a single HomeSecurityFragment in the activity_home_security layout and passes later
 * intents on to it. onCreate reuses a fragment that the manager already holds and adds a new one
 * only when none is found; onNewIntent then hands each new intent to that fragment's parseIntent.
 */
package com.miterio.optimizer.client.features.home.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.miterio.optimizer.client.AbstractActivity;
import com.miterio.optimizer.client.R;

public class HomeSecurityActivity extends AbstractActivity {

    Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_security);
        // Looking the fragment up first avoids adding a second copy when the fragment manager has
        // restored one after the activity is recreated.
        mFragment = getSupportFragmentManager().findFragmentById(R.id.home_security_activity);
        if (mFragment == null) {
            mFragment = new HomeSecurityFragment();

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.home_security_activity, mFragment)
                    .commit();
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

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mFragment instanceof HomeSecurityFragment) {
            ((HomeSecurityFragment) mFragment).parseIntent(intent);
        }
    }
}
