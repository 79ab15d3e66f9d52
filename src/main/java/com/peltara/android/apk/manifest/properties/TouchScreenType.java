/*
 * Maps touchscreen kinds to integer codes from 0 to 3 and to labels. toString returns the label,
 * and the static loop fills private maps keyed by code and by label.
 */
package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;
import java.util.Map;

public enum TouchScreenType {
    /**
     * FINGER comes first with value 3, so ordinal 0 does not mean value 0; UNDEFINED is value 0 at
     * ordinal 3.
     */
    FINGER      (3, "finger"),
    NO_TOUCH    (1, "notouch"),
    STYLUS      (2, "stylus"),
    UNDEFINED   (0, "undefined");

    public final int value;
    public final String label;

    TouchScreenType(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public String toString() {
        return label;
    }

    private static final Map<Integer, TouchScreenType> valueLookup = new HashMap<Integer, TouchScreenType>();
    private static final Map<String , TouchScreenType> labelLookup = new HashMap<String , TouchScreenType>();

    static {
        for (TouchScreenType e : values()) {
            valueLookup.put(e.value, e);
            labelLookup.put(e.label, e);
        }
    }

}
