package com.peltara.android.dex.vm;

/**
 * Format 31t: AA|op BBBBlo BBBBhi, register vAA and a signed offset, in code units, to a payload.
 */
public class RegisterOffsetInstruction extends Instruction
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
