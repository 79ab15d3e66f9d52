package com.miterio.optimizer.exception;

/**
 * Thrown when the platform no longer offers an API a feature relies on.
 */
public class UnsupportedApiVersion extends Exception {

    public UnsupportedApiVersion(String message, Throwable cause) {
        super(message, cause);
    }
}
