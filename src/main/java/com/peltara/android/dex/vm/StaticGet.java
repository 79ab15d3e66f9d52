package com.peltara.android.dex.vm;

import com.peltara.android.dex.model.ClassDef;
import com.peltara.android.dex.model.FieldDef;

/**
 * Static field get instruction.
 */
public class StaticGet extends RegisterIndexInstruction
{
    /**
     * Resolves the class that declares the static field referenced by index B
     * and writes the field's value, or its default if never set, to register A.
     */
    @Override
    public final void execute(ExecutionContext ctx)
    {
        FieldDef field = dexFile.fields.getField( getB() );
        
        if( field == null ){
            return;
        }
        
        ClassDef fieldClass = ctx.getNamespace().findClass( field.definingClass.getDescriptor() );
        TypedValue value = fieldClass == null ? null : fieldClass.staticValues.get( field.name );
        ctx.currentFrame().setValue( getA(), value != null ? value : TypedValue.defaultValue( field.type ) );
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder( super.toString() );
        sb.append( " [" );
        // index into field table
        sb.append( getB() );
        sb.append( "] -> r" );
        sb.append( getA() );

        return sb.toString();
    }
}
