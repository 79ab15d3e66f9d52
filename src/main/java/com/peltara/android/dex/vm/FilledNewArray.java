/*
 * Allocates an array sized to the instruction's register list, copies those registers into it and
 * leaves the reference's bits in the context's result for a following move-result-object. The
 * register list comes from registers(), which the range subclass overrides.
 */
package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.DexType;

/**
 * filled-new-array {vC .. vG}, type@BBBB: makes an array of the registers' values; move-result-object
 * takes it.
 */
public class FilledNewArray extends Instruction
{
    int[] registers()
    {
        return Format35c.registers( this );
    }

    @Override
    public final void execute( ExecutionContext context )
    {
        StackFrame frame = context.currentFrame();
        int[] registers = registers();
        DexType element = dexFile.types.getType( unit( 1 ) ).getComponentType();
        // Primitive component types get a value-backed array, all others an object array whose
        // slots take object registers.
        RegisterValue array = element.isPrimitive()
                ? context.getEntry().allocatePrimitiveArray( element, registers.length )
                : context.getEntry().allocateObjectArray( element, registers.length );
        for ( int i = 0; i < registers.length; i++ )
        {
            if ( array.cell instanceof ValueArray )
            {
                ( (ValueArray) array.cell ).setElement( i, frame.getRegister( registers[i] ) );
            }
            else
            {
                ( (ObjectArray) array.cell ).elements[i] = frame.getObjectRegister( registers[i] );
            }
        }
        context.result = array.getBits();
    }

    @Override
    public int getSize()
    {
        // Three 16-bit code units, counted in bytes.
        return 6;
    }
}
