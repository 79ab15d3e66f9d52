package com.peltara.android.dex.vm;

/**
 * Format 10x: op (no operands).
 */
public abstract class Format10x extends Instruction
{

    @Override
    public int getSize()
    {
        return 2;
    }
}
