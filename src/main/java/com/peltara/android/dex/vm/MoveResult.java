package com.peltara.android.dex.vm;

/**
 * move-result vAA: stores the result of the last invoke or filled-new-array.
 */
public class MoveResult extends SingleRegisterInstruction
{
    @Override
    public final void execute( ExecutionContext context )
    {
        context.currentFrame().setValue( getA(), context.result );
    }

    @Override
    public String toString()
    {
        return String.format( "%s v%d", super.toString(), getA() );
    }
}
