/*
 * Writes B, sign-extended by BitUtils from 32 bits, into the wide register pair that starts at A.
 */
package com.peltara.android.dex.vm;

import com.peltara.utils.BitUtils;

public class ConstWideHighInstruction extends Format31i
{
  @Override
  public final void execute( ExecutionContext context )
  {
    context.currentFrame().setWideRegister( getA(), new TypedValue( BitUtils.signExtend( 32, getB() ) ) );
  }

}
