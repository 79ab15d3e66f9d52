/*
 * Contract for starting a retry countdown whose progress is observed through LiveData.
 */
package br.com.fs.fslogin.provider.timer;

import androidx.lifecycle.LiveData;

public interface RetryCountDownSource {

    LiveData<RetryCountDown> startCountDown();

}
