/*
 * Copies the full 32-bit literal B into register A through setRegister; toString shows it as eight
 * hex digits, so -1 prints as 0xffffffff.
 */
package com.peltara.android.dex.vm;

public class ConstIntInstruction extends Format31i
{
  @Override
  public final void execute( ExecutionContext context )
  {
    StackFrame frame = context.currentFrame();
    frame.setRegister( getA(), new TypedValue( this.getB() ) );
  }

  @Override
  public String toString()
  {
    return String.format( "%s v%d, 0x%08x", super.toString(), getA(), getB() );
  }
}
