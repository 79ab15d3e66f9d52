package metrics;

import com.squareup.wire.Message;

/**
 * One entry in SafeBrowsingUsage.errors. Equality and the cached hash depend only on code and
 * message.
 */
public final class SafeBrowsingError extends Message
{
    /**
     * An absent code reads as SB_ERROR_NONE.
     */
    public static final SafeBrowsingErrorCode DEFAULT_CODE = SafeBrowsingErrorCode.SB_ERROR_NONE;

    public SafeBrowsingErrorCode code;

    public String  message;
    
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SafeBrowsingError)) {
            return false;
        }
        SafeBrowsingError that = (SafeBrowsingError) o;
        return equals(this.code, that.code) && equals(this.message, that.message);
    }

    @Override
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = ((code != null) ? code.hashCode() : 0);
            result = result * 37 + ((message != null) ? message.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}
