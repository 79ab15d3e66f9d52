package com.peltara.android.dex.vm;

/**
 * Kind of a method invocation, which decides where the called method is looked up.
 */
public enum InvokeType
{
    VIRTUAL, SUPER, DIRECT, STATIC, INTERFACE;

    /**
     * @return the kind of invoke-kind and invoke-kind/range opcodes, or null for other opcodes
     */
    static InvokeType of( int opcode )
    {
        if ( opcode >= 0x6e && opcode <= 0x72 )
        {
            return values()[opcode - 0x6e];
        }
        if ( opcode >= 0x74 && opcode <= 0x78 )
        {
            return values()[opcode - 0x74];
        }
        return null;
    }
}
