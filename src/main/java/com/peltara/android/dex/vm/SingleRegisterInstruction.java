package com.peltara.android.dex.vm;

/**
 * Format 11x: AA|op, register vAA. Registered as is for monitor-enter, monitor-exit and throw, which
 * the VM does not model.
 */
public class SingleRegisterInstruction extends Instruction
{
    public int getA()
    {
        return unit( 0 ) >>> 8;
    }

    @Override
    public int getSize()
    {
        return 2;
    }
}
