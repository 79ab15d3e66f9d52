package com.peltara.android.dex.vm;

/**
 * Format 11n: B|A|op, register vA and a 4-bit literal B (not sign-extended here).
 */
public abstract class Format11n extends Instruction
{
    public int getA()
    {
        return ( unit( 0 ) >> 8 ) & 0xf;
    }

    public int getB()
    {
        return unit( 0 ) >>> 12;
    }

    @Override
    public int getSize()
    {
        return 2;
    }
}
