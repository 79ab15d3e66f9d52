package br.com.fs.fslogin.provider.timer;

/**
 * One countdown event: the milliseconds left and whether it is a tick or the finish.
 */
public class RetryCountDown {

    private final long value;
    private final RetryCountDownState state;

    public RetryCountDown(long value, RetryCountDownState state) {
        this.value = value;
        this.state = state;
    }

    public long getValue() {
        return value;
    }

    public RetryCountDownState getState() {
        return state;
    }
}
