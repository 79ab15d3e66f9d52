/*
 * Executes return-void by leaving the current frame without setting a result.
 */
package com.peltara.android.dex.vm;

public class ReturnVoid extends NoOperandInstruction
{

    @Override
    public final void execute(ExecutionContext e)
    {
       e.currentFrame().leave();
    }
}
