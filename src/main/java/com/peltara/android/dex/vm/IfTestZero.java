package com.peltara.android.dex.vm;

/**
 * if-eqz, if-nez, if-ltz, if-gez, if-gtz, if-lez vAA, +BBBB (format 21t).
 */
public class IfTestZero extends Instruction
{
    @Override
    public final void execute( ExecutionContext context )
    {
        int a = context.currentFrame().getRegister( unit( 0 ) >>> 8 ).getInt();
        if ( IfTest.test( getOpcode() - 0x38, Integer.compare( a, 0 ) ) )
        {
            branch( context, (short) unit( 1 ) );
        }
    }

    @Override
    public int getSize()
    {
        return 4;
    }
}
