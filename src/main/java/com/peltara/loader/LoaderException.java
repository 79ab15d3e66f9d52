package com.peltara.loader;

// Raised when an image cannot be loaded: a bad magic identity or malformed load commands.
public class LoaderException extends Exception {

    public LoaderException(String message) {
        super(message);
    }
}
