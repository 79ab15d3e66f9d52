/*
 * Stores B into register A through setValue, after BitUtils sign-extends it from 16 bits.
 */
package com.peltara.android.dex.vm;

import com.peltara.utils.BitUtils;

public class ConstUnsignedInstruction extends Format21s
{
  @Override
  public final void execute( ExecutionContext context )
  {
    context.currentFrame().setValue( getA(), new TypedValue( BitUtils.signExtend( 16, getB() ) ) );
  }

}
