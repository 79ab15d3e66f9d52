package com.miterio.optimizer.client.features.applock.contract;

/**
 * Checks a typed PIN or a drawn pattern against the stored secret.
 */
public interface PinPatternValidatorContract {

    interface View {

        void onPinSuccess();

        void onPinFailure();

        void onPatternSuccess();

        void onPatternFailure();
    }
}
