/*
 * An activity that closes itself as soon as it is created or resumed; on Lollipop and later it
 * also removes its task, while older versions only finish.
 */
package com.miterio.optimizer.client.features.applock.ui;

import android.os.Build;
import android.os.Bundle;

import yml.com.baselibrary.BaseActivity;

public final class AppLockExitActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishIfNot();
    }

    @Override
    protected void onResume() {
        super.onResume();
        finishIfNot();
    }

    private void finishIfNot() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }
}
