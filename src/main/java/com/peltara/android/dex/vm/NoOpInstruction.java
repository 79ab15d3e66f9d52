/*
 * An instruction whose execute leaves the context and the current frame untouched.
 */
package com.peltara.android.dex.vm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NoOpInstruction extends Format10x
{
  private static final Logger logger = LoggerFactory.getLogger( UnaryOpInstruction.class );

  @Override
  public final void execute( ExecutionContext context )
  {
    // do nothing
  }

}
