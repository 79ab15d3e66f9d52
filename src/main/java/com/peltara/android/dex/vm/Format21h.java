package com.peltara.android.dex.vm;

/**
 * Format 21h: AA|op BBBB, register vAA and the high 16 bits of a literal.
 */
public abstract class Format21h extends Instruction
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
