/*
 * Signals an unrecognized opcode; DexVm.execute catches it and ends the current method.
 */
package com.peltara.android.dex.vm;

public final class UnknownOpcodeException extends Exception
{

    public UnknownOpcodeException(short opcode){
        super( "OpCode " + opcode + " unknown" );
    }
}
