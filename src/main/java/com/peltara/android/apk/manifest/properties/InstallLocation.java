/*
 * Pairs each install-location setting with an integer code and its attribute string, with toString
 * giving the string. Two private maps index the constants by code and by string; they are filled
 * once when the class loads.
 */
package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;
import java.util.Map;

public enum InstallLocation {
    AUTO             (0, "auto"),
    INTERNAL_ONLY    (1, "internalOnly"),
    PREFER_EXTERNAL  (2, "preferExternal");

    public final int value;
    public final String label;

    InstallLocation(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public String toString() {
        return label;
    }

    /**
     * These maps are declared after the constants and before the static block, so they already
     * exist when the loop runs; moving the block above them would hit null maps during class
     * initialization.
     */
    private static final Map<Integer, InstallLocation> valueLookup = new HashMap<Integer, InstallLocation>();
    private static final Map<String , InstallLocation> labelLookup = new HashMap<String , InstallLocation>();

    static {
        for (InstallLocation e : values()) {
            valueLookup.put(e.value, e);
            labelLookup.put(e.label, e);
        }
    }

}
