package com.peltara.android.dex.vm;

/**
 * if-eq, if-ne, if-lt, if-ge, if-gt, if-le vA, vB, +CCCC (format 22t).
 */
public class IfTest extends Instruction
{
    @Override
    public final void execute( ExecutionContext context )
    {
        StackFrame frame = context.currentFrame();
        int a = frame.getRegister( ( unit( 0 ) >> 8 ) & 0xf ).getInt();
        int b = frame.getRegister( unit( 0 ) >>> 12 ).getInt();
        if ( test( getOpcode() - 0x32, Integer.compare( a, b ) ) )
        {
            branch( context, (short) unit( 1 ) );
        }
    }

    /**
     * @param kind 0 eq, 1 ne, 2 lt, 3 ge, 4 gt, 5 le
     * @param cmp sign of the comparison of the operands
     */
    static boolean test( int kind, int cmp )
    {
        switch ( kind )
        {
        case 0:
            return cmp == 0;
        case 1:
            return cmp != 0;
        case 2:
            return cmp < 0;
        case 3:
            return cmp >= 0;
        case 4:
            return cmp > 0;
        default:
            return cmp <= 0;
        }
    }

    @Override
    public int getSize()
    {
        return 4;
    }
}
