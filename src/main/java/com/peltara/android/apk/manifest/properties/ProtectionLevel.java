package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;
import java.util.Map;

/**
 * Constants are listed alphabetically and value is unrelated to ordinal, so NORMAL, value 0, sits
 * at ordinal 9. toString returns the manifest label, such as "signatureOrSystem".
 */
public enum ProtectionLevel {
    APP_PREDICTOR            (200000, "appPredictor"),
    APP_OP                   (40, "appop"),
    CONFIGURATOR             (80000, "configurator"),
    DANGEROUS                (1, "dangerous"),
    DEVELOPMENT              (20, "development"),
    DOCUMENTER               (40000, "documenter"),
    INCIDENT_REPORT_APPROVER (100000, "incidentReportApprover"),
    INSTALLER                (100, "installer"),
    INSTANT                  (1000, "instant"),
    NORMAL                   (0, "normal"),
    OEM                      (4000, "oem"),
    PRE23                    (80, "pre23"),
    PREINSTALLED             (400, "preinstalled"),
    PRIVILEGED               (10, "privileged"),
    RUNTIME                  (2000, "runtime"),
    SETUP                    (800, "setup"),
    SIGNATURE                (2, "signature"),
    SIGNATURE_OR_SYSTEM      (3, "signatureOrSystem"),
    SYSTEM                   (10, "system"),
    TEXT_CLASSIFIER          (10000, "textClassifier"),
    VENDOR_PRIVILEGED        (8000, "vendorPrivileged"),
    VERIFIER                 (200, "verifier"),
    WELLBEING                (20000, "wellbeing");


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
        // Every label is distinct, so labelLookup gets one entry for each of the 23 constants.
        // Both maps are built once when the enum class is initialized.
        for (ProtectionLevel e : values()) {
            valueLookup.put(e.value, e);
            labelLookup.put(e.label, e);
        }
    }

}
