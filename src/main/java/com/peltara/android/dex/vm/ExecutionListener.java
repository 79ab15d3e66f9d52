package com.peltara.android.dex.vm;

/**
 * Told about executions and frames of a context.
 */
public interface ExecutionListener
{
    void onExecution( ExecutionContext context );

    void onFrame( ExecutionContext context, StackFrame frame );
}
