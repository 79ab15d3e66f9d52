/*
 * Compares two floats, doubles or longs from vBB and vCC and stores -1, 0 or 1 in vAA, choosing
 * operand width and NaN result from the opcode.
 */
package com.peltara.android.dex.vm;

/**
 * cmpl-float, cmpg-float, cmpl-double, cmpg-double, cmp-long vAA, vBB, vCC: -1, 0 or 1. A NaN
 * operand gives -1 for cmpl and 1 for cmpg.
 */
public class Compare extends Format23x
{
    @Override
    public final void execute( ExecutionContext context )
    {
        StackFrame frame = context.currentFrame();
        int result;
        switch ( getOpcode() )
        {
        case 0x2d:
        case 0x2e:
            // 0x2d is cmpl-float and 0x2f cmpl-double, both biased to -1; their cmpg partners give
            // 1. Floats are widened to double, which keeps their order.
            result = compare( frame.getRegister( getB() ).getFloat(), frame.getRegister( getC() ).getFloat(),
                    getOpcode() == 0x2d ? -1 : 1 );
            break;
        case 0x2f:
        case 0x30:
            result = compare( frame.getWideRegister( getB() ).getDouble(), frame.getWideRegister( getC() ).getDouble(),
                    getOpcode() == 0x2f ? -1 : 1 );
            break;
        default:
            result = Long.compare( frame.getWideRegister( getB() ).getLong(), frame.getWideRegister( getC() ).getLong() );
            break;
        }
        frame.setValue( getA(), new TypedValue( result ) );
    }

    private static int compare( double x, double y, int nanBias )
    {
        if ( Double.isNaN( x ) || Double.isNaN( y ) )
        {
            return nanBias;
        }
        // -0.0 and 0.0 compare equal here, giving 0.
        return x < y ? -1 : ( x > y ? 1 : 0 );
    }
}
