package com.peltara.android.dex.vm;

public class PackedSwitch extends RegisterOffsetInstruction
{

    /**
     * 
     * PackedSwitch instruction.
     *
     */
    public PackedSwitch()
    {
    }

    @Override
    public String toString()
    {
        return String.format("%s v%d, %d", super.toString(), getA(), (int) getB());
    }
}
