/*
 * Maps each persistence mode to an integer code and its label, and returns the label from
 * toString. Two private maps, filled in the static block, find a constant from either form.
 */
package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;
import java.util.Map;

public enum PersistenceMode {
    /**
     * Listed from highest code to lowest, so ordinal() runs opposite to value:
     * PERSIST_ACROSS_REBOOTS is ordinal 0 with value 2.
     */
    PERSIST_ACROSS_REBOOTS      (2, "persistAcrossReboots"),
    PERSIST_NEVER               (1, "persistNever"),
    PERSIST_ROOT_ONLY           (0, "persistRootOnly");

    public final int value;
    public final String label;

    PersistenceMode(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public String toString() {
        return label;
    }

    private static final Map<Integer, PersistenceMode> valueLookup = new HashMap<Integer, PersistenceMode>();
    private static final Map<String , PersistenceMode> labelLookup = new HashMap<String , PersistenceMode>();

    static {
        for (PersistenceMode e : values()) {
            valueLookup.put(e.value, e);
            labelLookup.put(e.label, e);
        }
    }

}
