package com.miterio.optimizer.client.features.applock.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.miterio.optimizer.client.AbstractActivity;
import com.miterio.optimizer.client.AppNavigation;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.features.applock.presenter.LockTypeProvider;

/**
 * Shown by LockService over a locked app (its package in Intent.EXTRA_TEXT). It asks for the PIN
 * or the pattern, whichever lock type is set, and finishes once the app is unlocked. Back leaves
 * to the home screen, so the locked app stays covered.
 */
public final class AppsLockInterceptorActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_lock_interceptor);
        if (savedInstanceState == null) {
            showValidation(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showValidation(intent);
    }

    private void showValidation(Intent intent) {
        Fragment fragment = new LockTypeProvider(this).getCurrentLockType() == LockTypeProvider.LOCK_TYPE_PATTERN
                ? new PatternValidationFragment() : new PinValidationFragment();
        Bundle args = new Bundle();
        args.putString(Intent.EXTRA_TEXT, intent.getStringExtra(Intent.EXTRA_TEXT));
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lock_interceptor_container, fragment)
                .commitNow();
    }

    @Override
    public void onActivityCallback(int requestCode, Object data) {
        if (requestCode == AppNavigation.APP_UNLOCKED_SUCCESSFULLY) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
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
