/*
 * Describes a range invoke; the method index sits in the second code unit, and all three units
 * make six bytes.
 */
package com.peltara.android.dex.vm;

/**
 * invoke-kind/range {vCCCC .. vNNNN}, meth@BBBB (format 3rc).
 */
public class InvokeRange extends PrototypeInstruction
{
    @Override
    public int getMethodIndex()
    {
        return unit( 1 );
    }

    @Override
    final int[] argumentRegisters()
    {
        return Format35c.range( this );
    }

    @Override
    public int getSize()
    {
        return 6;
    }
}
