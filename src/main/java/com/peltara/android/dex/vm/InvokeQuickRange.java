package com.peltara.android.dex.vm;

/**
 * invoke-virtual-quick/range and invoke-super-quick/range of optimized dex; not followed, as
 * {@link InvokeQuick}.
 */
public class InvokeQuickRange extends Instruction
{
    @Override
    public int getSize()
    {
        return 6;
    }
}
