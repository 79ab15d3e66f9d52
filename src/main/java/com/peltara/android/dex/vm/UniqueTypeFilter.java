/*
 * Lets each distinct Prototype through once. accepts takes only a PrototypeInstruction, and
 * beforeInstruction records every prototype in seenTypes, which keeps them across calls.
 */
package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.Prototype;

import java.util.HashSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UniqueTypeFilter extends DefaultListener implements ExecutionListener
{
  private static final Logger logger = LoggerFactory.getLogger( UniqueTypeFilter.class );

  /**
   * Membership in the set relies on Prototype's equals and hashCode.
   */
  public HashSet<Prototype> seenTypes = new HashSet<Prototype>();

  @Override
  public final boolean accepts( Instruction instruction )
  {
    return ( instruction instanceof PrototypeInstruction );
  }

  @Override
  public final boolean beforeInstruction( ExecutionContext context, Instruction instruction )
  {
    // Any other instruction returns true and leaves the set untouched.
    if ( !( instruction instanceof PrototypeInstruction ) )
    {
      return true;
    }

    Prototype type = ( ( PrototypeInstruction ) instruction ).getPrototype();

    // A null prototype, or one already in the set, returns false; a prototype seen for the first
    // time is added and returns true.
    if ( type == null || seenTypes.contains( type ) )
    {
      return false;
    }

    seenTypes.add( type );
    return true;
  }

  @Override
  public final void onExecution( ExecutionContext context )
  {
  }

  @Override
  public final void onFrame( ExecutionContext context, StackFrame frame )
  {
  }

  @Override
  public final void afterInstruction( ExecutionContext context )
  {
  }
}
