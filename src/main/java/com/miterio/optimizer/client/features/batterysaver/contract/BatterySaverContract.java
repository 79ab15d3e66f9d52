package com.miterio.optimizer.client.features.batterysaver.contract;

import yml.com.baselibrary.BaseView;

/**
 * The battery saver screen and the state changes its presenter reports to it.
 */
public interface BatterySaverContract {

    interface View extends BaseView {

        void onBluetoothOnOff();

        /** NFC is switching on or off; the final state follows through onNfcOnOff. */
        void onNfcTurningOnOff();

        void onNfcOnOff();
    }
}
