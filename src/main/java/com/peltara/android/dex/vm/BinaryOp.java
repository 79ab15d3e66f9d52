/*
 * Implements the 32 three-register arithmetic opcodes by mapping the opcode to a kind and
 * dispatching on its range to int, long, float or double helpers; BinaryOp2Addr reuses compute
 * with vA as both target and first operand. Results go back through setValue on the current frame.
 */
package com.peltara.android.dex.vm;

/**
 * binop vAA, vBB, vCC for the int, long, float and double operations 0x90-0xaf.
 */
public class BinaryOp extends Format23x
{
    @Override
    public final void execute( ExecutionContext context )
    {
        StackFrame frame = context.currentFrame();
        // The kind is the distance from 0x90, e.g. 0x9b gives 11, the first long kind (add-long).
        frame.setValue( getA(), compute( getOpcode() - 0x90, frame, getB(), getC() ) );
    }

    /**
     * @param kind 0-10 int add, sub, mul, div, rem, and, or, xor, shl, shr, ushr; 11-21 the same for
     *        long; 22-26 float add, sub, mul, div, rem; 27-31 the same for double
     * @return the result of vB op vC
     */
    static TypedValue compute( int kind, StackFrame frame, int b, int c )
    {
        if ( kind < 11 )
        {
            return new TypedValue( intOp( kind, frame.getRegister( b ).getInt(), frame.getRegister( c ).getInt() ) );
        }
        if ( kind < 22 )
        {
            long x = frame.getWideRegister( b ).getLong();
            // shifts take an int shift count
            long y = kind >= 19 ? frame.getRegister( c ).getInt() : frame.getWideRegister( c ).getLong();
            // longOp gets kind minus 11, so long kinds 11-21 line up with intOp's 0-10.
            return new TypedValue( longOp( kind - 11, x, y ) );
        }
        if ( kind < 27 )
        {
            // Float operands are widened, computed in double and narrowed back to float; 0xa6
            // gives kind 22, add-float.
            return new TypedValue( (float) floatOp( kind - 22, frame.getRegister( b ).getFloat(),
                    frame.getRegister( c ).getFloat() ) );
        }
        return new TypedValue( floatOp( kind - 27, frame.getWideRegister( b ).getDouble(),
                frame.getWideRegister( c ).getDouble() ) );
    }

    static int intOp( int kind, int x, int y )
    {
        switch ( kind )
        {
        case 0:
            return x + y;
        case 1:
            return x - y;
        case 2:
            return x * y;
        case 3:
            // A zero divisor here and in longOp throws ArithmeticException, as Java integer / and
            // % do.
            return x / y;
        case 4:
            return x % y;
        case 5:
            return x & y;
        case 6:
            return x | y;
        case 7:
            return x ^ y;
        case 8:
            // Java uses only the low 5 bits of the shift count for int and 6 for long, so x << 33
            // equals x << 1 here.
            return x << y;
        case 9:
            return x >> y;
        default:
            return x >>> y;
        }
    }

    private static long longOp( int kind, long x, long y )
    {
        switch ( kind )
        {
        case 0:
            return x + y;
        case 1:
            return x - y;
        case 2:
            return x * y;
        case 3:
            return x / y;
        case 4:
            return x % y;
        case 5:
            return x & y;
        case 6:
            return x | y;
        case 7:
            return x ^ y;
        case 8:
            return x << y;
        case 9:
            return x >> y;
        default:
            return x >>> y;
        }
    }

    private static double floatOp( int kind, double x, double y )
    {
        switch ( kind )
        {
        case 0:
            return x + y;
        case 1:
            return x - y;
        case 2:
            return x * y;
        case 3:
            return x / y;
        default:
            // Remainder follows Java's % on doubles, keeping the sign of the dividend: 5.5 % -2
            // gives 1.5.
            return x % y;
        }
    }

    @Override
    public String toString()
    {
        return String.format( "%s v%d, v%d, v%d", super.toString(), getA(), getB(), getC() );
    }
}
