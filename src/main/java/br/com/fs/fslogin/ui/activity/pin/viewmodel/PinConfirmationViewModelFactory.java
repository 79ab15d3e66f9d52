/*
 * Supplies PinConfirmationViewModel instances to ViewModelProvider. Each instance is built from a
 * static repository and timer that are created only when first needed. Every view model this
 * factory creates shares those two objects until reset or a swap method replaces them, and tests
 * call the swap methods before create to inject substitutes.
 */
package br.com.fs.fslogin.ui.activity.pin.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import br.com.fs.fslogin.login.repository.PinConfirmationRepository;
import br.com.fs.fslogin.provider.timer.RetryCountDownSource;
import br.com.fs.fslogin.provider.timer.RetryCountDownTimer;

public class PinConfirmationViewModelFactory implements ViewModelProvider.Factory {
    private static PinConfirmationRepository pinConfirmationRepository;
    private static RetryCountDownSource timerProvider;

    /**
     * Clears only the repository, so the next providesPINConfirmationRepository call builds a new
     * one. The timer is kept.
     */
    public static void reset() {
        pinConfirmationRepository = null;
    }

    public static PinConfirmationRepository providesPINConfirmationRepository() {
        if (pinConfirmationRepository == null) {
            pinConfirmationRepository = new PinConfirmationRepository();
        }

        return pinConfirmationRepository;
    }

    public static RetryCountDownSource providesTimerProvider() {
        if (timerProvider == null) {
            timerProvider = new RetryCountDownTimer();
        }

        return timerProvider;
    }

    /**
     * Returns null before providesPINConfirmationRepository has run, or after reset.
     */
    public static PinConfirmationRepository getPinConfirmationRepository() {
        return pinConfirmationRepository;
    }

    public static void swapRepositoryForTest(PinConfirmationRepository repository) {
        pinConfirmationRepository = repository;
    }

    public static void swapTimerProviderForTest(RetryCountDownSource timerProviderForTest) {
        timerProvider = timerProviderForTest;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored. The unchecked cast means that asking for any other class fails
        // with a ClassCastException where the caller uses the result.
        return (T) new PinConfirmationViewModel(providesPINConfirmationRepository(), providesTimerProvider());
    }
}
