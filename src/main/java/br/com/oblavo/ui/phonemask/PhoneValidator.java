package br.com.oblavo.ui.phonemask;

import android.content.Context;

/**
 * Validates a Brazilian mobile number typed as "(##) #####-####": eleven digits, a valid area code
 * (DDD, two digits from 1 to 9) and a number starting with 9.
 */
public final class PhoneValidator {

    public static final String PHONE_NUMBER_MUST_HAVE_ELEVEN_DIGITS = "O número deve ter 11 dígitos.";
    static final String INVALID_AREA_CODE = "DDD inválido.";
    static final String MOBILE_MUST_START_WITH_NINE = "O número de celular deve começar com 9.";

    private static final int DIGITS = 11;

    private static PhoneValidator instance;

    private PhoneValidator() {
    }

    public static synchronized PhoneValidator getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneValidator();
        }
        return instance;
    }

    public boolean isValid(String phone) {
        ParcialResult result = new ParcialResult();
        isValid(phone, result);
        return result.isValid();
    }

    /**
     * Fills result: not even partially valid while digits are missing or the area code is wrong;
     * partially valid when only the mobile's leading 9 is missing; valid otherwise.
     */
    public void isValid(CharSequence phone, ParcialResult result) {
        String digits = PhoneFormater.PATTERN_ONLY_NUMBERS.matcher(phone).replaceAll("");
        if (digits.length() != DIGITS) {
            result.set(false, false, PHONE_NUMBER_MUST_HAVE_ELEVEN_DIGITS);
        } else if (digits.charAt(0) == '0' || digits.charAt(1) == '0') {
            result.set(false, false, INVALID_AREA_CODE);
        } else if (digits.charAt(2) != '9') {
            result.set(true, false, MOBILE_MUST_START_WITH_NINE);
        } else {
            result.set(true, true, null);
        }
    }

    /**
     * The outcome of one validation; reused by the text watcher on every edit.
     */
    public static final class ParcialResult {

        private boolean parciallyValid;
        private boolean valid;
        private String message;

        void set(boolean parciallyValid, boolean valid, String message) {
            this.parciallyValid = parciallyValid;
            this.valid = valid;
            this.message = message;
        }

        public boolean isParciallyValid() {
            return parciallyValid;
        }

        public boolean isValid() {
            return valid;
        }

        public String getMessage() {
            return message;
        }
    }
}
