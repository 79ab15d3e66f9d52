/*
 * Links each keyboard kind to an integer code and a lower-case label, and returns the label from
 * toString. Two private maps, built by the static loop, index the constants by code and by label.
 */
package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;
import java.util.Map;

public enum KeyboardType {
    NO_KEYS     (1,  "nokeys"),
    QWERTY      (2,  "qwerty"),
    TWELVEKEY   (3,  "twelvekey"),
    /**
     * UNDEFINED is declared last, so ordinal() and value differ for every constant: NO_KEYS has
     * ordinal 0 but value 1, and UNDEFINED has ordinal 3 but value 0.
     */
    UNDEFINED   (0,  "undefined");

    public final int value;
    public final String label;

    KeyboardType(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public String toString() {
        return label;
    }

    private static final Map<Integer, KeyboardType> valueLookup = new HashMap<Integer, KeyboardType>();
    private static final Map<String , KeyboardType> labelLookup = new HashMap<String , KeyboardType>();

    static {
        for (KeyboardType e : values()) {
            valueLookup.put(e.value, e);
            labelLookup.put(e.label, e);
        }
    }

}
