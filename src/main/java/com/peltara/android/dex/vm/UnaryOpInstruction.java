/*
 * Executes the one-operand Dalvik ops from 0x7b to 0x8f: negation and bitwise not for int and
 * long, negation for float and double, and conversions among int, long, float, double and the
 * narrow int types. Each case reads B as a single or wide register according to its source type,
 * computes the value with the matching Java operator or cast, and writes the result to A.
 */
package com.peltara.android.dex.vm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnaryOpInstruction extends Format12x
{
  private static final Logger logger = LoggerFactory.getLogger( UnaryOpInstruction.class );

  @Override
  public final void execute( ExecutionContext context )
  {
    StackFrame currentFrame = context.currentFrame();
    TypedValue valB = null, valA = null;

    switch ( getOpcode() )
    {
    // neg-int; Java arithmetic wraps, so negating Integer.MIN_VALUE gives back Integer.MIN_VALUE.
    case 0x7b:
      valB = currentFrame.getRegister( getB() );
      valA = new TypedValue( -valB.getInt() );
      break;
    // not-int flips every bit, so ~5 is -6.
    case 0x7c:
      valB = currentFrame.getRegister( getB() );
      valA = new TypedValue( ~valB.getInt() );
      break;
    case 0x7d:
      valB = currentFrame.getWideRegister( getB() );
      valA = new TypedValue( -valB.getLong() );
      break;
    case 0x7e:
      valB = currentFrame.getWideRegister( getB() );
      valA = new TypedValue( ~valB.getLong() );
      break;
    case 0x7f:
      valB = currentFrame.getRegister( getB() );
      valA = new TypedValue( -valB.getFloat() );
      break;
    case 0x80:
      valB = currentFrame.getWideRegister( getB() );
      valA = new TypedValue( -valB.getDouble() );
      break;
    case 0x81:
      valB = currentFrame.getRegister( getB() );
      valA = new TypedValue( ( long ) valB.getInt() );
      break;
    case 0x82:
      valB = currentFrame.getRegister( getB() );
      valA = new TypedValue( ( float ) valB.getInt() );
      break;
    case 0x83:
      valB = currentFrame.getRegister( getB() );
      valA = new TypedValue( ( double ) valB.getInt() );
      break;
    // long-to-int keeps the low 32 bits, so 0x100000005L becomes 5.
    case 0x84:
      valB = currentFrame.getWideRegister( getB() );
      valA = new TypedValue( ( int ) valB.getLong() );
      break;
    case 0x85:
      valB = currentFrame.getWideRegister( getB() );
      valA = new TypedValue( ( float ) valB.getLong() );
      break;
    case 0x86:
      valB = currentFrame.getWideRegister( getB() );
      valA = new TypedValue( ( double ) valB.getLong() );
      break;
    // float-to-int truncates toward zero, turns NaN into 0 and clamps values out of range to the
    // int limits.
    case 0x87:
      valB = currentFrame.getRegister( getB() );
      valA = new TypedValue( ( int ) valB.getFloat() );
      break;
    case 0x88:
      valB = currentFrame.getRegister( getB() );
      valA = new TypedValue( ( long ) valB.getFloat() );
      break;
    case 0x89:
      valB = currentFrame.getRegister( getB() );
      valA = new TypedValue( ( double ) valB.getFloat() );
      break;
    case 0x8a:
      valB = currentFrame.getWideRegister( getB() );
      valA = new TypedValue( ( int ) valB.getDouble() );
      break;
    case 0x8b:
      valB = currentFrame.getWideRegister( getB() );
      valA = new TypedValue( ( long ) valB.getDouble() );
      break;
    case 0x8c:
      valB = currentFrame.getWideRegister( getB() );
      valA = new TypedValue( ( float ) valB.getDouble() );
      break;
    // int-to-byte keeps the low 8 bits as a signed value, so 200 becomes -56.
    case 0x8d:
      valB = currentFrame.getRegister( getB() );
      valA = new TypedValue( ( byte ) valB.getInt() );
      break;
    // int-to-char keeps the low 16 bits unsigned, so -1 becomes 65535.
    case 0x8e:
      valB = currentFrame.getRegister( getB() );
      valA = new TypedValue( ( char ) valB.getInt() );
      break;
    // int-to-short keeps the low 16 bits signed, so 40000 becomes -25536.
    case 0x8f:
      valB = currentFrame.getRegister( getB() );
      valA = new TypedValue( ( short ) valB.getInt() );
      break;
    // Any other opcode is logged, and the method returns before the write, so register A stays
    // unchanged.
    default:
      logger.warn( "Unimplemented unary opcode: " + ( int ) getOpcode() );
      return;
    }
    currentFrame.setValue( getA(), valA );
  }

  @Override
  public String toString()
  {
    return String.format( "%s v%d, v%s", super.toString(), getA(), getB() );
  }
}
