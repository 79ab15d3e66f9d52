package com.peltara.android.dex.vm;

/**
 * Format 12x: B|A|op, registers vA and vB.
 */
public abstract class Format12x extends Instruction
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
