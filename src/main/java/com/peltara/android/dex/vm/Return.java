/*
 * Executes return: stores register A as the call's result, then leaves the current frame.
 */
package com.peltara.android.dex.vm;

public class Return extends SingleRegisterInstruction
{

    @Override
    public final void execute(ExecutionContext e)
    {
        // enregister the result 32bit
        e.setResult( e.currentFrame().getRegister( getA() ) );
        e.currentFrame().leave();
    }
}
