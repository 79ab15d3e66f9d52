package com.peltara.android.dex.vm;

/**
 * iput, iput-wide, iput-object, iput-boolean, iput-byte, iput-char, iput-short vA, vB, field@CCCC:
 * writes vA into a field of the object in vB.
 */
public class InstancePut extends RegisterPairIndexInstruction
{
    @Override
    public final void execute( ExecutionContext context )
    {
        StackFrame frame = context.currentFrame();
        MemoryCell cell = context.getEntry().getCell( frame.getObjectRegister( getB() ) );
        if ( cell instanceof ObjectInstance )
        {
            TypedValue value = getOpcode() == 0x5a ? frame.getWideRegister( getA() ) : frame.getRegister( getA() );
            ( (ObjectInstance) cell ).setField( getC(), value );
        }
    }

    @Override
    public String toString()
    {
        return String.format( "%s v%d, v%d, %s", super.toString(), getA(), getB(), dexFile.fields.getField( getC() ) );
    }
}
