/*
 * Puts B in the top 16 bits of a 64-bit value for register A.
 */
package com.peltara.android.dex.vm;

public class ConstWideHighestInstruction extends Format21h
{
  @Override
  public final void execute( ExecutionContext context )
  {
    // The long cast has to come first, because an int shifted by 48 is shifted by only 16.
    context.currentFrame().setValue( getA(), new TypedValue( ( ( long ) getB() << 48 ) & 0xFFFF000000000000L ) );
  }
}
