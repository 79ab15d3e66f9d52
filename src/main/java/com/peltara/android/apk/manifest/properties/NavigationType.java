/*
 * Gives each navigation kind an integer code from 0 to 4 and a label used by toString. The static
 * block fills private maps keyed by code and by label, and each lookup key is unique.
 */
package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;
import java.util.Map;

public enum NavigationType {
    /**
     * Constants are alphabetical rather than sorted by code: DPAD has ordinal 0 and value 2, and
     * UNDEFINED has ordinal 3 and value 0.
     */
    DPAD            (2, "dpad"),
    NONAV           (1, "nonav"),
    TRACKBALL       (3, "trackball"),
    UNDEFINED       (0, "undefined"),
    WHEEL           (4, "wheel");

    public final int value;
    public final String label;

    NavigationType(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public String toString() {
        return label;
    }

    private static final Map<Integer, NavigationType> valueLookup = new HashMap<Integer, NavigationType>();
    private static final Map<String , NavigationType> labelLookup = new HashMap<String , NavigationType>();

    static {
        for (NavigationType e : values()) {
            valueLookup.put(e.value, e);
            labelLookup.put(e.label, e);
        }
    }

}
