/*
 * Stores TypedValue.ofClass of operand B into register A of the current frame.
 */
package com.peltara.android.dex.vm;

public class ConstClassInstruction extends Format21c
{

  @Override
  public final void execute( ExecutionContext context )
  {
    TypedValue typedValue = TypedValue.ofClass( ( getB() ) );
    context.currentFrame().setValue( getA(), typedValue );
  }
}
