/*
 * Lists the error kinds, each tied to the number that getValue hands to Wire instead of its
 * ordinal: SB_ERROR_VENDOR has ordinal 1 but writes 1000.
 */
package metrics;

import com.squareup.wire.ProtoEnum;

public enum SafeBrowsingErrorCode implements ProtoEnum
{
    SB_ERROR_NONE(0),
    SB_ERROR_VENDOR(1000),
    SB_ERROR_CONFIG_INVALID(1004),
    SB_ERROR_VPN_UNREACHABLE(1005),
    SB_ERROR_UNKNOWN(1006),

    ;

    private final int code;

    private SafeBrowsingErrorCode(int code) {
        this.code = code;
    }

    @Override
    public int getValue() {
        return code;
    }
}
