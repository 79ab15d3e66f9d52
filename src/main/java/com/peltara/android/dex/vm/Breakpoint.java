package com.peltara.android.dex.vm;

/**
 * breakpoint: a debugger stop; the VM goes on.
 */
public class Breakpoint extends Instruction
{
    @Override
    public int getSize()
    {
        return 2;
    }
}
