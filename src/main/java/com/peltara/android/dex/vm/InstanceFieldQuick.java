package com.peltara.android.dex.vm;

/**
 * iget-quick and iput-quick vA, vB, offset@CCCC of optimized dex. Fields are addressed by
 * byte offset in the device's object layout, which the VM does not have, so they have no effect.
 */
public class InstanceFieldQuick extends Instruction
{
    @Override
    public int getSize()
    {
        return 4;
    }
}
