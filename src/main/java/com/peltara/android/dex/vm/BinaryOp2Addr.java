package com.peltara.android.dex.vm;

/**
 * binop/2addr vA, vB: vA = vA op vB, for the operations of {@link BinaryOp}.
 */
public class BinaryOp2Addr extends Format12x
{
    @Override
    public final void execute( ExecutionContext context )
    {
        StackFrame frame = context.currentFrame();
        frame.setValue( getA(), BinaryOp.compute( getOpcode() - 0xb0, frame, getA(), getB() ) );
    }

    @Override
    public String toString()
    {
        return String.format( "%s v%d, v%d", super.toString(), getA(), getB() );
    }
}
