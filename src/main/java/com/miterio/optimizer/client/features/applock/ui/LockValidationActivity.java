/*
 * Checks the stored lock type and either goes straight to the app selection screen or adds a PIN
 * or pattern confirmation fragment into the lock_validation_fragment container. The presenter
 * reports the type through the three onLockType callbacks, and a confirmed lock comes back as
 * event 616 through onActivityCallback.
 */
package com.miterio.optimizer.client.features.applock.ui;

import android.content.Intent;
import android.os.Bundle;

import com.miterio.optimizer.client.AbstractActivity;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.features.applock.contract.LockValidationContract;
import com.miterio.optimizer.client.features.applock.presenter.LockValidationPresenter;

public class LockValidationActivity extends AbstractActivity implements LockValidationContract.View {

    private LockValidationPresenter lockValidationPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_validation);

    }

    @Override
    protected void initViews() {
        // The view is subscribed before validate, so the presenter's type callback has a view to
        // reach.
        lockValidationPresenter = new LockValidationPresenter(getApplicationContext());
        lockValidationPresenter.subscribeView(this);
        lockValidationPresenter.validate();

    }

    @Override
    protected void setupViewListeners() {
    }

    @Override
    public void onActivityCallback(int eventType, Object data) {

        // Only 616 is acted on, and every other code is ignored. PatternConfirmFragment, created
        // here with argument 7, sends this code to its host after a correct pattern.
        if (eventType == 616) {
            finishAndShowAppsScreen();
        }
    }

    private void finishAndShowAppsScreen() {
        startActivity(new Intent(this, AppLockUnLockSelectionActivity.class));
        // Calling finish removes this screen from the task, so pressing back on the apps screen
        // does not return here.
        finish();
    }

    @Override
    public void onLockTypeNone() {
        finishAndShowAppsScreen();
    }

    @Override
    public void onLockTypePin() {
        getSupportFragmentManager().beginTransaction().add(R.id.lock_validation_fragment, PinConfirmFragment.newInstance(6)).commit();
    }

    @Override
    public void onLockTypePattern() {
        getSupportFragmentManager().beginTransaction().add(R.id.lock_validation_fragment, PatternConfirmFragment.newInstance(7)).commit();
    }

    @Override
    public void onAnimationComplete() {

    }

    @Override
    protected void onDestroy() {
        if (lockValidationPresenter.wasSubscribed(this)) {
            lockValidationPresenter.unsubscribeView(this);
        }

        super.onDestroy();
    }
}
