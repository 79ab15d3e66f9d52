/*
 * Turns integer status codes from a PIN auth response into enum values, and then into the shared
 * PinState; calling fromCode and then toPinState takes a code to a PinState.
 */
package br.com.fs.fslogin.login.pin;

import java.util.LinkedHashMap;
import java.util.Map;

public enum PinAuthCode {

    SUCCESS_REQUEST(200),
    ERROR_INVALID_TRANSACTION_ID(400),
    ERROR_TOKEN(401),
    ERROR_EXPIRED_TRANSACTION_ID(403),
    ERROR_SERVER(500),
    UNKNOWN_STATE(-1);

    private final int code;
    private static final Map<Integer, PinAuthCode> codeLookup = new LinkedHashMap<>();

    static {
        // The map is filled here, after all constants exist, because an enum constructor cannot
        // touch this static map; -1 is registered for UNKNOWN_STATE as well.
        for (PinAuthCode state : PinAuthCode.values()) {
            codeLookup.put(state.code, state);
        }
    }

    PinAuthCode(int code) {
        this.code = code;
    }

    /**
     * Never returns null: e.g. 404 has no entry, so the lookup misses and UNKNOWN_STATE comes
     * back.
     */
    public static PinAuthCode fromCode(int code) {
        PinAuthCode state = codeLookup.get(code);
        if (state == null) {
            return UNKNOWN_STATE;
        }

        return state;
    }

    public PinState toPinState() {
        switch (this) {
            case SUCCESS_REQUEST:
                // A 200 here means the PIN was resent, not first requested.
                return PinState.SUCCESS_RESEND_PIN;
            case ERROR_INVALID_TRANSACTION_ID:
                return PinState.ERROR_INVALID_TRANSACTION_ID;
            case ERROR_TOKEN:
                return PinState.ERROR_TOKEN;
            case ERROR_EXPIRED_TRANSACTION_ID:
                return PinState.ERROR_EXPIRED_TRANSACTION_ID;
            case ERROR_SERVER:
                return PinState.ERROR_SERVER;
            case UNKNOWN_STATE:
            default:
                return PinState.UNKNOWN_STATE;
        }
    }
}
