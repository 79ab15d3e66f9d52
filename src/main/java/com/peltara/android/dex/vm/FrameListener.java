package com.peltara.android.dex.vm;

/**
 * Told when a VM enters and leaves methods.
 */
public interface FrameListener
{
    void onFramePushed( ExecutionContext context, StackFrame frame );

    void onFramePopped( ExecutionContext context );
}
