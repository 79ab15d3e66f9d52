package com.peltara.bluffdale.messages.safe_browsing;

import com.squareup.wire.ProtoEnum;

/**
 * How the safe-browsing protection runs on the device; sent as SafeBrowsingUsage.operating_mode.
 */
public enum PCPOperatingMode implements ProtoEnum
{
    FULL_VPN_TUNNEL(0),

    ;

    private final int value;

    private PCPOperatingMode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
