package com.peltara;

public final class Constants {

    // Offset of a Mach-O header in a file that holds a single image (not a fat/universal slice)
    public static final int DEFAULT_OFFSET = 0;

    private Constants() {}
}
