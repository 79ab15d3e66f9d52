/*
 * Branches by the signed 16-bit offset in unit 1; 0xffff becomes -1.
 */
package com.peltara.android.dex.vm;

/**
 * goto/16 +AAAA (format 20t).
 */
public class Goto16 extends Instruction
{
    @Override
    public final void execute( ExecutionContext context )
    {
        branch( context, (short) unit( 1 ) );
    }

    @Override
    public int getSize()
    {
        return 4;
    }
}
