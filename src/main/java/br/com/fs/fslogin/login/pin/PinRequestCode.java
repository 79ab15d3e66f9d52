/*
 * Turns status codes from a PIN request response into enum values and then into PinState, using
 * the same lookup and UNKNOWN_STATE fallback as the other code enums.
 */
package br.com.fs.fslogin.login.pin;

import java.util.LinkedHashMap;
import java.util.Map;

public enum PinRequestCode {
    SUCCESS_REQUEST(200),
    SUCCESS_ENQUEUE_REQUEST(202),
    ERROR_MSISDN(400),
    ERROR_TOKEN(401),
    UNKNOWN_STATE(-1);

    private final int code;
    private static final Map<Integer, PinRequestCode> codeLookup = new LinkedHashMap<>();

    static {
        for (PinRequestCode state : PinRequestCode.values()) {
            codeLookup.put(state.code, state);
        }
    }

    PinRequestCode(int code) {
        this.code = code;
    }

    /**
     * Any code without an entry, such as 500, gives UNKNOWN_STATE.
     */
    public static PinRequestCode fromCode(int code) {
        PinRequestCode state = codeLookup.get(code);
        if (state == null) {
            return UNKNOWN_STATE;
        }

        return state;
    }

    public PinState toPinState() {
        switch (this) {
            // Both 200 and the queued 202 count as a successful PIN request, so callers need not
            // tell them apart.
            case SUCCESS_REQUEST:
            case SUCCESS_ENQUEUE_REQUEST:
                return PinState.SUCCESS_REQUEST_PIN;
            case ERROR_TOKEN:
                return PinState.ERROR_TOKEN;
            case ERROR_MSISDN:
                return PinState.ERROR_MSISDN;
            case UNKNOWN_STATE:
            default:
                return PinState.UNKNOWN_STATE;
        }
    }
}
