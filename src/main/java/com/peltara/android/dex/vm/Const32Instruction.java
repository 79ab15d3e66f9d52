/*
 * Loads a 4-bit literal, sign-extended by BitUtils, into register A by writing four bytes straight
 * into the frame's register buffer at A times 4; toString prints the literal as eight hex digits.
 */
package com.peltara.android.dex.vm;

import com.peltara.utils.BitUtils;

public class Const32Instruction extends Format11n
{
  private int literal()
  {
    return ( int ) BitUtils.signExtend( 4, getB() );
  }

  @Override
  public final void execute( ExecutionContext context )
  {
    StackFrame frame = context.currentFrame();

    int register = getA(), literal = literal();
    frame.registers.putInt( register * 4, literal );
  }

  @Override
  public String toString()
  {
    return String.format( "%s v%d, 0x%08x", super.toString(), getA(), literal() );
  }
}
