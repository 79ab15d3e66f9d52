package com.peltara.android.dex.vm;

/**
 * move/16 vAAAA, vBBBB (format 32x), and its wide and object forms.
 */
public class Move16 extends Instruction
{
    @Override
    public final void execute( ExecutionContext context )
    {
        Move.copy( context.currentFrame(), getOpcode(), unit( 1 ), unit( 2 ) );
    }

    @Override
    public int getSize()
    {
        return 6;
    }

    @Override
    public String toString()
    {
        return String.format( "%s v%d, v%d", super.toString(), unit( 1 ), unit( 2 ) );
    }
}
