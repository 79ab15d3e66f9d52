package com.peltara.android.dex.vm;

/**
 * invoke-object-init/range {vCCCC}, meth@BBBB of optimized dex: the empty Object constructor.
 */
public class InvokeObjectInitRange extends Instruction
{
    @Override
    public int getSize()
    {
        return 6;
    }
}
