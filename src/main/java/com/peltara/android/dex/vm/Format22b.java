package com.peltara.android.dex.vm;

/**
 * Format 22b: AA|op CC|BB, registers vAA, vBB and a signed 8-bit literal CC.
 */
public abstract class Format22b extends Instruction
{
    public int getA()
    {
        return unit( 0 ) >>> 8;
    }

    public int getB()
    {
        return unit( 1 ) & 0xff;
    }

    public int getC()
    {
        return (byte) ( unit( 1 ) >>> 8 );
    }

    @Override
    public int getSize()
    {
        return 4;
    }
}
