package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;
import java.util.Map;

/**
 * Values step by 0x10, from 0 for ADJUST_UNSPECIFIED to 0x30 for ADJUST_NOTHING, listed in descending
 * order, so no ordinal equals its value.
 */
public enum SoftInputAdjust {
    ADJUST_NOTHING          (0x30, "adjustNothing"),
    ADJUST_PATH             (0x20, "adjustPan"),
    ADJUST_RESIZE           (0x10, "adjustResize"),
    ADJUST_UNSPECIFIED      (0, "adjustUnspecified");

    public final int value;
    public final String label;

    SoftInputAdjust(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public String toString() {
        return label;
    }

    private static final Map<Integer, SoftInputAdjust> valueLookup = new HashMap<Integer, SoftInputAdjust>();
    private static final Map<String , SoftInputAdjust> labelLookup = new HashMap<String , SoftInputAdjust>();

    static {
        // Label lookup uses the manifest spelling returned by toString, not the constant name.
        for (SoftInputAdjust e : values()) {
            valueLookup.put(e.value, e);
            labelLookup.put(e.label, e);
        }
    }

}
