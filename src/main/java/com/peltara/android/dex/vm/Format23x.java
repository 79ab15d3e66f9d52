package com.peltara.android.dex.vm;

/**
 * Format 23x: AA|op CC|BB, registers vAA, vBB and vCC.
 */
public abstract class Format23x extends Instruction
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
        return unit( 1 ) >>> 8;
    }

    @Override
    public int getSize()
    {
        return 4;
    }
}
