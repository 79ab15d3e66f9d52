/*
 * Binds storage install policies to integer codes and labels that toString returns. The static
 * block indexes every constant in two private maps, one by code and one by label.
 */
package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;
import java.util.Map;

public enum StorageInstallPolicy {
    /**
     * The labels "always" and "never" also appear in WhitelistPolicy, but each enum has its own
     * maps, so lookups in one never return the other's constants.
     */
    ALWAYS           (2, "always"),
    INTO_EXISTING    (1, "intoExisting"),
    NEVER            (3, "never"),
    NONE             (0, "none");

    public final int value;
    public final String label;

    StorageInstallPolicy(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public String toString() {
        return label;
    }

    private static final Map<Integer, StorageInstallPolicy> valueLookup = new HashMap<Integer, StorageInstallPolicy>();
    private static final Map<String , StorageInstallPolicy> labelLookup = new HashMap<String , StorageInstallPolicy>();

    static {
        for (StorageInstallPolicy e : values()) {
            valueLookup.put(e.value, e);
            labelLookup.put(e.label, e);
        }
    }

}
