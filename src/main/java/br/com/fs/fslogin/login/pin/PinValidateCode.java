/*
 * Turns status codes returned when a PIN is validated into enum values and then into PinState;
 * unknown codes become UNKNOWN_STATE.
 */
package br.com.fs.fslogin.login.pin;

import java.util.LinkedHashMap;
import java.util.Map;

public enum PinValidateCode {
    SUCCES_VALID_PIN(200),
    ERROR_INVALID_TRANSACTION_ID(400),
    ERROR_INVALID_TRANSACTION_ID_PINCODE(401),
    ERROR_EXPIRED_TRANSACTION_ID(403),
    UNKNOWN_STATE(-1);

    private final int code;
    private static final Map<Integer, PinValidateCode> codeLookup = new LinkedHashMap<>();

    static {
        // Filled in the static block because enum constructors cannot reach this static map; every
        // code here is distinct, so no entry overwrites another.
        for (PinValidateCode state : PinValidateCode.values()) {
            codeLookup.put(state.code, state);
        }
    }

    PinValidateCode(int code) {
        this.code = code;
    }

    public static PinValidateCode fromCode(int code) {
        PinValidateCode state = codeLookup.get(code);
        if (state == null) {
            return UNKNOWN_STATE;
        }

        return state;
    }

    public PinState toPinState() {
        switch (this) {
            case SUCCES_VALID_PIN:
                return PinState.SUCCESS_VALIDATED_PIN;
            // 401 is read here as a bad transaction ID and PIN pair, unlike the token error that
            // 401 means in the other code enums.
            case ERROR_INVALID_TRANSACTION_ID_PINCODE:
                return PinState.ERROR_INVALID_TRANSACTION_ID_PINCODE;
            case ERROR_INVALID_TRANSACTION_ID:
                return PinState.ERROR_INVALID_TRANSACTION_ID;
            case ERROR_EXPIRED_TRANSACTION_ID:
                return PinState.ERROR_EXPIRED_TRANSACTION_ID;
            case UNKNOWN_STATE:
            default:
                return PinState.UNKNOWN_STATE;
        }
    }
}
