package com.peltara.android.dex.vm;

/**
 * Format 31i: AA|op BBBBlo BBBBhi, register vAA and a 32-bit literal.
 */
public abstract class Format31i extends Instruction
{
    public int getA()
    {
        return unit( 0 ) >>> 8;
    }

    public int getB()
    {
        return dexFile.buffer.getInt( offset + 2 );
    }

    @Override
    public int getSize()
    {
        return 6;
    }
}
