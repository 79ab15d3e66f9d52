package com.peltara.android.dex.vm;

/**
 * execute-inline {vC .. vG}, inline@BBBB of optimized dex. The inline table belongs to the
 * device's VM, so the call has no effect here.
 */
public class ExecuteInline extends Instruction
{
    @Override
    public int getSize()
    {
        return 6;
    }
}
