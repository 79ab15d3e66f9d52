package com.peltara.android.dex.vm;

/**
 * move-exception vAA. The VM raises no exceptions, so the register gets a null reference.
 */
public class MoveException extends SingleRegisterInstruction
{
    @Override
    public final void execute( ExecutionContext context )
    {
        context.currentFrame().setObjectRegister( getA(), TypedValue.ofReference( 0 ) );
    }
}
