/*
 * Stores vAA into element vCC of the array referenced by vBB; when vBB resolves to no array the
 * write is dropped.
 */
package com.peltara.android.dex.vm;

/**
 * aput, aput-wide, aput-object, aput-boolean, aput-byte, aput-char, aput-short vAA, vBB, vCC:
 * vBB[vCC] = vAA.
 */
public class ArrayPut extends Format23x
{
    @Override
    public final void execute( ExecutionContext context )
    {
        StackFrame frame = context.currentFrame();
        MemoryCell cell = context.getEntry().getCell( frame.getObjectRegister( getB() ) );
        int index = frame.getRegister( getC() ).getInt();
        // Object arrays take vAA's reference converted by ObjectAllocator.toFieldValue; value
        // arrays take a register pair for aput-wide (0x4c) and a single register for every other
        // opcode.
        if ( cell instanceof ObjectArray )
        {
            ( (ObjectArray) cell ).elements[index] = (TypedValue) ObjectAllocator.toFieldValue(
                    frame.getObjectRegister( getA() ) );
        }
        else if ( cell instanceof ValueArray )
        {
            ( (ValueArray) cell ).setElement( index,
                    getOpcode() == 0x4c ? frame.getWideRegister( getA() ) : frame.getRegister( getA() ) );
        }
    }
}
