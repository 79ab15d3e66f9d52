package com.peltara.android.dex.vm;

/**
 * invoke-kind {vC, vD, vE, vF, vG}, meth@BBBB (format 35c).
 */
public class Invoke extends PrototypeInstruction
{
    @Override
    public int getMethodIndex()
    {
        return unit( 1 );
    }

    @Override
    final int[] argumentRegisters()
    {
        return Format35c.registers( this );
    }

    @Override
    public int getSize()
    {
        return 6;
    }
}
