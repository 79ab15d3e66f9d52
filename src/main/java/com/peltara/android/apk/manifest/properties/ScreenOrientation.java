/*
 * Lists screen orientations with integer codes and labels, and returns the label from toString.
 * Two private maps, filled by the static loop, let a code or a label find its constant.
 */
package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;
import java.util.Map;

public enum ScreenOrientation {
    /**
     * Constants are alphabetical, so ordinal and code differ: BEHIND is ordinal 0 with value 3,
     * and LANDSCAPE is ordinal 3 with value 0.
     */
    BEHIND              (3, "behind"),
    FULL_SENSOR         (10, "fullSensor"),
    FULL_USER           (13, "fullUser"),
    LANDSCAPE           (0, "landscape"),
    LOCKED              (14, "locked"),
    NO_SENSOR           (5, "nosensor"),
    PORTRAIT            (1, "portrait"),
    REVERSE_LANDSCAPE   (8, "reverseLandscape"),
    REVERSE_PORTRAIT    (9, "reversePortrait"),
    SENSOR              (4, "sensor"),
    SENSOR_LANDSCAPE    (6, "sensorLandscape"),
    SENSOR_PORTRAIT     (7, "sensorPortrait"),
    /**
     * UNSPECIFIED is the only negative code. With it, the codes cover every integer from -1 to 14
     * once, giving 16 constants and 16 distinct keys.
     */
    UNSPECIFIED         (-1, "unspecified"),
    USER                (2, "user"),
    USER_LANDSCAPE      (11, "userLandscape"),
    USER_PORTRAIT       (12, "userPortrait");

    public final int value;
    public final String label;

    ScreenOrientation(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public String toString() {
        return label;
    }

    private static final Map<Integer, ScreenOrientation> valueLookup = new HashMap<Integer, ScreenOrientation>();
    private static final Map<String , ScreenOrientation> labelLookup = new HashMap<String , ScreenOrientation>();

    static {
        // Label keys are matched exactly, so "nosensor" finds NO_SENSOR, while "noSensor" finds
        // nothing.
        for (ScreenOrientation e : values()) {
            valueLookup.put(e.value, e);
            labelLookup.put(e.label, e);
        }
    }

}
