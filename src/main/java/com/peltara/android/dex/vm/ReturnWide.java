/*
 * Executes return-wide: stores the register pair starting at A as the result, then leaves the
 * frame.
 */
package com.peltara.android.dex.vm;

public class ReturnWide extends SingleRegisterInstruction
{

    @Override
    public final void execute(ExecutionContext e)
    {
        // enregister the result 64 bit
        e.setResult( e.currentFrame().getWideRegister( getA() ) );
        e.currentFrame().leave();
    }
}
