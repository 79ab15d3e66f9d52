package com.peltara.android.dex.vm;

/**
 * move/from16 vAA, vBBBB (format 22x), and its wide and object forms.
 */
public class MoveFrom16 extends Instruction
{
    @Override
    public final void execute( ExecutionContext context )
    {
        Move.copy( context.currentFrame(), getOpcode(), unit( 0 ) >>> 8, unit( 1 ) );
    }

    @Override
    public int getSize()
    {
        return 4;
    }

    @Override
    public String toString()
    {
        return String.format( "%s v%d, v%d", super.toString(), unit( 0 ) >>> 8, unit( 1 ) );
    }
}
