package com.peltara.android.dex.vm;

/**
 * An instruction without operands (format 10x). Registered as is for return-void-barrier of
 * optimized dex.
 */
public class NoOperandInstruction extends Format10x
{
}
