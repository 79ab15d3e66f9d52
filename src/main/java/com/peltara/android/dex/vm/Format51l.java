package com.peltara.android.dex.vm;

/**
 * Format 51l: AA|op BBBB x4, register pair vAA and a 64-bit literal.
 */
public abstract class Format51l extends Instruction
{
    public int getA()
    {
        return unit( 0 ) >>> 8;
    }

    public long getB()
    {
        return dexFile.buffer.getLong( offset + 2 );
    }

    @Override
    public int getSize()
    {
        return 10;
    }
}
