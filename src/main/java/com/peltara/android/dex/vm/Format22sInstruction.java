/*
 * Runs the binary operations that take a 16-bit literal: it reads int register B, combines it with
 * literal C and writes the int result to A.
 */
package com.peltara.android.dex.vm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Format22sInstruction extends Format22s
{
  private static final Logger logger = LoggerFactory.getLogger( UnaryOpInstruction.class );

  @Override
  public final void execute( ExecutionContext context )
  {
    // binop/lit16 vA, vB, #+CCCC: 0xd0 add, rsub, mul, div, rem, and, or, xor
    StackFrame frame = context.currentFrame();
    // kind is the offset from 0xd0, so 0xd1 gives 1 and is handled as literal minus x.
    int kind = getOpcode() - 0xd0, x = frame.getRegister( getB() ).getInt(), literal = getC();
    int result = kind == 1 ? literal - x : BinaryOp.intOp( kind, x, literal );
    frame.setValue( getA(), new TypedValue( result ) );
  }

  @Override
  public String toString()
  {
    StringBuilder str = new StringBuilder( super.toString() );
    str.append( '\t' );
    str.append( 'r' ).append( getA() ).append( ", " );
    str.append( 'r' ).append( getB() ).append( ", " );
    // For display, the literal is read as a short at offset + 2 in the dex buffer.
    str.append( new TypedValue( dexFile.buffer.getShort( offset + 2 ) ) );

    return str.toString();
  }
}
