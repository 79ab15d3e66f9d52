package com.peltara.android.dex.vm;

/**
 * Format 22c: B|A|op CCCC, registers vA, vB and a type or field index. Registered as is for the
 * volatile field opcodes of optimized dex, which the VM does not model.
 */
public class RegisterPairIndexInstruction extends Instruction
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
        return unit( 1 );
    }

    @Override
    public int getSize()
    {
        return 4;
    }
}
