package com.miterio.optimizer.utils;

/**
 * Holds shared action strings, package names, a delay, size figures and junk file suffixes. The
 * class cannot be instantiated, and all values are compile-time constants.
 */
public final class SDKConstants {

    public static final String CLEAN_NOTIFICATION_ACTION = "com.miterio.optimizer:CLEAN_NOTIFICATION";
    public static final String CLEAN_NOTIFICATION_ACTION_COMPLETED = "com.miterio.optimizer:CLEAN_NOTIFICATION_COMPLETED";
    /**
     * SYSTEM_UI and LAUNCHER are bare name fragments rather than full package names, unlike the
     * entries below.
     */
    public static final String SYSTEM_UI = "systemui";
    public static final String LAUNCHER = "launcher";
    public static final String GOOGLE_SEARCH_BOX = "com.google.android.googlequicksearchbox";
    public static final String PACKAGE_CHROME = "com.android.chrome";
    public static final String PACKAGE_YOUTUBE = "com.google.android.youtube";
    /**
     * Two seconds, in milliseconds.
     */
    public static final long MIN_DELAY = 2000L;
    /**
     * Evaluates to 3072.
     */
    public static final int MIN_SIZE_FOR_LARGE_FILE = 3 * 1024;
    public static final String PS_COMMAND = "ps";
    public static final int KILOBYTE_UNIT = 1024;

    /**
     * Groups file suffixes. As an inner class with a private constructor, it is used only through
     * its static constants.
     */
    public abstract class ExternalJunkExtensions {
        public static final String TYPE_TMP = ".tmp";
        public static final String TYPE_LOG = ".log";
        public static final String TYPE_TEMP = ".temp";
        public static final String TYPE_APK = ".apk";

        private ExternalJunkExtensions() {
        }
    }

    /**
     * @throws InstantiationError if someone tries to instantiate this class explicitly.
     */
    private SDKConstants() {
        throw new InstantiationError("Cannot instantiate: " + SDKConstants.class.getSimpleName());
    }
}
