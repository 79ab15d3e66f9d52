/*
 * Stores B shifted into the top 16 bits of register A, so B of 0x1234 yields 0x12340000.
 */
package com.peltara.android.dex.vm;

public class ConstHighInstruction extends Format21h
{
  @Override
  public final void execute( ExecutionContext context )
  {
    context.currentFrame().setValue( getA(), new TypedValue( ( getB() << 16 ) & 0xffff0000 ) );
  }
}
