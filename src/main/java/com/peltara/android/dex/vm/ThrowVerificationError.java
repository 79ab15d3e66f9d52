package com.peltara.android.dex.vm;

/**
 * throw-verification-error AA, kind@BBBB of optimized dex: the method cannot run past this point,
 * so the frame is left.
 */
public class ThrowVerificationError extends Instruction
{
    @Override
    public final void execute( ExecutionContext context )
    {
        context.currentFrame().leave();
    }

    @Override
    public int getSize()
    {
        return 4;
    }
}
