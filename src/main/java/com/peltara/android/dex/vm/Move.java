package com.peltara.android.dex.vm;

/**
 * move, move-wide, move-object vA, vB: copies a register (or pair) into another.
 */
public class Move extends Format12x
{
    @Override
    public final void execute( ExecutionContext context )
    {
        copy( context.currentFrame(), getOpcode(), getA(), getB() );
    }

    /**
     * Copies register b to a; the opcodes 0x01-0x09 come in threes: plain, wide, object.
     */
    static void copy( StackFrame frame, int opcode, int a, int b )
    {
        if ( ( opcode - 1 ) / 3 == 1 )
        {
            frame.setWideRegister( a, frame.getWideRegister( b ) );
        }
        else
        {
            frame.setValue( a, frame.getRegister( b ) );
        }
    }

    @Override
    public String toString()
    {
        return String.format( "%s v%d, v%d", super.toString(), getA(), getB() );
    }
}
