package br.com.fs.fslogin.ui.phonemask;

import android.content.Context;
import android.text.Editable;

/**
 * Validates the masked phone field as the user types: the area code and the mobile prefix are checked
 * as soon as they are typed, and the number is complete at eleven digits.
 */
public final class PhoneMaskFormatter {

    public static final String EMPTY_MESSAGE = "Informe o número do seu celular";
    public static final String INCOMPLETE_MESSAGE = "Número de celular incompleto";
    public static final String INVALID_AREA_CODE_MESSAGE = "DDD inválido";
    public static final String INVALID_MOBILE_MESSAGE = "Número de celular inválido";

    /**
     * The verdict of one apply: valid (nothing wrong so far), complete, and the message to show.
     */
    public static final class PhoneMaskState {
        private boolean valid;
        private boolean complete;
        private String message;

        public boolean isValid() {
            return valid;
        }

        public boolean isComplete() {
            return complete;
        }

        public String getMessage() {
            return message;
        }

        void set(boolean valid, boolean complete, String message) {
            this.valid = valid;
            this.complete = complete;
            this.message = message;
        }
    }

    private static PhoneMaskFormatter instance;

    private String value = "";

    private PhoneMaskFormatter() {
    }

    public static synchronized PhoneMaskFormatter getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneMaskFormatter();
        }
        return instance;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void apply(Editable s, PhoneMaskState state) {
        setValue(s.toString());
        String digits = PhoneMaskPatterns.NON_DIGIT.matcher(value).replaceAll("");

        if (digits.length() >= 2 && !PhoneMaskPatterns.AREA_CODE.matcher(digits.substring(0, 2)).matches()) {
            state.set(false, false, INVALID_AREA_CODE_MESSAGE);
        } else if (digits.length() >= 3 && !PhoneMaskPatterns.MOBILE_PREFIX.matcher(digits.substring(2, 3)).matches()) {
            state.set(false, false, INVALID_MOBILE_MESSAGE);
        } else if (digits.length() < PhoneMaskPatterns.PHONE_DIGITS) {
            state.set(true, false, INCOMPLETE_MESSAGE);
        } else {
            state.set(true, true, null);
        }
    }
}
