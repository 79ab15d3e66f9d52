/*
 * Checks that SafeBrowsingUsage messages keep their content through Wire. Each test builds a
 * message, serializes it with toByteArray and parses the bytes back with a fresh Wire. It then
 * compares the copy with the original, both as a whole and field by field for the fields that
 * matter.
 */
package metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.peltara.bluffdale.messages.safe_browsing.PCPOperatingMode;
import com.squareup.wire.Wire;

import java.util.Arrays;

import org.junit.Test;

public class SafeBrowsingUsageTest {

    @Test
    public void usageSurvivesTheWireRoundTrip() throws Exception {
        SafeBrowsingUsage usage = new SafeBrowsingUsage.Builder()
                .timestamp_begin("2026-12-01T00:00:00Z")
                .safe_browsing_enabled(true)
                .total_urls_checked(42)
                .total_check_seconds(1.5f)
                .urls_blocked(3)
                .operating_mode(PCPOperatingMode.FULL_VPN_TUNNEL)
                .stats(new SafeBrowsingNetworkStats.Builder().build())
                .build();

        // A plain Wire instance parses the bytes, with no extensions registered.
        SafeBrowsingUsage read = new Wire().parseFrom(usage.toByteArray(), SafeBrowsingUsage.class);

        assertEquals(usage, read);
        assertEquals(Integer.valueOf(42), read.total_urls_checked);
        assertEquals(PCPOperatingMode.FULL_VPN_TUNNEL, read.operating_mode);
        // An empty nested message comes back as a present, equal message rather than null.
        assertEquals(new SafeBrowsingNetworkStats.Builder().build(), read.stats);
        // A field never set stays null after the round trip.
        assertNull(read.urls_warned);
    }

    @Test
    public void errorsSurviveTheWireRoundTrip() throws Exception {
        SafeBrowsingUsage usage = new SafeBrowsingUsage.Builder()
                .errors(Arrays.asList(
                        new SafeBrowsingError.Builder().code(SafeBrowsingErrorCode.SB_ERROR_VPN_UNREACHABLE).message("tunnel down").build(),
                        new SafeBrowsingError.Builder().code(SafeBrowsingErrorCode.SB_ERROR_CONFIG_INVALID).build()))
                .build();

        SafeBrowsingUsage read = new Wire().parseFrom(usage.toByteArray(), SafeBrowsingUsage.class);

        assertEquals(usage, read);
        assertEquals(SafeBrowsingErrorCode.SB_ERROR_VPN_UNREACHABLE, read.errors.get(0).code);
        assertEquals("tunnel down", read.errors.get(0).message);
        // The second error has no message, so this shows an element with an unset string survives
        // inside the repeated field.
        assertEquals(SafeBrowsingErrorCode.SB_ERROR_CONFIG_INVALID, read.errors.get(1).code);
        // The toString output must match as well.
        assertEquals(usage.toString(), read.toString());
    }
}
