package com.miterio.optimizer.utils;

/**
 * Logging facade whose methods all have empty bodies, so every log call in this code does nothing.
 * Callers still build their message strings before calling.
 */
public final class InternalLogger {

    /**
     * @throws InstantiationError if someone tries to instantiate this class explicitly.
     */
    private InternalLogger() {
        throw new InstantiationError("Cannot instantiate " + InternalLogger.class.getSimpleName());
    }

    public static void verbose(String tag, String message) {
    }

    public static void debug(String tag, String message) {
    }

    public static void info(String tag, String message) {
    }

    public static void warn(String tag, String message) {
    }

    public static void error(String tag, String message) {
    }

    public static void error(String tag, Throwable throwable) {
    }
}
