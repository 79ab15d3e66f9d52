package com.peltara.android.dex.vm;

/**
 * 
 * Static field put instruction.
 * 
 */
public class StaticPut extends RegisterIndexInstruction
{
}
