/*
 * Delegates to Hex.toHexString, including its "null" result for null.
 */
package com.peltara.utils;

public final class HexUtils {

    private HexUtils() {}

    public static String toHexString(byte[] bytes) {
        return Hex.toHexString(bytes);
    }
}
