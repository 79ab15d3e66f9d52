/*
 * Names whitelist policies with integer codes and labels, and returns the label from toString. Two
 * private maps, built when the class loads, find a constant by code or by label.
 */
package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;
import java.util.Map;

public enum WhitelistPolicy {
    ALWAYS              (2, "always"),
    /**
     * Unlike the camel-case labels elsewhere, this label uses an underscore, and lookup by label
     * needs the exact string "if_whitelisted".
     */
    IF_WHITELISTED      (3, "if_whitelisted"),
    NEVER               (1, "never"),
    NORMAL              (0, "normal");

    public final int value;
    public final String label;

    WhitelistPolicy(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public String toString() {
        return label;
    }

    private static final Map<Integer, WhitelistPolicy> valueLookup = new HashMap<Integer, WhitelistPolicy>();
    private static final Map<String , WhitelistPolicy> labelLookup = new HashMap<String , WhitelistPolicy>();

    static {
        for (WhitelistPolicy e : values()) {
            valueLookup.put(e.value, e);
            labelLookup.put(e.label, e);
        }
    }

}
