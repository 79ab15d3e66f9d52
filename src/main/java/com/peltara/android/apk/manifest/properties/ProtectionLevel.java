/*
 * Names protection levels by integer code and label, and returns the label from toString. Two
 * private maps, filled at class load, look a constant up by exact code or by label. Codes 0 to 3
 * are small numbers, and 3 equals 1 | 2. Each code from 0x10 up to 0x200000 is a single bit, so
 * several can be ORed together.
 */
package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;
import java.util.Map;

public enum ProtectionLevel {
    /**
     * A combined number such as 0x12, which is SIGNATURE (2) plus bit 0x10, matches no single
     * constant, so an exact-code lookup returns no entry.
     */
    APP_PREDICTOR            (0x200000, "appPredictor"),
    APP_OP                   (0x40, "appop"),
    CONFIGURATOR             (0x80000, "configurator"),
    DANGEROUS                (1, "dangerous"),
    DEVELOPMENT              (0x20, "development"),
    DOCUMENTER               (0x40000, "documenter"),
    INCIDENT_REPORT_APPROVER (0x100000, "incidentReportApprover"),
    INSTALLER                (0x100, "installer"),
    INSTANT                  (0x1000, "instant"),
    NORMAL                   (0, "normal"),
    OEM                      (0x4000, "oem"),
    PRE23                    (0x80, "pre23"),
    PREINSTALLED             (0x400, "preinstalled"),
    PRIVILEGED               (0x10, "privileged"),
    RUNTIME                  (0x2000, "runtime"),
    SETUP                    (0x800, "setup"),
    SIGNATURE                (2, "signature"),
    SIGNATURE_OR_SYSTEM      (3, "signatureOrSystem"),
    /**
     * SYSTEM has the same code as PRIVILEGED (0x10). Both stay reachable by label, but only one
     * can occupy the code key.
     */
    SYSTEM                   (0x10, "system"),
    TEXT_CLASSIFIER          (0x10000, "textClassifier"),
    VENDOR_PRIVILEGED        (0x8000, "vendorPrivileged"),
    VERIFIER                 (0x200, "verifier"),
    WELLBEING                (0x20000, "wellbeing");


    public final int value;
    public final String label;

    ProtectionLevel(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public String toString() {
        return label;
    }

    private static final Map<Integer, ProtectionLevel> valueLookup = new HashMap<Integer, ProtectionLevel>();
    private static final Map<String , ProtectionLevel> labelLookup = new HashMap<String , ProtectionLevel>();

    static {
        for (ProtectionLevel e : values()) {
            // values() yields constants in declaration order, and HashMap.put replaces an existing
            // key. So for 0x10, PRIVILEGED is stored first and SYSTEM then replaces it.
            valueLookup.put(e.value, e);
            labelLookup.put(e.label, e);
        }
    }

}
