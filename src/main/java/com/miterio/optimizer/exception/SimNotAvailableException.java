package com.miterio.optimizer.exception;

/**
 * Thrown when a feature needs a SIM card and none is ready.
 */
public class SimNotAvailableException extends Exception {

    private final int mSimState;

    public SimNotAvailableException(int simState) {
        super("SIM not available, state: " + simState);
        mSimState = simState;
    }

    public int getSimState() {
        return mSimState;
    }
}
