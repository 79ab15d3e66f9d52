package com.peltara.android.dex.vm;

/**
 * invoke-virtual-quick and invoke-super-quick {vC .. vG}, vtable@BBBB of optimized dex. The
 * vtable index needs the device's class layout, so the call is not followed.
 */
public class InvokeQuick extends Instruction
{
    @Override
    public int getSize()
    {
        return 6;
    }
}
