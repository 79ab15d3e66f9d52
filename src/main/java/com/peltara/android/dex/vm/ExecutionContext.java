package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.DexFile;
import com.peltara.android.dex.file.MethodId;
import com.peltara.android.dex.model.MethodModel;

import java.util.Stack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Managed execution context for running code.
 */
public abstract class ExecutionContext
{
  private static final Logger logger = LoggerFactory.getLogger( ExecutionContext.class );
  int depth = 0;
  public Stack<StackFrame> frames = new Stack<StackFrame>();
  TypedValue result = RegisterValue.ZERO;

  public static void markReturned( StackFrame frame )
  {
    frame.haltOnReturn = true;
  }

  public final void setResult( TypedValue result )
  {
    Stack<StackFrame> frames = this.frames;
    if ( result.isReference() && frames.size() > 1 )
    {
      StackFrame previous = frames.get( frames.size() - 2 );
      previous.addReference( result );
    }
    this.result = result;
  }

  /**
   * Resolves the method for the given reference.
   *
   * @param dexFile
   *          DexFile containing the code sought to be resolved
   * @param invokeType
   *          Kind of invocation
   * @param method
   *          Method id of the called method
   * @return Resolved method of the given reference.
   */
  public abstract MethodModel resolveType( DexFile dexFile, InvokeType invokeType, MethodId method );

  /**
   * Gets the namespace used for class lookup.
   *
   * @return the namespace
   */
  public abstract Namespace getNamespace();

  /**
   * Prepares a call of the given method with the given arguments.
   * 
   * @param register
   *          Method to call
   * @param value
   *          Argument values
   */
  public abstract void writeRegister( MethodModel register, TypedValue... value );

  /**
   * Gets the starting entry for this execution.
   * 
   * @return Entry record or null.
   */
  public abstract ExecutionEntry getEntry();

  /**
   * Executes the current entry.
   */
  public abstract void execute();

  /**
   * Gets the current frame for this execution.
   * 
   * @return Current stack frame for this execution.
   */
  public final StackFrame currentFrame()
  {
    return frames.peek();
  }

}
