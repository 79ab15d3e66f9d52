package com.peltara.android.dex.vm;

public class ConstStringJumboInstruction extends Format31c
{

  @Override
  public final void execute( ExecutionContext context )
  {
    TypedValue2 typedValue = TypedValue2.ofString( ( int ) getB() );
    context.currentFrame().setValue( getA(), typedValue );
  }

}
