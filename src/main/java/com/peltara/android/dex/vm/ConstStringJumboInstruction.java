/*
 * Works like the 16-bit form but passes all 32 bits of B as the string index, with no mask.
 */
package com.peltara.android.dex.vm;

public class ConstStringJumboInstruction extends Format31c
{

  @Override
  public final void execute( ExecutionContext context )
  {
    TypedValue typedValue = TypedValue.ofString( getB() );
    context.currentFrame().setValue( getA(), typedValue );
  }

}
