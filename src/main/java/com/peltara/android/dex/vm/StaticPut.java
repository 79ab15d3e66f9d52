/*
 * Executes the sput family: looks up field B, finds its declaring class by descriptor in the
 * namespace, and stores register A's value under the field name in that class's staticValues;
 * nothing is stored when the class is not found.
 */
package com.peltara.android.dex.vm;

import com.peltara.android.dex.model.ClassDef;
import com.peltara.android.dex.model.FieldDef;

/**
 * 
 * Static field put instruction.
 * 
 */
public class StaticPut extends RegisterIndexInstruction
{
    @Override
    public final void execute(ExecutionContext ctx)
    {
        FieldDef field = dexFile.fields.getField( getB() );
        ClassDef fieldClass = ctx.getNamespace().findClass( field.definingClass.getDescriptor() );
        if( fieldClass != null ){
            StackFrame frame = ctx.currentFrame();
            // sput-wide (0x68) reads a register pair
            TypedValue value = getOpcode() == 0x68 ? frame.getWideRegister( getA() ) : frame.getRegister( getA() );
            fieldClass.staticValues.put( field.name, (TypedValue) ObjectAllocator.toFieldValue( value ) );
        }
    }
}
