package com.peltara.android.dex.vm;

/**
 * 
 * Burn a cycle.
 * 
 */
public class Nop extends NoOperandInstruction
{
    // have nothing here, just burn a dex cycle
}
