package com.peltara.android.dex.vm;

public class ConstClassInstruction extends Format21c
{

  @Override
  public final void execute( ExecutionContext context )
  {
    TypedValue2 typedValue = TypedValue2.ofClass( ( getB() ) );
    context.currentFrame().setValue( getA(), typedValue );
  }
}
