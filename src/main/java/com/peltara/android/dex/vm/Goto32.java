/*
 * Branches by the signed 32-bit offset read right after the opcode unit, in the buffer's byte
 * order.
 */
package com.peltara.android.dex.vm;

/**
 * goto/32 +AAAAAAAA (format 30t).
 */
public class Goto32 extends Instruction
{
    @Override
    public final void execute( ExecutionContext context )
    {
        branch( context, dexFile.buffer.getInt( offset + 2 ) );
    }

    @Override
    public int getSize()
    {
        return 6;
    }
}
