package com.peltara.android.dex.vm;

/**
 * The context that runs static initializers of classes as namespaces load them. With no context
 * set, classes load without running their initializers.
 */
public final class ExecutionHook
{
    private static final ExecutionHook INSTANCE = new ExecutionHook();

    public ExecutionContext context;

    private ExecutionHook()
    {
    }

    public static ExecutionHook getInstance()
    {
        return INSTANCE;
    }
}
