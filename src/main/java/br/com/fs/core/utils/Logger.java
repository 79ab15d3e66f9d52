package br.com.fs.core.utils;

import android.text.TextUtils;

/**
 * Every public method has an empty body, so all messages, including errors logged from
 * AndroidUtils, are discarded. Null tags and messages are accepted without effect.
 */
public final class Logger {

    private static final String TAG = Logger.class.getSimpleName();

    private Logger() {
        // Constructor
    }

    /**
     * Condition to know if the String is empty or null.
     *
     * @param message Message value.
     * @return True if is empty or null, otherwise false.
     */
    private static boolean isEmpty(String message) {

        return TextUtils.isEmpty(message);

    }

    // Logging is disabled: all methods below are intentionally no-ops.
    @SuppressWarnings("unused")
    private static void log(String message) {
    }

    public static void error(String tag, String message, Throwable tr) {
    }

    public static void error(String tag, String message) {
    }

    public static void info(String tag, String message) {
    }

    public static void debug(String tag, String message) {
    }

    public static void verbose(String tag, String message) {
    }

}
