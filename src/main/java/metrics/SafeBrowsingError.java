/*
 * Carries one safe browsing error as a Wire protobuf message with an error code under tag 1 and a
 * text under tag 2. Callers set both on the Builder and call build; the private constructor then
 * copies them into final fields and passes the builder to the base class.
 */
package metrics;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SafeBrowsingError extends Message
{
    public static final SafeBrowsingErrorCode DEFAULT_CODE = SafeBrowsingErrorCode.SB_ERROR_NONE;

    @ProtoField(tag = 1, type = Message.Datatype.ENUM)
    public final SafeBrowsingErrorCode code;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String  message;

    private SafeBrowsingError(SafeBrowsingError.Builder builder) {
        super();
        this.code = builder.code;
        this.message = builder.message;
        setBuilder(builder);
    }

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
        // The hash is cached in the base class field hashCode, where 0 means not yet computed.
        // Example: code null and message "a" give 0, then 0*37 + 97 = 97. An enum's hash is
        // identity based, so the value can differ between JVM runs and should not be stored.
        int result = hashCode;
        if (result == 0) {
            result = ((code != null) ? code.hashCode() : 0);
            result = result * 37 + ((message != null) ? message.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SafeBrowsingError>
    {
        public SafeBrowsingErrorCode code;

        public String  message;

        public Builder() {
        }

        public final SafeBrowsingError.Builder code(SafeBrowsingErrorCode code) {
            this.code = code;
            return this;
        }

        public final SafeBrowsingError.Builder message(String message) {
            this.message = message;
            return this;
        }

        @Override
        public SafeBrowsingError build() {
            return new SafeBrowsingError(this);
        }
    }
}
