/*
 * Executes return-object: stores object register A as the result, then leaves the current frame.
 */
package com.peltara.android.dex.vm;

public class ReturnObject extends SingleRegisterInstruction
{

    @Override
    public final void execute(ExecutionContext e)
    {
        TypedValue value = e.currentFrame().getObjectRegister(getA());
        e.setResult( value );
        e.currentFrame().leave();
    }
}
