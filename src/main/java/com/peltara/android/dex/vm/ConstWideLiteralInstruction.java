/*
 * Writes the 64-bit literal B into the wide register pair that starts at A.
 */
package com.peltara.android.dex.vm;

public class ConstWideLiteralInstruction extends Format51l
{
  @Override
  public final void execute( ExecutionContext context )
  {
    context.currentFrame().setWideRegister( getA(), new TypedValue( getB() ) );
  }
}
