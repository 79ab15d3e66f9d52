/*
 * Marks a RetryCountDown as an intermediate tick or the final update.
 */
package br.com.fs.fslogin.provider.timer;

public enum RetryCountDownState {
    TICK, FINISH
}
