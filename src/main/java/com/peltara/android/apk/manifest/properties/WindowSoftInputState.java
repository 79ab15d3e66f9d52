/*
 * Gives each soft-input state an integer code from 0 to 5 and a camel-case label returned by
 * toString. The static block puts every constant into private maps keyed by code and by label.
 * Because the declaration order differs from code order, ordinal() cannot stand in for the code.
 */
package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;
import java.util.Map;

public enum WindowSoftInputState {
    STATE_ALWAYS_HIDDEN         (3, "stateAlwaysHidden"),
    STATE_ALWAYS_VISIBLE        (5, "stateAlwaysVisible"),
    STATE_HIDDEN                (2, "stateHidden"),
    STATE_UNCHANGED             (1, "stateUnchanged"),
    STATE_VISIBLE               (4, "stateVisible"),
    /**
     * Declared last although its code is 0, so it has ordinal 5, while STATE_ALWAYS_HIDDEN has
     * ordinal 0 and code 3.
     */
    STATE_UNSPECIFIED           (0, "stateUnspecified");

    public final int value;
    public final String label;

    WindowSoftInputState(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public String toString() {
        return label;
    }

    private static final Map<Integer, WindowSoftInputState> valueLookup = new HashMap<Integer, WindowSoftInputState>();
    private static final Map<String , WindowSoftInputState> labelLookup = new HashMap<String , WindowSoftInputState>();

    static {
        for (WindowSoftInputState e : values()) {
            valueLookup.put(e.value, e);
            labelLookup.put(e.label, e);
        }
    }

}
