/*
 * Holds the two UI option settings with codes 0 and 1 and their labels. toString returns the
 * label, and private maps filled at class load index both.
 */
package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;
import java.util.Map;

public enum UiOptions {
    NONE                                (0, "none"),
    /**
     * For this enum ordinal and value match (NONE 0 and 0, the other 1 and 1), but reordering the
     * constants would break that, while value stays fixed.
     */
    SPLIT_ACTION_BAR_WHEN_NARROW        (1, "splitActionBarWhenNarrow");

    public final int value;
    public final String label;

    UiOptions(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public String toString() {
        return label;
    }

    private static final Map<Integer, UiOptions> valueLookup = new HashMap<Integer, UiOptions>();
    private static final Map<String , UiOptions> labelLookup = new HashMap<String , UiOptions>();

    static {
        for (UiOptions e : values()) {
            valueLookup.put(e.value, e);
            labelLookup.put(e.label, e);
        }
    }

}
