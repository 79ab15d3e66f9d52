/*
 * Binds each launch mode to an integer code and a camel-case label that toString returns. A static
 * loop fills two private maps with the codes and labels as keys once the constants exist.
 */
package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;
import java.util.Map;

public enum LaunchMode {
    /**
     * Declared in descending value order, so SINGLE_INSTANCE has ordinal 0 but value 3; persisted
     * or compared codes must come from value, not ordinal().
     */
    SINGLE_INSTANCE     (3,  "singleInstance"),
    SINGLE_TASK         (2,  "singleTask"),
    SINGLE_TOP          (1,  "singleTop"),
    STANDARD            (0,  "standard");

    public final int value;
    public final String label;

    LaunchMode(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public String toString() {
        return label;
    }

    private static final Map<Integer, LaunchMode> valueLookup = new HashMap<Integer, LaunchMode>();
    private static final Map<String , LaunchMode> labelLookup = new HashMap<String , LaunchMode>();

    static {
        for (LaunchMode e : values()) {
            valueLookup.put(e.value, e);
            labelLookup.put(e.label, e);
        }
    }

}
