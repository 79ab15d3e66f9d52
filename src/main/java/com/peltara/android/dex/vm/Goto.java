/*
 * Branches by a signed 8-bit offset from the high byte of unit 0; 0xfe becomes -2.
 */
package com.peltara.android.dex.vm;

/**
 * goto +AA (format 10t).
 */
public class Goto extends Instruction
{
    @Override
    public final void execute( ExecutionContext context )
    {
        branch( context, (byte) ( unit( 0 ) >>> 8 ) );
    }

    @Override
    public int getSize()
    {
        return 2;
    }
}
