package com.peltara.android.dex.vm;

// provides default implementation of InstructionListener interface.

public abstract class DefaultListener implements InstructionListener
{

    @Override
    public void afterInstruction(ExecutionContext context)
    {
        // do nothin unless overridden
    }

    @Override
    public boolean beforeInstruction(ExecutionContext context, Instruction e)
    {
        return true;
    }

}
