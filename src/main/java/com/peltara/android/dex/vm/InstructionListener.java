package com.peltara.android.dex.vm;

/**
 * Watches the instructions a VM runs.
 */
public interface InstructionListener
{
    /**
     * @return true if the listener wants to see this instruction
     */
    boolean accepts( Instruction instruction );

    /**
     * @return false to skip the instruction
     */
    boolean beforeInstruction( ExecutionContext context, Instruction instruction );

    void afterInstruction( ExecutionContext context );
}
