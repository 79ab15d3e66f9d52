package com.peltara.android.dex.vm;

/**
 * Format 21s: AA|op BBBB, register vAA and a 16-bit literal (as unsigned bits).
 */
public abstract class Format21s extends Instruction
{
    public int getA()
    {
        return unit( 0 ) >>> 8;
    }

    public int getB()
    {
        return unit( 1 );
    }

    @Override
    public int getSize()
    {
        return 4;
    }
}
