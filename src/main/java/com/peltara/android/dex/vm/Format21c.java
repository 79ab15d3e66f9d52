package com.peltara.android.dex.vm;

/**
 * Format 21c: AA|op BBBB, register vAA and an index into a string, type or field table.
 */
public abstract class Format21c extends Instruction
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
