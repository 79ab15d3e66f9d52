package com.peltara.utils;

/**
 * Bit helpers for decoding packed literals.
 */
public final class BitUtils
{
    private BitUtils()
    {
    }

    /**
     * Sign-extends the low {@code bits} bits of {@code value}.
     *
     * @param bits width of the value, 1 to 64
     * @param value the value; bits above the width are ignored
     * @return the value as a signed 64-bit number
     */
    public static long signExtend( int bits, long value )
    {
        int shift = 64 - bits;
        return ( value << shift ) >> shift;
    }
}
