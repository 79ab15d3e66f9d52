/*
 * A Wire message with no fields, made only through Builder.build(), which passes the builder to
 * the private constructor for setBuilder. Equality goes by type alone, so any two instances are
 * equal.
 */
package metrics;

import com.squareup.wire.Message;

/**
 * The network statistics part of SafeBrowsingUsage (tag 110). It carries no fields of its own yet.
 */
public final class SafeBrowsingNetworkStats extends Message
{
    private SafeBrowsingNetworkStats(SafeBrowsingNetworkStats.Builder builder) {
        super();
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SafeBrowsingNetworkStats;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with that type-only equals.
        return 0;
    }

    public static final class Builder extends Message.Builder<SafeBrowsingNetworkStats>
    {
        public Builder() {
        }

        public Builder(SafeBrowsingNetworkStats message) {
            super(message);
        }

        @Override
        public SafeBrowsingNetworkStats build() {
            return new SafeBrowsingNetworkStats(this);
        }
    }
}
