package com.peltara.android.dex.vm;

/**
 * Format 22s: B|A|op CCCC, registers vA, vB and a signed 16-bit literal.
 */
public abstract class Format22s extends Instruction
{
    public int getA()
    {
        return ( unit( 0 ) >> 8 ) & 0xf;
    }

    public int getB()
    {
        return unit( 0 ) >>> 12;
    }

    public int getC()
    {
        return (short) unit( 1 );
    }

    @Override
    public int getSize()
    {
        return 4;
    }
}
