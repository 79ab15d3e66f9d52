/*
 * Counts down a retry delay with Android's CountDownTimer and publishes each tick and the finish
 * as RetryCountDown values on a LiveData. startCountDown uses 90 seconds in 1-second steps. Each
 * startTimer call cancels any running timer and returns a new LiveData, so observers of an earlier
 * one get no further updates.
 */
package br.com.fs.fslogin.provider.timer;

import android.os.CountDownTimer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class RetryCountDownTimer implements RetryCountDownSource {

    private MutableLiveData<RetryCountDown> retryCountDownLiveData;
    private CountDownTimer timer;

    @Override
    public LiveData<RetryCountDown> startCountDown() {
        return startTimer(90000, 1000);
    }

    public LiveData<RetryCountDown> startTimer(long until, long interval) {
        retryCountDownLiveData = new MutableLiveData<>();

        if (timer != null) {
            timer.cancel();
        }

        timer = new CountDownTimer(until, interval) {

            @Override
            public void onTick(long millisUntilFinished) {
                retryCountDownLiveData.postValue(new RetryCountDown(millisUntilFinished, RetryCountDownState.TICK));
            }

            @Override
            public void onFinish() {
                retryCountDownLiveData.postValue(new RetryCountDown(0, RetryCountDownState.FINISH));
            }
        }.start();

        return retryCountDownLiveData;

    }

}
