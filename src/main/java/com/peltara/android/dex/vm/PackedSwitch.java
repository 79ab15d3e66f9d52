package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.DexFormatException;

import java.nio.ByteBuffer;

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

    /**
     * Jumps to the payload target for the value of register A, or goes on when it is out of range.
     */
    @Override
    public final void execute(ExecutionContext e) throws DexFormatException
    {
        ByteBuffer buffer = dexFile.buffer;
        int payload = offset + getB() * 2;
        if ((buffer.getShort(payload) & 0xffff) != 0x0100)
        {
            throw new DexFormatException("No packed-switch payload at " + payload);
        }
        int size = buffer.getShort(payload + 2) & 0xffff;
        int index = e.currentFrame().getRegister(getA()).getInt() - buffer.getInt(payload + 4);
        if (index >= 0 && index < size)
        {
            branch(e, buffer.getInt(payload + 8 + index * 4));
        }
    }

    @Override
    public String toString()
    {
        return String.format("%s v%d, %d", super.toString(), getA(), getB());
    }
}
