package com.miterio.optimizer.client.features.applock.contract;

/**
 * Which check the app-lock settings ask for first, by the lock type that is set.
 */
public interface LockValidationContract {

    interface View {

        void onLockTypeNone();

        void onLockTypePin();

        void onLockTypePattern();
    }
}
