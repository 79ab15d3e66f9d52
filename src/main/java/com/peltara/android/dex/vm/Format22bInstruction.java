package com.peltara.android.dex.vm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Format22bInstruction extends Format22b
{
  private static final Logger logger = LoggerFactory.getLogger( UnaryOpInstruction.class );

  @Override
  public final void execute( ExecutionContext context )
  {
  }

  @Override
  public String toString()
  {
    StringBuilder str = new StringBuilder( super.toString() );
    str.append( '\t' );
    str.append( 'r' ).append( getA() ).append( ", " );
    str.append( 'r' ).append( getB() ).append( ", " );
    str.append( new TypedValue2( dexFile.buffer.get( offset + 2 ) ) );

    return str.toString();
  }
}
