package com.peltara.android.dex.vm;

/**
 * execute-inline/range {vCCCC .. vNNNN}, inline@BBBB of optimized dex; no effect, as
 * {@link ExecuteInline}.
 */
public class ExecuteInlineRange extends Instruction
{
    @Override
    public int getSize()
    {
        return 6;
    }
}
