/*
 * Runs the PIN sign-in steps: getPin asks the repository to send a PIN, resendPin sends it again,
 * and validatePin checks the code the user typed. Every LiveData the repository returns goes
 * through saveCurrentStateFromRepositoryCall. That method stores each result in currentState and,
 * depending on its state, starts the next repository call: sign in with a custom token, fetch a
 * custom token, or resend automatically. A result that needs no further step is posted to the
 * shared resultLiveData. getPin should run first, because resendPin and validatePin depend on the
 * phone data and transaction id it leaves behind.
 */
package br.com.fs.fslogin.ui.activity.pin.viewmodel;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import br.com.fs.fslogin.login.pin.PinFlowResult;
import br.com.fs.fslogin.login.pin.PinState;
import br.com.fs.fslogin.login.repository.PinConfirmationRepository;
import br.com.fs.fslogin.provider.timer.RetryCountDown;
import br.com.fs.fslogin.provider.timer.RetryCountDownSource;
import br.com.fs.fslogin.utils.extensions.LoginInfoHolder;

public class PinConfirmationViewModel extends ViewModel {
    private final PinConfirmationRepository pinConfirmationRepository;

    /**
     * Shared output for every flow. Any result that needs no follow-up step is set here, so an
     * observer of an earlier call also sees results from later calls.
     */
    private MutableLiveData<PinFlowResult> resultLiveData;
    private RetryCountDownSource timerProvider;

    /**
     * Latest result from any repository call, including chained ones. resendPin and validatePin
     * read the transaction id from it.
     */
    private PinFlowResult currentState;
    private String msisdn;
    private String locale;
    private String smshash;
    /**
     * Set by validatePin and read later, when a validated PIN leads to fetchCustomToken.
     */
    private boolean isClaro = false;
    private boolean isLandingPhone = false;

    public PinConfirmationViewModel(PinConfirmationRepository pinConfirmationRepository, RetryCountDownSource timerProvider) {
        this.pinConfirmationRepository = pinConfirmationRepository;
        this.resultLiveData = new MutableLiveData<>();
        this.timerProvider = timerProvider;
    }

    /**
     * The three arguments are kept so that resendPin's fallback and the automatic-resend branch
     * can send the PIN again with the same values.
     */
    public LiveData<PinFlowResult> getPin(String msisdn, String locale, String smshash) {
        this.msisdn = msisdn;
        this.locale = locale;
        this.smshash = smshash;

        LiveData<PinFlowResult> resultLiveData = pinConfirmationRepository.sendPin(msisdn, locale, smshash);
        return saveCurrentStateFromRepositoryCall(resultLiveData);
    }

    public LiveData<PinFlowResult> resendPin() {
        // Without a result from an earlier call there is no transaction id, so the request is
        // repeated from the start.
        String transactionId = currentState != null ? currentState.getTransactionId() : null;

        if (transactionId != null) {
            LiveData<PinFlowResult> resultLiveData = pinConfirmationRepository.resendPin(transactionId, smshash);
            return saveCurrentStateFromRepositoryCall(resultLiveData);
        } else {
            // Fallback solution
            return getPin(msisdn, locale, smshash);
        }
    }

    /**
     * If no repository result has arrived yet, the repository is not called. The caller gets a new
     * LiveData that nothing ever sets, so its observer receives no value.
     */
    public LiveData<PinFlowResult> validatePin(String pin, boolean isClaro, boolean isLandingPhone) {
        final MutableLiveData<PinFlowResult> resultLiveData = new MutableLiveData<>();

        // Stored before the call because the chained fetchCustomToken step reads them only when
        // the validation result arrives.
        this.isLandingPhone = isLandingPhone;
        this.isClaro = isClaro;

        if (currentState != null) {
            // Avoid NullPointerException
            String transactionId = currentState.getTransactionId();
            LiveData<PinFlowResult> repositoryCallLiveData = pinConfirmationRepository.validatePin(transactionId, pin);

            return saveCurrentStateFromRepositoryCall(repositoryCallLiveData);
        }

        return resultLiveData;
    }

    public LiveData<RetryCountDown> countDownRetry() {
        return timerProvider.startCountDown();
    }

    /**
     * switchMap makes the returned LiveData follow whichever source apply returns for each new
     * value of repositoryCall. Each branch that calls this method again therefore chains another
     * step. For example, SUCCESS_VALIDATED_PIN with flags enabled goes to fetchCustomToken, and
     * that call's result goes through these same checks.
     */
    private LiveData<PinFlowResult> saveCurrentStateFromRepositoryCall(final LiveData<PinFlowResult> repositoryCall) {
        return Transformations.switchMap(repositoryCall, new Function<PinFlowResult, LiveData<PinFlowResult>>() {
            @Override
            public LiveData<PinFlowResult> apply(PinFlowResult input) {
                currentState = input;

                if (currentState.getState() == PinState.SUCCESS_VALIDATE_AUTH) {
                    // The token is read from the source's current value, which is the input being
                    // handled here.
                    LiveData<PinFlowResult> repositoryCallLiveData = pinConfirmationRepository.signInWithCustomToken2(repositoryCall.getValue().getCustomToken());
                    return saveCurrentStateFromRepositoryCall(repositoryCallLiveData);
                } else if (currentState.getState() == PinState.SUCCESS_VALIDATED_PIN) {
                    if (LoginInfoHolder.INSTANCE.isCustomTokenWithFlags()) {
                        LiveData<PinFlowResult> repositoryCallLiveData = pinConfirmationRepository.fetchCustomToken(input.getCustomToken(), isClaro, isLandingPhone);
                        return saveCurrentStateFromRepositoryCall(repositoryCallLiveData);
                    } else {
                        LiveData<PinFlowResult> repositoryCallLiveData = pinConfirmationRepository.signInWithCustomToken2(input.getCustomToken());
                        return saveCurrentStateFromRepositoryCall(repositoryCallLiveData);
                    }
                } else if (currentState.isAutomaticResend()) {
                    LiveData<PinFlowResult> repositoryCallLiveData = pinConfirmationRepository.sendPin(msisdn, locale, smshash);
                    return saveCurrentStateFromRepositoryCall(repositoryCallLiveData);
                } else {
                    // A result with no follow-up is published on the shared field. That field is
                    // also returned, so switchMap keeps observing it.
                    resultLiveData.setValue(input);
                    return resultLiveData;
                }
            }
        });
    }
}
